/*
 * Last step of posting a picture. onCreate reads the picture path, shows it and wires the buttons.
 * The "#" and "@" buttons insert that mark at the cursor in the description. Post checks the
 * stored token and login flag. If the user is signed in, it queues PostImageWorker with the path
 * and the trimmed description and closes. Otherwise it opens sign-in and the screen stays open.
 */
package com.privivik.app.ui.postimage

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityPostImageBinding
import com.privivik.app.utils.Flow
import com.privivik.app.utils.setImage
import com.privivik.app.worker.PostImageWorker
import kotlinx.android.synthetic.main.activity_post_image.*

/**
 * The last step of posting a picture: the picture (the "selectedImagePath" extra) with a
 * description. Post hands both to PostImageWorker, which uploads them and tells the outcome in a
 * notification, and closes the screen.
 */
class PostImageActivity : BaseActivity<ActivityPostImageBinding, PostImageViewModel>(), PostImageNavigator {
    private lateinit var mViewModel: PostImageViewModel
    // Empty when the extra is missing; it is still passed to the worker as is.
    private var selectedImagePath: String = ""

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_image
    }

    override fun getViewModel(): PostImageViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(PostImageViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.setNavigator(this)
        selectedImagePath = intent?.getStringExtra("selectedImagePath") ?: ""
        ivAvtar.setImage(selectedImagePath, R.drawable.photo)
        setListener()
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }
        rlhashTag.setOnClickListener {
            addToDescription("#")
        }
        rlFriend.setOnClickListener {
            addToDescription("@")
        }
        tvPost.setOnClickListener {
            // posting needs a signed-in user
            if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn) {
                postImage()
            } else {
                // This screen stays open underneath, so the description is still there when the
                // user comes back from sign-in.
                Flow.startLoginActivity(this)
            }
        }
    }

    private fun addToDescription(mark: String) {
        // selectionStart is -1 when the field has no selection; coerceAtLeast(0) then inserts at
        // the start. With the cursor at 5 in "hello", the mark goes after the fifth character.
        etDescription.text?.insert(etDescription.selectionStart.coerceAtLeast(0), mark)
        etDescription.requestFocus()
    }

    private fun postImage() {
        // The keys "imagePath" and "description" are the names under which the worker receives
        // these values.
        val request = OneTimeWorkRequestBuilder<PostImageWorker>()
            .setInputData(
                workDataOf(
                    "imagePath" to selectedImagePath,
                    "description" to etDescription.text.toString().trim()
                )
            )
            .build()
        // The request is queued with the application context, so the upload does not depend on
        // this activity, which finishes on the next line.
        WorkManager.getInstance(applicationContext).enqueue(request)
        finish()
    }
}
