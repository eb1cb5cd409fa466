/*
 * Shows the cropped picture from the selectedImagePath extra. On Next it passes that path to the
 * post screen and closes; back just closes. onCreate checks the path first and leaves before any
 * view is used or any listener is set.
 */
package com.privivik.app.imageeditor

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.privivik.app.R
import com.privivik.app.utils.Flow
import com.privivik.app.utils.setImage
import kotlinx.android.synthetic.main.activity_photo_editor.*
import java.io.File

/**
 * The step after the crop: shows the cropped picture (the "selectedImagePath" extra) and, on Next,
 * hands its path on to the post screen.
 */
class PhotoEditorActivity : AppCompatActivity() {

    private var selectedImagePath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)
        selectedImagePath = intent?.getStringExtra("selectedImagePath") ?: ""
        // A missing extra becomes an empty path, and a path to a directory or to nothing fails
        // isFile; both end the screen with a message.
        if (selectedImagePath.isEmpty() || !File(selectedImagePath).isFile) {
            Toast.makeText(this, R.string.pic_no_picture, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        ivImage.setImage(selectedImagePath, 0)
        setListener()
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }
        tvNext.setOnClickListener {
            Flow.startPostImageActivity(this, selectedImagePath)
            finish()
        }
    }
}
