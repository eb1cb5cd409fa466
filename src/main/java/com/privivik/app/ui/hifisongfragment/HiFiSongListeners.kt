package com.privivik.app.ui.hifisongfragment

import android.media.MediaPlayer
import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.Progress
import com.privivik.app.network.response.HiFiSongData
import kotlinx.android.synthetic.main.fragment_hifi_song.*

//region Playback

/**
 * Plays the selected range of a song and then stops it: one tick a second, the first seeks back to
 * startFromSec, and the tick after the range's whole seconds rewinds and pauses the player.
 */
class PlayAudioTimer(
    private val fragment: HiFiSongFragment,
    private val data: HiFiSongData,
    private val position: Int,
    millisInFuture: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {

    private var counter = 0

    override fun onTick(millisUntilFinished: Long) {
        counter++
        val player = fragment.mediaPlayer
        if (counter == 1 && player.isPlaying) {
            player.seekTo(data.startFromSec.toInt())
        } else if (counter >= ((data.endAtSec - data.startFromSec) / 1000) + 1) {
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
class PlayAudioPreparedListener(
    private val fragment: HiFiSongFragment,
    private val data: HiFiSongData,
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

class PlayAudioCompletionListener(
    private val fragment: HiFiSongFragment,
    private val data: HiFiSongData,
    private val position: Int
) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        data.isPlaying = false
        fragment.mAdapter.notifyItemChanged(position, "play")
    }
}

//endregion

//region Paging

/**
 * Asks for the next page when the last row shows, while the server has more pages and no page is
 * on its way; a progress row stands at the end of the list until the page arrives.
 */
class HiFiSongScrollListener(private val fragment: HiFiSongFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val count = fragment.mAdapter.itemCount
        if (!fragment.isLoadMore && fragment.hasMorePagesGloble && count > 0 &&
            layoutManager.findLastVisibleItemPosition() == count - 1
        ) {
            fragment.isLoadMore = true
            // The list may not change inside a scroll callback, so the page is asked for just after.
            recyclerView.post {
                fragment.mAdapter.addItem(HiFiSongData(isProgressBar = true))
                fragment.mViewModel.PAGE_SONG++
                fragment.mViewModel.getAudios(true, fragment.etSearch.text.toString())
            }
        }
    }
}

//endregion

//region Download progress (nothing is shown for these)

object DownloadSongStartOrResumeListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
    }
}

object DownloadSongPauseListener : OnPauseListener {
    override fun onPause() {
    }
}

object DownloadSongProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress?) {
    }
}

object DownloadAudioImageStartOrResumeListener : OnStartOrResumeListener {
    override fun onStartOrResume() {
    }
}

object DownloadAudioImagePauseListener : OnPauseListener {
    override fun onPause() {
    }
}

object DownloadAudioImageProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress?) {
    }
}

//endregion
