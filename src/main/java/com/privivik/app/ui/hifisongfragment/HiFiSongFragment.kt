/*
 * Shows a paged, searchable list of songs, downloads a tapped song to local storage, plays it
 * through one shared MediaPlayer and lets the user mark a start and end inside it for cutting.
 * Clicks from SongSelectionAdapter route to downloadSong or playAudio; a finished download
 * continues into playAudio itself. Only one row is active at a time: songDataGloble and
 * oldPosition name it, and switching rows clears the old row's flags and redraws it. Apply copies
 * the byte range matching the selected times into a new file, downloads the cover image, and
 * returns both paths to the calling activity. mViewModel is set only by getViewModel, so that must
 * run before onCreate reads it.
 */
package com.privivik.app.ui.hifisongfragment

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.SongSelectionAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.databinding.FragmentHifiSongBinding
import com.privivik.app.listener.HiFiListner
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.response.HiFiSongData
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.Utils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_hifi_song.*

class HiFiSongFragment : BaseFragment<FragmentHifiSongBinding, HiFiSongViewModel>(), HiFiSongNavigator {

    // The arguments Bundle is empty, and nothing in this class reads it back.
    companion object {
        fun newInstance(): HiFiSongFragment {
            val args = Bundle()
            val fragment = HiFiSongFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // Assigned only in getViewModel; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mViewModel: HiFiSongViewModel
    // Created only in setRecyclerView, and only when the fragment has an activity.
    lateinit var mAdapter: SongSelectionAdapter

    // Reset to false before each first-page fetch and again whenever results or an empty result
    // arrive.
    var isLoadMore: Boolean = false
    // Holds the view model's latest report from setHasMorePages.
    var hasMorePagesGloble: Boolean = false
    // The one row currently active for playback or cutting, or null before any row has been used.
    // When another row takes over, this row's flags are cleared and the row at oldPosition is
    // redrawn.
    var songDataGloble: HiFiSongData? = null
    // Created on the first playAudio call, shared by every row, and released in onDestroy.
    lateinit var mediaPlayer: MediaPlayer
    // Cancelled at the start of each playAudio, after a download completes and in onStop, so a new
    // play never overlaps the old countdown.
    var timer: CountDownTimer? = null
    // Adapter position of songDataGloble, used to redraw that row when it stops being active.
    var oldPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the view model call back into setHiFiSongs, setHasMorePages and setNoHiFiSong.
        mViewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerView()
        // Page 1 makes setHiFiSongs replace the list instead of appending to it.
        mViewModel.PAGE_SONG = 1
        isLoadMore = false
        initScrollListener()
        // The first load uses an empty search string.
        mViewModel.getAudios(isLoadMore, "")
        initListener()
    }

    override fun getViewModel(): HiFiSongViewModel {
        // Every call builds the provider again and reassigns mViewModel.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(HiFiSongViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_hifi_song
    }

    private fun setRecyclerView() {
        activity?.let {
            rvSongSelection.layoutManager = LinearLayoutManager(it)
            // The click lambda picks its action by the id of the clicked view; the second listener
            // handles seeks made inside a row.
            mAdapter = SongSelectionAdapter(
                it,
                { position: Int, hiFiSongData: HiFiSongData, view: View ->
                    when (view.id) {
                        R.id.rlTop -> {
                            // An empty localSongPath means the song is not on disk yet;
                            // downloadSong fetches it and then starts playback itself.
                            if (hiFiSongData.localSongPath.isEmpty()) {
                                downloadSong(hiFiSongData, true, position, false)
                            } else {
                                playAudio(hiFiSongData, true, position, "1")
                            }
                        }
                        R.id.ivPlayPause -> {
                            if (hiFiSongData.localSongPath.isEmpty()) {
                                downloadSong(hiFiSongData, true, position, false)
                            } else {
                                playAudio(hiFiSongData, true, position, "1")
                            }
                        }
                        // The cutter button toggles cut mode. Tapping a different song moves cut
                        // mode to it; tapping the same song again flips isCutter and clears its
                        // selection.
                        R.id.ivCutter -> {
                            if (hiFiSongData.localSongPath.isEmpty()) {
                                downloadSong(hiFiSongData, true, position, true)
                            } else {

                                // With no active row, this song becomes active with cut mode on.
                                if (songDataGloble == null) {
                                    hiFiSongData.isCutter = true
                                    songDataGloble = hiFiSongData
                                    oldPosition = position
                                    mAdapter.notifyItemChanged(position)
                                } else {
                                    // A different file means a different song, so the old row
                                    // loses play, cut and prepared state before this one takes
                                    // over.
                                    if (!songDataGloble?.localSongPath.equals(hiFiSongData.localSongPath)) {
                                        songDataGloble?.isPlaying = false
                                        songDataGloble?.isCutter = false
                                        songDataGloble?.isPrepared = false
                                        songDataGloble?.startFromSec = 0L
                                        songDataGloble?.prevStartSec = 0L
                                        mAdapter.notifyItemChanged(oldPosition)
                                        hiFiSongData.isCutter = true
                                        songDataGloble = hiFiSongData
                                        oldPosition = position
                                        mAdapter.notifyItemChanged(position)
                                    } else {
                                        songDataGloble?.let { s ->
                                            s.isPlaying = false
                                            s.isCutter = !s.isCutter
                                            s.isPrepared = false
                                            s.startFromSec = 0L
                                            s.prevStartSec = 0L
                                            mAdapter.notifyItemChanged(oldPosition)
                                        }
                                    }
                                }

                                // Passing "2" skips playAudio's active-row bookkeeping, which was
                                // done just above, and also skips its tap-to-stop branch.
                                playAudio(hiFiSongData, true, position, "2")
                            }

                        }
                        R.id.tvApply -> {
                            // Validates the selected length and, if it passes, cuts and returns
                            // the clip.
                            cutAudioFile(hiFiSongData)
                        }
                        R.id.ivReset -> {
                            // Reset clears the active row's flags and selection. Then playAudio
                            // runs with shouldPlay false, which stops any playback and prepares
                            // the file again without the seek-and-start branch.
                            songDataGloble?.let { s ->
                                s.isPlaying = false
                                s.isCutter = false
                                s.isPrepared = false
                                s.startFromSec = 0L
                                s.prevStartSec = 0L
                                mAdapter.notifyItemChanged(oldPosition)
                            }
                            playAudio(hiFiSongData, false, position, "1")
                        }
                    }
                },
                object : HiFiListner {
                    override fun onSeek(data: HiFiSongData, position: Int) {
                        Log.i("Seeek", "Seeeekk")
                        // "2" keeps the active row as it is. A prepared song is then sought to its
                        // startFromSec and played.
                        playAudio(data, true, position, "2")
                    }
                }
            )
            rvSongSelection.adapter = mAdapter
        }
    }

    private fun initListener() {
        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action starts a new search; it restarts from page 1 with the
                // typed text. Any other action returns false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mViewModel.PAGE_SONG = 1
                    isLoadMore = false
                    mViewModel.getAudios(isLoadMore, etSearch.text.toString())
                    Utils.hideKeyboard(baseActivity)
                    return true
                }
                return false
            }
        })
    }

    // whichButton "1" means a play or row tap and "2" means the cutter or seek path. shouldPlay
    // false only stops and re-prepares. The order is: update the active row, stop if asked, then
    // prepare the file or start playback.
    private fun playAudio(hiFiSongData: HiFiSongData, shouldPlay: Boolean, position: Int, whichButton: String) {
        timer?.cancel()

        // Only the "1" path changes which row is active; "2" callers have already done that.
        if (whichButton != "2") {
            if (songDataGloble == null) {
                songDataGloble = hiFiSongData
                oldPosition = position
            } else {
                // Switching to another file clears the old row's flags and takes over the new
                // song's duration.
                if (!songDataGloble?.localSongPath.equals(hiFiSongData.localSongPath)) {
                    songDataGloble?.isPlaying = false
                    songDataGloble?.isCutter = false
                    songDataGloble?.isPrepared = false
                    mAdapter.notifyItemChanged(oldPosition)
                    songDataGloble = hiFiSongData

                    // A second MediaPlayer is used only to read the length in milliseconds, and is
                    // released at once. endAtSec is set to the full length, so the default
                    // selection covers the whole track.
                    var mediaPlayer = MediaPlayer.create(activity, Uri.parse(hiFiSongData.localSongPath))
                    songDataGloble?.duration = mediaPlayer.duration.toLong()
                    songDataGloble?.endAtSec = mediaPlayer.duration.toLong()
                    mediaPlayer.release()
                    oldPosition = position
                }
            }
        }

        try {
            // The player is created on first use and reused for every song afterwards.
            if (!::mediaPlayer.isInitialized) {
                mediaPlayer = MediaPlayer()
            }
            // Tapping play on a song that is playing acts as stop: it rewinds to 0, pauses and
            // returns before any preparing.
            if (shouldPlay && hiFiSongData.isPlaying) {
                if (mediaPlayer.isPlaying && whichButton == "1") {
                    mediaPlayer.seekTo(0)
                    mediaPlayer.pause()
                    hiFiSongData.isPlaying = false
                    // post delays the redraw until the RecyclerView's next message; the "play"
                    // payload lets the adapter do a partial rebind of that row.
                    rvSongSelection.post { mAdapter.notifyItemChanged(position, "play") }
                    return
                }

            }
            // With shouldPlay false, playback that is running is stopped the same way, and the
            // method goes on to the prepare step below.
            if (!shouldPlay) {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.seekTo(0)
                    mediaPlayer.pause()
                    hiFiSongData.isPlaying = false
                    rvSongSelection.post { mAdapter.notifyItemChanged(position, "play") }
                }
            }

            try {
                // An unprepared song resets the player and prepares the file synchronously.
                // Starting is left to PlayAudioPreparedListener, which receives shouldPlay.
                if (!hiFiSongData.isPrepared) {
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer.setDataSource(hiFiSongData.localSongPath)
                    mediaPlayer.prepare()
                } else if (shouldPlay) {
                    mediaPlayer.seekTo(hiFiSongData.startFromSec.toInt())
                    mediaPlayer.start()
                    hiFiSongData.isPlaying = true
                    rvSongSelection.post { mAdapter.notifyItemChanged(position, "play") }

                    timer = PlayAudioTimer(this, hiFiSongData, position, hiFiSongData.endAtSec - hiFiSongData.startFromSec + 2000, 1000)
                    timer?.start()
                }
                // Both listeners are set again on every call, bound to this song and position, and
                // replace the ones bound earlier.
                mediaPlayer.setOnPreparedListener(
                    PlayAudioPreparedListener(this, hiFiSongData, shouldPlay, position)
                )
                mediaPlayer.setOnCompletionListener(
                    PlayAudioCompletionListener(this, hiFiSongData, position)
                )
            } catch (e: IOException) {
                // Only a load failure tells the user; the other exceptions below are just logged.
                Toast.makeText(activity, "Sorry we are unable to load your audio!", Toast.LENGTH_LONG).show()
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initScrollListener() {
        // The listener gets this fragment so it can reach its state while scrolling.
        rvSongSelection.addOnScrollListener(
            HiFiSongScrollListener(
                this
            )
        )
    }

    // Page 1 replaces the whole list. Later pages first drop a trailing progress-bar placeholder
    // row, if present, and then append.
    override fun setHiFiSongs(data: ArrayList<HiFiSongData>) {
        isLoadMore = false
        if (mViewModel.PAGE_SONG == 1) {
            mAdapter.removeAllItems()
        } else {
            if (mAdapter.itemCount > 0) {
                if (mAdapter.allItems[mAdapter.itemCount - 1].isProgressBar) {
                    mAdapter.removeItemAt(mAdapter.itemCount - 1)
                }
            }
        }
        // The list may have been hidden by an earlier empty first page.
        rvSongSelection.visibility = View.VISIBLE
        mAdapter.addItems(data)
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    // An empty first page hides the list. An empty later page only removes the placeholder and
    // keeps earlier results.
    override fun setNoHiFiSong() {
        isLoadMore = false
        if (mViewModel.PAGE_SONG == 1) {
            rvSongSelection.visibility = View.GONE
        } else {
            if (mAdapter.itemCount > 0) {
                if (mAdapter.allItems[mAdapter.itemCount - 1].isProgressBar) {
                    mAdapter.removeItemAt(mAdapter.itemCount - 1)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player exists only if playAudio ever ran, so the check avoids touching an
        // uninitialized lateinit.
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.let {
                it.stop()
                it.reset()
                it.release()
            }
        }
        // Cancels every pending PRDownloader request, including song and image downloads.
        PRDownloader.cancelAll()
    }

    // Saves the song as "<current millis>.mp3" under AUDIO_DIRECTORY_PATH/HiFi. On completion it
    // repeats the matching click logic, either cutter or play, and then calls playAudio if
    // shouldPlay. The loading state is cleared on cancel, completion and error, but not on pause.
    fun downloadSong(
        songData: HiFiSongData,
        shouldPlay: Boolean,
        position: Int,
        isCutterGloble: Boolean
    ) {
        mViewModel.setIsLoading(true)
        var time = System.currentTimeMillis().toString()
        var name = "$time.mp3"
        PRDownloader.download(songData.fileUrl, ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi", name)
            .build()
            .setOnStartOrResumeListener(DownloadSongStartOrResumeListener)
            .setOnPauseListener(DownloadSongPauseListener)
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }

            })
            .setOnProgressListener(DownloadSongProgressListener)
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "onDownloadComplete")
                    // Built from the same directory and name as the download target; playAudio and
                    // cutSong read this path.
                    songData.localSongPath = ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi" + "/" + name
                    timer?.cancel()
                    // The cutter branch does the same row switch as the cutter click, and also
                    // measures the duration with a temporary player.
                    if (isCutterGloble) {
                        if (songDataGloble == null) {
                            songData.isCutter = true
                            songDataGloble = songData
                            var mediaPlayer = MediaPlayer.create(activity, Uri.parse(songData.localSongPath))
                            songDataGloble?.duration = mediaPlayer.duration.toLong()
                            mediaPlayer.release()
                            oldPosition = position
                            mAdapter.notifyItemChanged(position)
                        } else {
                            if (!songDataGloble?.localSongPath.equals(songData.localSongPath)) {
                                songDataGloble?.isPlaying = false
                                songDataGloble?.isCutter = false
                                songDataGloble?.isPrepared = false
                                songDataGloble?.startFromSec = 0L
                                songDataGloble?.prevStartSec = 0L
                                mAdapter.notifyItemChanged(oldPosition)
                                songData.isCutter = true
                                songDataGloble = songData

                                // The duration is measured only when it is still 0, so a known
                                // length is kept.
                                if (songDataGloble?.duration == 0L) {
                                    var mediaPlayer = MediaPlayer.create(activity, Uri.parse(songData.localSongPath))
                                    songDataGloble?.duration = mediaPlayer.duration.toLong()
                                    mediaPlayer.release()
                                }

                                oldPosition = position
                                mAdapter.notifyItemChanged(position)
                            } else {
                                songDataGloble?.let { s ->
                                    s.isPlaying = false
                                    // Tapping the same song again toggles cut mode. This branch
                                    // also zeroes endAtSec.
                                    s.isCutter = !s.isCutter
                                    s.isPrepared = false
                                    s.startFromSec = 0L
                                    s.endAtSec = 0L
                                    s.prevStartSec = 0L
                                    mAdapter.notifyItemChanged(oldPosition)
                                }
                            }
                        }
                    } else {
                        // For playback, duration and endAtSec both get the full length, so the
                        // default range covers the whole track.
                        if (shouldPlay) {
                            if (songDataGloble == null) {
                                songDataGloble = songData
                                var mediaPlayer = MediaPlayer.create(activity, Uri.parse(songData.localSongPath))
                                songDataGloble?.duration = mediaPlayer.duration.toLong()
                                songDataGloble?.endAtSec = mediaPlayer.duration.toLong()
                                mediaPlayer.release()
                                oldPosition = position
                                mAdapter.notifyItemChanged(position)
                            } else {
                                if (!songDataGloble?.localSongPath.equals(songData.localSongPath)) {
                                    songDataGloble?.isPlaying = false
                                    songDataGloble?.isCutter = false
                                    songDataGloble?.isPrepared = false
                                    songDataGloble?.startFromSec = 0L
                                    songDataGloble?.prevStartSec = 0L
                                    mAdapter.notifyItemChanged(oldPosition)
                                    songDataGloble = songData

                                    var mediaPlayer = MediaPlayer.create(activity, Uri.parse(songData.localSongPath))
                                    songDataGloble?.duration = mediaPlayer.duration.toLong()
                                    songDataGloble?.endAtSec = mediaPlayer.duration.toLong()
                                    mediaPlayer.release()
                                    oldPosition = position
                                }
                            }
                        }
                    }

                    if (shouldPlay)
                        // For play, songDataGloble is now this song, so playAudio's "1"
                        // bookkeeping finds equal paths and changes nothing. Cutter passes "2" to
                        // skip it outright.
                        playAudio(songData, true, position, if (isCutterGloble) "2" else "1")
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->${error?.toString()}")
                }
            })
    }

    private fun cutAudioFile(hiFiSongData: HiFiSongData) {
        // A positive limit from the activity needs an exact match in whole seconds. For a limit of
        // 15, a start of 3400 and an end of 18900 give 18 − 3 = 15 and pass, even though the range
        // is 15.5 s.
        if ((activity as SongSelectionActivity).getVideoLimit() > 0) {
            if ((activity as SongSelectionActivity).getVideoLimit() == ((hiFiSongData.endAtSec / 1000).toInt() - (hiFiSongData.startFromSec / 1000).toInt())) {
                mViewModel.setIsLoading(true)
                cutSong(hiFiSongData)
            } else {
                Toast.makeText(activity, "Please select ${(activity as SongSelectionActivity).getVideoLimit()} sec audio", Toast.LENGTH_LONG).show()
            }
        } else {
            // With no limit, the range may be up to 21000 ms, so 20.9 s passes even though the
            // message says 20 sec.
            if ((hiFiSongData.endAtSec - hiFiSongData.startFromSec) > 21000) {
                Toast.makeText(activity, "Please select 20 sec or less duration audio", Toast.LENGTH_LONG).show()
            } else {
                mViewModel.setIsLoading(true)
                cutSong(hiFiSongData)
            }
        }
    }

    // Maps a time to a byte offset by linear proportion. For example, 30000 ms into a 180000 ms
    // song of 3,600,000 bytes gives byte 600,000. A totalDuration of 0 throws ArithmeticException,
    // which cutSong does not catch.
    fun getByteNoFromSecNo(startSec: Long, totalDuration: Long, noOfBytes: Long): Long {
        return startSec * noOfBytes / totalDuration
    }

    override fun onStop() {
        super.onStop()
        // Only the countdown stops here; the player keeps its state.
        timer?.cancel()
    }

    // Copies the bytes between the offsets that match startFromSec and endAtSec into a new output
    // file, one byte at a time, then hands off to downloadAudioImage.
    fun cutSong(songData: HiFiSongData) {
        //input file
        var `in`: BufferedInputStream? = null
        //output file
        var out: BufferedOutputStream? = null
        val file = File(songData.localSongPath)
        val totalBytes = file.length()
        val start_time = songData.startFromSec
        val endSec = songData.endAtSec
        // Both offsets use the stored duration and the file's real length, so the copy runs over
        // end_bytes − start_bytes bytes.
        val start_bytes = getByteNoFromSecNo(start_time, songData.duration, totalBytes)
        val end_bytes = getByteNoFromSecNo(endSec, songData.duration, totalBytes)
        var n = end_bytes - start_bytes

        //now input stream will skip first x bytes
        try {
            `in` = BufferedInputStream(FileInputStream(file))
            `in`.skip(start_bytes)
            // The clip is written to the file MediaHelper supplies, not next to the source song.
            var clipFile =  MediaHelper.getInstance().getAudioOutputFile()
            out = BufferedOutputStream(
                FileOutputStream(
                    clipFile
                )
            )
            // Copies exactly n bytes, one read and one write per byte.
            while (n-- > 0) {
                out.write(`in`.read())
            }
            `in`.close()
            out.close()

            // Loading stays on through the image download and is cleared when it finishes, is
            // cancelled or fails.
            downloadAudioImage(clipFile.absolutePath, songData)
        } catch (fe: FileNotFoundException) {
            // On failure loading is cleared and the activity stays open.
            mViewModel.setIsLoading(false)
            fe.printStackTrace()
        } catch (ie: IOException) {
            mViewModel.setIsLoading(false)
            ie.printStackTrace()
        } finally {
            // Closes both files on an error too; a second close after success does nothing.
            try {
                `in`?.close()
                out?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    // Downloads the cover to STORAGE_DIRECTORY_PATH/HiFi/<current millis>.jpg. On success it sets
    // RESULT_OK with the clip path, length, image path, title, source and id, then finishes the
    // activity. On error or cancel, only loading is cleared and the clip file stays.
    fun downloadAudioImage(audioFilePath: String, songData: HiFiSongData) {
        var time = System.currentTimeMillis().toString()
        var name = "$time.jpg"
        PRDownloader.download(songData.imageUrl, ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi", name)
            .build()
            .setOnStartOrResumeListener(DownloadAudioImageStartOrResumeListener)
            .setOnPauseListener(DownloadAudioImagePauseListener)
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }

            })
            .setOnProgressListener(DownloadAudioImageProgressListener)
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)

                    var intent = Intent()
                    intent.putExtra("audio_cutter_file_path", audioFilePath)
                    // The length is in whole seconds by integer division: an end of 25000 and a
                    // start of 5000 give 20.
                    intent.putExtra("audio_cutter_file_duration", ((songData.endAtSec - songData.startFromSec) / 1000))
                    intent.putExtra("audio_cutter_file_image", ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi" + "/" + name)
                    intent.putExtra("audio_cutter_file_name", songData.title)
                    intent.putExtra("audio_source", "Deezer")
                    intent.putExtra("audio_systme_id", songData.id)

                    // With no attached activity the result is dropped and nothing finishes.
                    activity?.let {
                        it.setResult(Activity.RESULT_OK, intent)
                        it.finish()
                    }
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->${error?.toString()}")
                }
            })
    }
}
