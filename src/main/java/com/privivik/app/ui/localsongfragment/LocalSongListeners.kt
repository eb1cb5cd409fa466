package com.privivik.app.ui.localsongfragment

import android.media.MediaPlayer
import android.os.CountDownTimer
import com.privivik.app.network.request.LocalAudioModel

/**
 * Plays the selected range of a song and then stops it: one tick a second, the first seeks back to
 * startFromSec, and the tick after the range's whole seconds rewinds and pauses the player.
 */
class AudioCountDownTimer(
    private val fragment: LocalSongFragment,
    private val data: LocalAudioModel,
    private val position: Int,
    millisInFuture: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {

    private var runCount = 0

    override fun onTick(millisUntilFinished: Long) {
        runCount++
        val player = fragment.mediaPlayer
        if (runCount == 1 && player.isPlaying) {
            player.seekTo(data.startFromSec.toInt())
        } else if (runCount >= ((data.endAtSec - data.startFromSec) / 1000) + 1) {
            data.isPlaying = false
            fragment.view?.post { fragment.mAdapter.notifyItemChanged(position, "play") }
            player.seekTo(0)
            player.pause()
            cancel()
        }
    }

    override fun onFinish() {
    }
}

/**
 * Marks the song prepared and, when it was asked to play, starts it from startFromSec.
 */
class AudioPreparedListener(
    private val fragment: LocalSongFragment,
    private val data: LocalAudioModel,
    private val shouldPlay: Boolean,
    private val position: Int
) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        data.isPrepared = true
        if (shouldPlay) {
            mp.seekTo(data.startFromSec.toInt())
            mp.start()
            data.isPlaying = true
            fragment.view?.post { fragment.mAdapter.notifyItemChanged(position, "play") }
        }
    }
}

class AudioCompletionListener(
    private val fragment: LocalSongFragment,
    private val data: LocalAudioModel,
    private val position: Int
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        data.isPlaying = false
        fragment.mAdapter.notifyItemChanged(position, "play")
    }
}
