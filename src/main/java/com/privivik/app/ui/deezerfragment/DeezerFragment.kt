/*
 * Lets the user search preview tracks, download them on demand, play them whole or over a chosen
 * range, and cut that range into a new file that is handed back to the host activity. The search
 * box calls the view model, which answers through setDeezerSongs or setNoDeezerSong. Row clicks in
 * the adapter go to downloadSong, playAudio or cutAudioFile. One MediaPlayer, one CountDownTimer,
 * and songDataGloble with oldPosition are shared: they mark the current row so its flags can be
 * cleared and redrawn when another row is picked. Cutting runs cutAudioFile, then cutSong, then
 * downloadAudioImage, which sets the activity result and finishes the activity.
 */
package com.privivik.app.ui.deezerfragment

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.DeezerSongSelectionAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.databinding.FragmentDeezerBinding
import com.privivik.app.listener.DeezerSongListner
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.response.DeezerSongData
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.Utils
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

import kotlinx.android.synthetic.main.fragment_deezer.view.*

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * Fragment bound to the fragment_deezer layout; it is the DeezerNavigator that the view model
 * reports search results to.
 */
class DeezerFragment : BaseFragment<FragmentDeezerBinding, DeezerViewModel>(),
    DeezerNavigator {

    /**
     * Assigned only in getViewModel. onCreate reads it, so getViewModel must have run before
     * onCreate, or the lateinit access throws.
     */
    lateinit var mViewModel: DeezerViewModel
    lateinit var mAdapter: DeezerSongSelectionAdapter
    /**
     * Created on the first playAudio call and reused for every row after that; onDestroy releases
     * it only if it was ever created.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Range-playback timer; it is cancelled at the start of every playAudio call, on download
     * completion and in onStop.
     */
    var timer: CountDownTimer? = null
    /**
     * Adapter position of songDataGloble, used to redraw the previously selected row after its
     * flags are cleared.
     */
    var oldPosition = 0

    companion object {
        /**
         * Builds the fragment with an empty argument Bundle.
         */
        fun newInstance(): DeezerFragment {
            val args = Bundle()
            val fragment = DeezerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingVariable(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.fragment_deezer


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment so the view model's search results come back to setDeezerSongs
        // or setNoDeezerSong.
        mViewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created before the search listener is attached, because search results
        // are written into mAdapter.
        setRecyclerView()
        initView()
    }

    fun initView() {
        // Only the keyboard search action is consumed (returns true) and triggers a query with the
        // raw text, empty text included; any other action returns false so default handling still
        // runs.
        view!!.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mViewModel.getDeezerAudios(view!!.etSearch.text.toString())
                Utils.hideKeyboard(baseActivity)
                true
            } else false
        }
    }

    override fun getViewModel(): DeezerViewModel {
        // Fetched through the shared factory, so the same view model instance survives
        // configuration changes of this fragment.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())
            .get(DeezerViewModel::class.java)
        return mViewModel
    }

    /**
     * Model of the currently selected row, or null before the first play or cut. Rows are told
     * apart by localSongPath, which is unique per download because each file gets a timestamp
     * name.
     */
    var songDataGloble: DeezerSongData? = null
    private fun setRecyclerView() {
        // Without an attached activity nothing is set up, not even the adapter.
        if (activity == null) return
        view!!.rvSongSelection.layoutManager = LinearLayoutManager(activity!!)
        // Click callback that dispatches on the id of the view tapped inside the row.
        mAdapter = DeezerSongSelectionAdapter(activity!!, { position, model, view ->
            when (view.id) {
                // The cutter button downloads the track first if it has no local file. Otherwise
                // it selects the row for cutting: a first selection marks it, switching rows
                // clears the old row's flags and range, and tapping the same row again toggles
                // isCutter off or on.
                R.id.ivCutter -> {
                    if (model.localSongPath.isEmpty())
                        downloadSong(model, true, position, true)
                    else {
                        if (songDataGloble == null) {
                            model.isCutter = true
                            songDataGloble = model
                            oldPosition = position
                            mAdapter.notifyItemChanged(position)
                        } else {
                            // The nullable String equals extension also handles a null receiver,
                            // so a missing current selection counts as a different path.
                            if (!songDataGloble?.localSongPath.equals(model.localSongPath)) {
                                songDataGloble?.apply {
                                    isPlaying = false
                                    isCutter = false
                                    isPrepared = false
                                    startFromSec = 0
                                    prevStartSec = 0
                                }
                                mAdapter.notifyItemChanged(oldPosition)
                                model.isCutter = true
                                songDataGloble = model
                                oldPosition = position
                                mAdapter.notifyItemChanged(position)
                            } else {
                                // For the same row, isPrepared is reset to false, which makes
                                // playAudio reload the file, and the range start is reset to the
                                // beginning.
                                songDataGloble?.apply {
                                    isPlaying = false
                                    isCutter = !isCutter
                                    isPrepared = false
                                    startFromSec = 0
                                    prevStartSec = 0
                                }
                                mAdapter.notifyItemChanged(oldPosition)
                            }
                        }
                        // Type "2" makes playAudio skip its own selection bookkeeping, which has
                        // just been done here.
                        playAudio(model, true, position, "2")
                    }
                }
                // The play icon and the row top share one action: download if there is no local
                // file, otherwise toggle playback with type "1".
                R.id.icPlay, R.id.rlTop -> {
                    if (model.localSongPath.isEmpty())
                        downloadSong(model, true, position, false)
                    else
                        playAudio(model, true, position, "1")
                }
                R.id.tvApply -> {
                    cutAudioFile(model)
                }
                // Pause clears the selected row's flags and redraws it, then calls playAudio with
                // shouldPlay false, which stops the player without starting it again.
                R.id.ivPause -> {
                    songDataGloble?.apply {
                        isPlaying = false
                        isCutter = false
                        isPrepared = false
                        startFromSec = 0
                        prevStartSec = 0
                        mAdapter.notifyItemChanged(oldPosition)
                    }
                    playAudio(model, false, position, "1")
                }
            }
        }, object : DeezerSongListner {
            // After the user moves the range, this replays from the new startFromSec. An already
            // prepared model seeks and starts at once, and the range timer is restarted.
            override fun onSeek(model: DeezerSongData, position: Int) {
                Log.i("Seeek", "Seeeekk")
                playAudio(model, true, position, "2")
            }
        })
        view!!.rvSongSelection.adapter = mAdapter
    }

    /**
     * Cancels any running range timer, updates the selection for types other than "2", then stops,
     * toggles or starts playback. A model that is not yet prepared is loaded synchronously and
     * started by the prepared listener; a prepared model seeks to startFromSec and plays under a
     * range timer.
     */
    private fun playAudio(model: DeezerSongData, shouldPlay: Boolean, position: Int, type: String) {
        timer?.cancel()
        // Callers passing "2" (cutter, seek, cutter download) have already set songDataGloble
        // themselves.
        if (type != "2") {
            if (songDataGloble == null) {
                songDataGloble = model
                oldPosition = position
            } else {
                // On a switch to another song, the old row's flags are cleared here but its range
                // values are kept, unlike in the click handlers.
                if (!songDataGloble!!.localSongPath.equals(model.localSongPath)) {
                    songDataGloble?.apply {
                        isPlaying = false
                        isCutter = false
                        isPrepared = false
                    }
                    mAdapter.notifyItemChanged(oldPosition)
                    songDataGloble = model

                    // This extra player is used only to read the track length, and is released at
                    // once. endAtSec is set to the full length, so a newly selected song plays whole.
                    val mediaPlayer: MediaPlayer =
                        MediaPlayer.create(activity, Uri.parse(model.localSongPath))
                    model.apply {
                        duration = mediaPlayer.duration.toLong()
                        endAtSec = mediaPlayer.duration.toLong()
                    }
                    mediaPlayer.release()
                    oldPosition = position
                }
            }
        }
        try {
            // isInitialized on the property reference avoids the lateinit exception on the very
            // first call.
            if (!this::mediaPlayer.isInitialized)
                mediaPlayer = MediaPlayer()
            // A repeat play tap (type "1") on a row that is already playing acts as stop: the
            // player is rewound and paused, and the method returns before any preparation.
            if (shouldPlay && model.isPlaying && mediaPlayer.isPlaying && type == "1") {
                mediaPlayer.seekTo(0)
                mediaPlayer.pause()
                model.isPlaying = false
                view!!.rvSongSelection.post {
                    mAdapter.notifyItemChanged(position, "play")
                }
                return
            }
            // A pause request only stops playback here. Execution then continues to the prepare
            // and seek logic below with shouldPlay false, which never starts the player.
            if (!shouldPlay && mediaPlayer.isPlaying) {
                mediaPlayer.seekTo(0)
                mediaPlayer.pause()
                model.isPlaying = false
                view!!.rvSongSelection.post {
                    mAdapter.notifyItemChanged(position, "play")
                }
            }
            try {
                // An unprepared model needs stop and reset first so that setDataSource is accepted
                // on a player that may already hold another file. In this branch playback starts
                // only from the prepared listener below, which also sets isPrepared.
                if (!model.isPrepared) {
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer.setDataSource(model.localSongPath);
                    mediaPlayer.prepare()
                } else {
                    // A prepared model with shouldPlay true starts at startFromSec, and the timer
                    // limits playback to the selected range.
                    if (shouldPlay) {
                        mediaPlayer.seekTo(model.startFromSec.toInt())
                        mediaPlayer.start()
                        model.isPlaying = true
                        view!!.rvSongSelection.post {
                            mAdapter.notifyItemChanged(position, "play")
                        }
                        var runCount = 0
                        // Stops playback once the selected range has been played
                        timer =
                            object : CountDownTimer((model.endAtSec - model.startFromSec) + 2000, 1000) {
                                override fun onFinish() {
                                }

                                // Example: start 10000 ms and end 30000 ms give a 22000 ms timer
                                // ticking each second. The first tick seeks back to the start, and
                                // at runCount 20000/1000+1 = 21 the player is paused and rewound
                                // and the timer is cancelled.
                                override fun onTick(millisUntilFinished: Long) {
                                    runCount++
                                    println("Count " + runCount)
                                    // The first tick re-seeks to the range start; this only
                                    // happens if playback is already running.
                                    if (runCount == 1 && mediaPlayer.isPlaying)
                                        mediaPlayer.seekTo(model.startFromSec.toInt())
                                    else if (runCount >= (((model.endAtSec - model.startFromSec) / 1000) + 1)) {
                                        model.isPlaying = false
                                        view!!.rvSongSelection.post {
                                            mAdapter.notifyItemChanged(position, "play")
                                        }
                                        mediaPlayer.seekTo(0)
                                        mediaPlayer.pause()
                                        timer?.cancel()
                                    }
                                }
                            }
                        timer?.start()
                    }
                }
                // Listeners are set again on every call, replacing the earlier ones, so they
                // capture this call's model and position. No range timer is started on this path.
                mediaPlayer.setOnPreparedListener {
                    model.isPrepared = true
                    if (shouldPlay) {
                        mediaPlayer.seekTo(model.startFromSec.toInt())
                        mediaPlayer.start()
                        model.isPlaying = true
                        view!!.rvSongSelection.post {
                            mAdapter.notifyItemChanged(position, "play")
                        }
                    }
                }
                // The row's play icon is reset when the track reaches its end.
                mediaPlayer.setOnCompletionListener {
                    model.isPlaying = false
                    mAdapter.notifyItemChanged(position, "play")
                }
            } catch (e: IOException) {
                Toast.makeText(activity, "Sorry we are unable to load your audio!", Toast.LENGTH_LONG).show()
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: SecurityException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Releases the shared player if it exists. cancelAll stops every pending PRDownloader request,
     * not only the ones this fragment started.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.reset()
            mediaPlayer.release()
        }
        PRDownloader.cancelAll()
    }

    /**
     * Shows the loading state and downloads the preview URL into AUDIO_DIRECTORY_PATH/HiFi. On
     * completion it stores the local path, repeats the row selection logic of the click handler,
     * reads the track length with a throwaway player, and then plays the track.
     */
    fun downloadSong(model: DeezerSongData, shouldPlay: Boolean, position: Int, cutter: Boolean) {
        mViewModel.setIsLoading(true)
        // The timestamp name is computed once and reused on completion to rebuild the same path.
        var name = "${System.currentTimeMillis()}.mp3"
        PRDownloader.download(
            model.preview,
            "${ImageConst.getInstance().AUDIO_DIRECTORY_PATH}/HiFi",
            name
        )
            .build()
            .setOnStartOrResumeListener {
            }
            .setOnPauseListener {
            }
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }
            }).setOnProgressListener {
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "onDownloadComplete")
                    // Built the same way as the download target, so it points at the file just
                    // written.
                    model.localSongPath =
                        "${ImageConst.getInstance().AUDIO_DIRECTORY_PATH}/HiFi/${name}"

                    timer?.cancel()
                    // In the cutter branch only duration is read from the file; the same-row case
                    // also zeroes endAtSec.
                    if (cutter) {
                        if (songDataGloble == null) {
                            model.isCutter = true
                            songDataGloble = model
                            val mediaPlayer: MediaPlayer =
                                MediaPlayer.create(activity, Uri.parse(model.localSongPath))
                            songDataGloble?.duration = mediaPlayer.duration.toLong()
                            mediaPlayer.release()
                            oldPosition = position
                            mAdapter.notifyItemChanged(position)
                        } else {
                            if (!songDataGloble?.localSongPath.equals(model.localSongPath)) {
                                songDataGloble?.apply {
                                    isPlaying = false
                                    isCutter = false
                                    isPrepared = false
                                    startFromSec = 0
                                    prevStartSec = 0
                                }
                                mAdapter.notifyItemChanged(oldPosition)
                                model.isCutter = true
                                songDataGloble = model
                                val mediaPlayer: MediaPlayer =
                                    MediaPlayer.create(
                                        activity,
                                        Uri.parse(model.localSongPath)
                                    )
                                songDataGloble?.duration = mediaPlayer.duration.toLong()
                                mediaPlayer.release()
                                oldPosition = position
                                mAdapter.notifyItemChanged(position)
                            } else {
                                songDataGloble?.apply {
                                    isPlaying = false
                                    isCutter = !isCutter
                                    isPrepared = false
                                    startFromSec = 0
                                    endAtSec = 0
                                    prevStartSec = 0
                                }
                                mAdapter.notifyItemChanged(oldPosition)
                            }
                        }
                    } else if (shouldPlay) {
                        if (songDataGloble == null) {
                            songDataGloble = model
                            val mediaPlayer: MediaPlayer =
                                MediaPlayer.create(activity, Uri.parse(model.localSongPath))
                            songDataGloble?.apply {
                                duration = mediaPlayer.duration.toLong()
                                endAtSec = mediaPlayer.duration.toLong()
                            }
                            mediaPlayer.release()
                            oldPosition = position
                            mAdapter.notifyItemChanged(position)

                        } else {
                            if (!songDataGloble?.localSongPath.equals(model.localSongPath)) {
                                songDataGloble?.apply {
                                    isPlaying = false
                                    isCutter = false
                                    isPrepared = false
                                    startFromSec = 0
                                    prevStartSec = 0
                                }
                                mAdapter.notifyItemChanged(oldPosition)
                                songDataGloble = model
                                val mediaPlayer: MediaPlayer =
                                    MediaPlayer.create(
                                        activity,
                                        Uri.parse(model.localSongPath)
                                    )
                                songDataGloble?.apply {
                                    duration = mediaPlayer.duration.toLong()
                                    endAtSec = mediaPlayer.duration.toLong()
                                }
                                mediaPlayer.release()
                                oldPosition = position
                            }
                        }
                    }
                    // Both click paths pass shouldPlay true. Type "2" for the cutter stops
                    // playAudio from redoing the selection that was just made here.
                    if (shouldPlay) playAudio(model, true, position, if (cutter) "2" else "1")
                }

                // On failure the loading state is cleared and localSongPath stays empty, so the
                // next tap on the row downloads it again.
                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }

    /**
     * Needs the host to be a SongSelectionActivity because of the cast. When that activity reports
     * a limit above 0, the range in whole seconds must equal it exactly. For example, start 5400
     * and end 20900 give 20 - 5 = 15, which passes only for a limit of 15.
     */
    private fun cutAudioFile(songData: DeezerSongData) {
        //Verify video duration validation
        if ((activity as SongSelectionActivity).getVideoLimit() > 0) {
            if ((activity as SongSelectionActivity).getVideoLimit() == ((songData.endAtSec / 1000).toInt() - (songData.startFromSec / 1000).toInt())
            ) {
                mViewModel.setIsLoading(true)
                cutSong(songData)
            } else {
                Toast.makeText(
                    activity,
                    "Please select ${(activity as SongSelectionActivity).getVideoLimit()} sec audio",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            //Used 1 sec extra as loss of one sec we goes from round figure
            if (songData.endAtSec - songData.startFromSec > 21000) {
                // Example: a range of 21000 ms is accepted; a range of 21001 ms shows this
                // message.
                Toast.makeText(
                    activity,
                    "Please select 20 sec or less duration audio",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                mViewModel.setIsLoading(true)
                cutSong(songData)
            }
        }
    }

    /**
     * Maps a time in milliseconds (despite the parameter name) to a byte offset in proportion to
     * the file size, multiplying before dividing to keep precision. For example, 10000 ms of 30000
     * ms in a 480000-byte file gives 160000. A duration of 0 makes the Long division throw
     * ArithmeticException.
     */
    fun getByteNoFromSecNo(second: Long, MAX_TIME_IN_MILLI: Long, n_BYTES: Long): Long {
        return ((second.times(n_BYTES)).div(MAX_TIME_IN_MILLI))
    }

    override fun onStop() {
        super.onStop()
        // Stops the range timer so its ticks do not touch the player or the view after the
        // fragment stops.
        timer?.cancel()
    }

    /**
     * Cuts by copying a proportional byte range of the downloaded file into MediaHelper's audio
     * output file. For example, with a 30000 ms, 480000-byte file and a range of 10000–25000 ms,
     * firstByteNo is 160000, endByteNo is 400000, and 240000 bytes are copied.
     */
    fun cutSong(model: DeezerSongData) {
        val inputFile: File = File(model.localSongPath)
        val n_BYTES = inputFile.length()
        val firstByteNo = getByteNoFromSecNo(model.startFromSec, model.duration, n_BYTES)
        var endByteNo = getByteNoFromSecNo(model.endAtSec, model.duration, n_BYTES)
        // After this subtraction, endByteNo holds the number of bytes to copy, not an end offset.
        endByteNo -= firstByteNo

        try {
            val f_in = BufferedInputStream(FileInputStream(inputFile));
            // Skips ahead so the copy starts at the range's first byte.
            f_in.skip(firstByteNo)

            val outputFile = MediaHelper.getInstance().audioOutputFile
            val f_out = BufferedOutputStream(FileOutputStream(outputFile));

            // The post-decrement runs the loop exactly endByteNo times. Copying one byte at a time
            // is only practical because both streams are buffered.
            while ((endByteNo--) > 0)
                f_out.write(f_in.read());

            f_in.close();
            f_out.close();

            val audioFilePath = outputFile.absolutePath

            // The loading state stays on until the cover download finishes or fails.
            downloadAudioImage(audioFilePath, model)


        } catch (e: FileNotFoundException) {
            // Only the loading state is cleared on failure; no message is shown.
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        } catch (e: IOException) {
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }

    /**
     * Replaces the list with the new results and hides the empty-results text.
     */
    override fun setDeezerSongs(data: ArrayList<DeezerSongData>) {
        mAdapter.removeAllItems()
        mAdapter.addItems(data)
        view!!.tvErrorMsg.hide()
    }

    /**
     * Clears the list and shows the empty-results text.
     */
    override fun setNoDeezerSong() {
        mAdapter.removeAllItems()
        view!!.tvErrorMsg.visible()
    }


    /**
     * Downloads the album cover into STORAGE_DIRECTORY_PATH/HiFi, then returns the cut file path,
     * range length, cover path, title and source to the host as RESULT_OK, and finishes it. On
     * error only the loading state is cleared and no result is set.
     */
    fun downloadAudioImage(audioFilePath: String, model: DeezerSongData) {
        var name = "${System.currentTimeMillis()}.jpg"
        PRDownloader.download(
            model.album?.cover_medium,
            "${ImageConst.getInstance().STORAGE_DIRECTORY_PATH}/HiFi",
            name
        )
            .build()
            .setOnStartOrResumeListener {
            }
            .setOnPauseListener {
            }
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }
            }).setOnProgressListener {
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    val intent = Intent()
                    intent.putExtra("audio_cutter_file_path", audioFilePath)
                    // The duration is in whole seconds: (30000 - 10000) / 1000 = 20.
                    intent.putExtra(
                        "audio_cutter_file_duration",
                        (model.endAtSec - model.startFromSec) / 1000
                    )
                    intent.putExtra(
                        "audio_cutter_file_image",
                        "${ImageConst.getInstance().STORAGE_DIRECTORY_PATH}/HiFi/${name}"
                    )
                    intent.putExtra("audio_cutter_file_name", model.title)
                    intent.putExtra("audio_source", "Deezer")
                    // The safe call skips setting the result when the fragment is no longer
                    // attached.
                    activity?.apply {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }
}
