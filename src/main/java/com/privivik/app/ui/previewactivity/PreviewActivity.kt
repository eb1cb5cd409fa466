/*
 * Shows a recorded video for review before it is posted. onCreate takes the binding the base class
 * built, makes the activity its view model's navigator and wires up the preview view. The activity
 * registers itself as both the trim listener and the video listener, so onVideoPrepared can call
 * the view's onVideoClick once the player is ready. The back arrow and system back both go to the
 * camera screen through Flow and close this one, while cancelAction only closes it.
 */
package com.privivik.app.ui.previewactivity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityPreviewBinding
import com.privivik.app.ui.postvideo.PostVideoActivity
import com.privivik.app.utils.Flow
import com.privivik.app.videotrimmer.interfaces.OnK4LVideoListener
import com.privivik.app.videotrimmer.interfaces.OnTrimVideoListener

class PreviewActivity : BaseActivity<ActivityPreviewBinding,PreviewViewModel>(), PreviewNavigator, OnTrimVideoListener,
    OnK4LVideoListener {

    private lateinit var mViewModel: PreviewViewModel
    lateinit var binding: ActivityPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The assertion throws if the base class has not created the binding by the time
        // super.onCreate returns, and every later step reads this field.
        binding = viewDataBinding!!
        // mViewModel is assigned only inside getViewModel, so this line needs that call to have
        // run during super.onCreate, or the lateinit read throws.
        mViewModel.setNavigator(this)

        setFullscreen()
        setListener()
        setFullscreen()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setListener() {
        // Plays the finished video; Next hands every extra of this screen on to the post screen.
        binding.videoPreview.setOnTrimVideoListener(this)
        binding.videoPreview.setOnK4LVideoListener(this)
        binding.videoPreview.setVideoURI(Uri.parse(videoPath))
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvNext.setOnClickListener {
            startActivity(Intent(this, PostVideoActivity::class.java).putExtras(intent))
        }
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_preview
    }

    override fun getViewModel(): PreviewViewModel {
        // The view model is obtained through the shared factory and scoped to this activity, and
        // this assignment is what fills the lateinit field used by onCreate.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(PreviewViewModel::class.java)
        return mViewModel
    }

    override fun onVideoPrepared(mp: MediaPlayer?) {
        binding.videoPreview.onVideoClick()
    }

    override fun cancelAction() {
        finish()
    }

    override fun getResult(uri: Uri) {
        
    }

    override fun onError(message: String?) {
        
    }

    override fun onTrimStarted() {
    }

    /**
     * There is no super call, so the default back handling is replaced, and the back arrow routes
     * here too.
     */
    override fun onBackPressed() {
        Flow.startCameraActivity(this@PreviewActivity)
        finish()
    }

    // Always read from the launching intent's extras; yields "null" when absent
    var videoPath: String = ""
        get() {
            return intent.extras?.getString("video_file_path").toString()
        }

}
