package com.privivik.app.videotrimmer

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import com.privivik.app.R
import com.privivik.app.videotrimmer.interfaces.OnK4LVideoListener
import com.privivik.app.videotrimmer.interfaces.OnTrimVideoListener

/**
 * Plays a video that the screen starts and stops: the duet's reference video, or the finished
 * video on the preview screen. It tells [OnK4LVideoListener.onVideoPrepared] when the video can
 * play, and [OnTrimVideoListener.onError] when it cannot.
 */
class K4LVideoTrimmerDuetVideo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val videoView: VideoView
    private var onTrimVideoListener: OnTrimVideoListener? = null
    private var onK4LVideoListener: OnK4LVideoListener? = null

    /** The longest part, in seconds, that the screen uses of this video. */
    private var maxDuration = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.view_k4l_duet_video, this, true)
        videoView = findViewById<VideoView>(R.id.videoLoader)!!
        videoView.setOnPreparedListener { mp: MediaPlayer? -> onK4LVideoListener?.onVideoPrepared(mp) }
        videoView.setOnErrorListener { _, what, _ ->
            onTrimVideoListener?.onError("Unable to play the video ($what)")
            true
        }
    }

    fun setMaxDuration(seconds: Int) {
        maxDuration = seconds
    }

    fun setOnTrimVideoListener(listener: OnTrimVideoListener) {
        onTrimVideoListener = listener
    }

    fun setOnK4LVideoListener(listener: OnK4LVideoListener) {
        onK4LVideoListener = listener
    }

    fun setVideoURI(uri: Uri) {
        videoView.setVideoURI(uri)
    }

    /** Starts a paused video, pauses a playing one. */
    fun onVideoClick() {
        if (videoView.isPlaying) videoView.pause() else videoView.start()
    }
}
