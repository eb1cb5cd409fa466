package com.privivik.app.ui.postvideo

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityPostVideoBinding
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.utils.Flow
import com.privivik.app.utils.setImage
import com.privivik.app.worker.BeforeWaterMarkCompressVideoWorker
import com.privivik.app.worker.PostVideoWorker

import kotlinx.android.synthetic.main.activity_post_video.*

/**
 * The last step of making a video: a description, whether others may duet it and whether a
 * watermarked copy is saved on the device. Post hands the video, its thumbnail and its sound to
 * PostVideoWorker (and the copy to BeforeWaterMarkCompressVideoWorker), then opens the main screen.
 * The extras are the ones the preview screen received from the camera or the duet screen.
 */
class PostVideoActivity : BaseActivity<ActivityPostVideoBinding, PostVideoViewModel>(), PostVideoNavigator {

    lateinit var binding: ActivityPostVideoBinding
    private lateinit var mViewModel: PostVideoViewModel

    // The first frame of the video as a picture; empty until ffmpeg has written it.
    var thumbImage = ""
    var isAllowDuet = true
    var isSaveToDevice = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setFullscreen()
        setListener()
        tvSound.text = extra("audio_title")
        showSwitches()
        makeThumbnail()
    }

    //region views
    private fun setListener() {
        ivBack.setOnClickListener { finish() }
        rlhashTag.setOnClickListener { etDescription.append("#") }
        rlFriend.setOnClickListener { etDescription.append("@") }
        rlAllowDuet.setOnClickListener {
            isAllowDuet = !isAllowDuet
            showSwitches()
        }
        rlSaveToDevice.setOnClickListener {
            isSaveToDevice = !isSaveToDevice
            showSwitches()
        }
        tvPost.setOnClickListener { postVideo() }
    }

    private fun showSwitches() {
        ivAllowDuet.setImageResource(if (isAllowDuet) R.drawable.on else R.drawable.off)
        ivSaveTodevice.setImageResource(if (isSaveToDevice) R.drawable.on else R.drawable.off)
    }

    private fun extra(key: String): String = intent.getStringExtra(key) ?: ""
    //endregion

    //region work
    private fun makeThumbnail() {
        val thumb = MediaHelper.getInstance().getOutputMediaFile()
        mViewModel.setIsLoading(true)
        FFmpeg.executeAsync(arrayOf("-y", "-i", extra("video_file_path"), "-frames:v", "1", thumb.absolutePath)) { _, returnCode ->
            mViewModel.setIsLoading(false)
            if (returnCode == RETURN_CODE_SUCCESS) {
                thumbImage = thumb.absolutePath
                ivAvtar.setImage(thumbImage, 0)
            }
        }
    }

    /**
     * PostVideoWorker compresses and uploads; with save to device on, the watermark worker makes
     * its own compressed copy. Both read "isDueted" as a Boolean.
     */
    private fun postVideo() {
        val videoPath = extra("video_file_path")
        val isDueted = extra("this_is_duet_video") == "1"
        val postData = workDataOf(
            "inputVideoPath" to videoPath,
            "outPutVideoPath" to MediaHelper.getInstance().videoOutputFile.absolutePath,
            "description" to etDescription.text.toString().trim(),
            "thumbImage" to thumbImage,
            "audioTitle" to extra("audio_title"),
            "audioDescription" to "",
            "audioImage" to extra("audio_image"),
            "audioFilePath" to extra("audio_file_path"),
            "audioFileSource" to extra("audio_source"),
            "audioSystemId" to extra("audio_systme_id"),
            "isDuet" to if (isAllowDuet) "1" else "0",
            "isDueted" to isDueted
        )
        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(OneTimeWorkRequestBuilder<PostVideoWorker>().setInputData(postData).build())
        if (isSaveToDevice) {
            val saveData = workDataOf(
                "inputVideoPath" to videoPath,
                "outPutVideoPath" to MediaHelper.getInstance().videoOutputFile.absolutePath,
                "isDueted" to isDueted
            )
            workManager.enqueue(OneTimeWorkRequestBuilder<BeforeWaterMarkCompressVideoWorker>().setInputData(saveData).build())
        }
        Flow.startMainActivity(this)
        finish()
    }
    //endregion

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_post_video

    override fun getViewModel(): PostVideoViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(PostVideoViewModel::class.java)
        return mViewModel
    }
}
