package com.privivik.app.videotrimmer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import com.privivik.app.R
import com.privivik.app.videotrimmer.interfaces.OnTrimVideoListener

/**
 * Plays a recorded or chosen clip in place of the camera: it starts as soon as it is set, a tap
 * pauses or resumes it, and Next hands the clip back to the screen through
 * [OnTrimVideoListener.cancelAction].
 */
class K4LVideoTrimmerCameraPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val videoView: VideoView
    private var onTrimVideoListener: OnTrimVideoListener? = null

    /** The longest clip, in seconds, that the screen lets into this view. */
    private var maxDuration = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_k4l_camera_preview, this, true)
        videoView = findViewById<VideoView>(R.id.videoLoader)!!
        videoView.setOnClickListener { onVideoClick() }
        videoView.setOnErrorListener { _, what, _ ->
            onTrimVideoListener?.onError("Unable to play the video ($what)")
            true
        }
        findViewById<android.view.View>(R.id.tvUseVideo)!!.setOnClickListener {
            videoView.pause()
            onTrimVideoListener?.cancelAction()
        }
    }

    fun setMaxDuration(seconds: Int) {
        maxDuration = seconds
    }

    fun setOnTrimVideoListener(listener: OnTrimVideoListener) {
        onTrimVideoListener = listener
    }

    fun setVideoURI(uri: Uri) {
        videoView.setVideoURI(uri)
        videoView.start()
    }

    /** Pauses a playing clip, resumes a paused one. */
    fun onVideoClick() {
        if (videoView.isPlaying) videoView.pause() else videoView.start()
    }

    /** Plays the clip again from its start (when the chosen song starts over). */
    fun onVideoPlayAgain() {
        videoView.seekTo(0)
        videoView.start()
    }
}
