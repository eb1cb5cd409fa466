/*
 * Lists the device's music files, plays a preview of the one the user picks, and cuts a chosen
 * range of it into a new file that is handed back to the host activity. Storage permission is
 * requested in onCreate. Granting it fills audioList from the media store and shows it in a
 * searchable list. Taps on a row go through the adapter callback to playAudio or cutAudioFile.
 * songDataGloble and oldPosition track the single row whose playing and cutter flags are live, and
 * a single lazily created MediaPlayer and CountDownTimer are shared by all rows. A cut runs FFmpeg
 * asynchronously, then saves the album art through Glide, and only then sets the activity result
 * and finishes.
 */
package com.privivik.app.ui.localsongfragment

import android.annotation.TargetApi
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.LocalSongAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.custom.FilterRecyclerView
import com.privivik.app.databinding.FragmentLocalSongBinding
import com.privivik.app.listener.SongListner
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.request.LocalAudioModel
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.Utils
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class LocalSongFragment : BaseFragment<FragmentLocalSongBinding, LocalSongViewModel>(),
    LocalSongNavigator,
    EasyPermission.PermissionCallbacks {
    /**
     * Built in setRecyclerView and then used by search, playback and the permission callback, so
     * those paths need the view to have been created first.
     */
    lateinit var mAdapter: LocalSongAdapter
    lateinit var mViewModel: LocalSongViewModel
    /**
     * Created on first use inside playAudio and reused for every song, and released in onDestroy
     * only if it was ever created.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * The row that currently owns playback or cutter state. When another row takes over, this
     * one's flags are cleared and its old position is redrawn.
     */
    var songDataGloble: LocalAudioModel? = null
    /**
     * Adapter position of songDataGloble, kept so that row can be refreshed once it loses
     * selection.
     */
    var oldPosition: Int = 0
    var whichButton: String = "0"
    /**
     * Written by storeImage and read when the result intent is built. It is null when the artwork
     * could not be saved.
     */
    var pictureFile: File? = null
    /**
     * At most one countdown is alive. playAudio cancels it before anything else, and onStop
     * cancels it as well.
     */
    var timer: CountDownTimer? = null
    /**
     * The full unfiltered list from the media store. Every search refills the adapter from this
     * list, not from what is currently shown.
     */
    var audioList = ArrayList<LocalAudioModel>()

    companion object {

        fun newInstance(): LocalSongFragment {

            val fragment = LocalSongFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_local_song
    }

    /**
     * Besides returning it, this assigns mViewModel, which onCreate and the FFmpeg callbacks read.
     */
    override fun getViewModel(): LocalSongViewModel {
        mViewModel = ViewModelProvider(
            this,
            ViewModelProviderFactory.getInstance()
        ).get(LocalSongViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModel is assigned only in getViewModel, so that must already have run, or this
        // lateinit read throws.
        mViewModel.setNavigator(this)
        // The list stays empty until the user answers this dialog. The answer arrives in
        // onPermissionAllow or onPermissionDeny under REQUEST_GALLARY_PERM.
        EasyPermission.newInstance(
            ImagePickerFragment.permissions_storage,
            ImagePickerFragment.REQUEST_GALLARY_PERM,
            "Allow storage permission"
        ).show(childFragmentManager)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerView()
        setListener()
    }

    /**
     * Only the keyboard's search action is handled. Any other action returns false so the default
     * handling still runs. Non-empty text sets the adapter's filter and refills it through
     * addItemsWithFilter, and empty text clears the filter and shows all of audioList. The
     * keyboard is hidden and the event consumed in both cases.
     */
    private fun setListener() {
        requireView().findViewById<AppCompatEditText>(R.id.etSearch).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (requireView().findViewById<AppCompatEditText>(R.id.etSearch).text.toString().isNotEmpty()) {
                        mAdapter.filteredString = requireView().findViewById<AppCompatEditText>(R.id.etSearch).text.toString()
                        mAdapter.removeAllItems()
                        mAdapter.addItemsWithFilter(audioList)
                    } else {
                        mAdapter.filteredString = ""
                        mAdapter.removeAllItems()
                        mAdapter.addItems(audioList)
                    }
                    Utils.hideKeyboard(getBaseActivity())
                    return true
                }
                return false
            }
        })
    }

    /**
     * Does nothing when the fragment has no activity. The adapter's click lambda dispatches on the
     * id of the tapped view.
     */
    private fun setRecyclerView() {
        activity?.let {
            requireView().findViewById<FilterRecyclerView>(R.id.rvSongSelection).setLayoutManager(
                LinearLayoutManager(it)
            )
            mAdapter = LocalSongAdapter(it, {
                    pos,songData,view->
                when(view.id){
                    // Cuts using the range already stored on the row, startFromSec and endAtSec,
                    // in milliseconds.
                    R.id.tvApply->{
                        cutAudioFile(songData)
                    }
                    R.id.rlTop->{
                        // Button code "1" lets playAudio update the selection and toggle play or
                        // pause for this row.
                        playAudio(songData,true,pos,"1")
                    }
                    R.id.ivPlayAudio->{
                        playAudio(songData,true,pos,"1")
                    }
                    // Clears the previous selection, including its cut range, before calling
                    // playAudio with shouldPlay false, which rewinds and pauses a playing player.
                    R.id.ivPause->{
                        if (songDataGloble != null) {
                            songDataGloble?.isPlaying=false
                            songDataGloble?.isCutter=false
                            songDataGloble?.isPrepared=false
                            songDataGloble?.startFromSec=0L
                            songDataGloble?.endAtSec=0L
                            songDataGloble?.prevStartSec=0L
                            mAdapter.notifyItemChanged(oldPosition)
                        }
                        playAudio(songData,false,pos,"1")
                    }
                    // Covers three cases: nothing selected opens the cutter on this row; a
                    // different row is cleared and the cutter moves here; the same row has its
                    // cutter toggled and its range reset. The selection is settled here, so
                    // playAudio gets code "2", which skips its own selection step.
                    R.id.ivCutter->{
                        if(songDataGloble==null) {
                            songData.isCutter = true
                            songDataGloble=songData
                            oldPosition=pos
                            mAdapter.notifyItemChanged(pos)
                        }else if(songDataGloble?.path!=songData.path) {
                            songDataGloble?.isPlaying=false
                            songDataGloble?.isCutter=false
                            songDataGloble?.isPrepared=false
                            songDataGloble?.startFromSec=0L
                            songDataGloble?.endAtSec=0L
                            songDataGloble?.prevStartSec=0L
                            mAdapter.notifyItemChanged(oldPosition)
                            songData.isCutter = true
                            songDataGloble=songData
                            oldPosition=pos
                            mAdapter.notifyItemChanged(pos)
                        }else{
                            songDataGloble?.isPlaying=false
                            // songDataGloble is non-null in this branch, because the first case
                            // handles null.
                            songDataGloble?.isCutter=!songDataGloble?.isCutter!!
                            songDataGloble?.isPrepared=false
                            songDataGloble?.startFromSec=0L
                            songDataGloble?.endAtSec=0L
                            songDataGloble?.prevStartSec=0L
                            mAdapter.notifyItemChanged(oldPosition)
                        }
                        playAudio(songData,true,pos,"2")
                    }
                }
            }, object : SongListner {
                // A seek replays with code "2". For a prepared song, playback restarts at the
                // row's startFromSec.
                override fun onSeek(data: LocalAudioModel, position: Int) {
                    Log.i("Seeek", "Seeeekk")
                        playAudio(data,true,position,"2")
                }
            })
            requireView().findViewById<FilterRecyclerView>(R.id.rvSongSelection).setAdapter(mAdapter)
        }
    }

    /**
     * With a positive limit from the host, the range must match it exactly in whole seconds, each
     * end truncated separately. For example, limit 15, start 3200 and end 18900 give 18 - 3 = 15,
     * which passes. With no limit, any range up to 21000 ms passes. The cast requires the host to
     * be SongSelectionActivity, or it throws ClassCastException.
     */
    private fun cutAudioFile(songData: LocalAudioModel) {
        if((activity as SongSelectionActivity).getVideoLimit()>0) {
            if ((activity as SongSelectionActivity).getVideoLimit() == (songData.endAtSec / 1000).toInt() - (songData.startFromSec / 1000).toInt()) {
                mViewModel.setIsLoading(true)
                executeCutAudioCommand(songData.startFromSec, songData.endAtSec, songData)
            }else{
                val duration=(activity as SongSelectionActivity).getVideoLimit()
                Toast.makeText(activity,"Please select $duration sec audio",Toast.LENGTH_LONG).show()
            }
        }else {
            if (songData.endAtSec - songData.startFromSec > 21000) {
                Toast.makeText(activity,"Please select 20 sec or less duration audio",Toast.LENGTH_LONG).show()
            }else{
                mViewModel.setIsLoading(true)
                executeCutAudioCommand( songData.startFromSec, songData.endAtSec, songData)
            }
        }
    }
    /**
     * A linear proportion, with the multiply done first to keep precision: sec 30, totalDuration
     * 120 and fileByteCount 4800000 give 1200000. A zero totalDuration throws ArithmeticException.
     */
    fun getByteNoFromSecNo(sec: Long, totalDuration: Long, fileByteCount: Long): Long {
        return sec*fileByteCount/totalDuration
    }
    /**
     * Button code "1" is a play/pause toggle that also updates the selection. Code "2" comes from
     * the cutter and seek, where the selection is already settled. A song that is not yet prepared
     * is only loaded here, synchronously. A prepared song with shouldPlay true is started at
     * startFromSec, guarded by a countdown timer. The prepared and completion listeners are
     * attached after that, bound to this song and position.
     */
    private fun playAudio(songData: LocalAudioModel, shouldPlay: Boolean, position: Int, whichButton: String) {
        // Cancelled first so that a countdown from an earlier song or range cannot act on the new
        // playback.
        timer?.cancel()
        if(whichButton!="2") {
            if (songDataGloble == null) {
                songDataGloble = songData
                oldPosition = position
            } else if (songDataGloble?.path != songData.path) {
                songDataGloble?.isPlaying = false
                songDataGloble?.isCutter = false
                songDataGloble?.isPrepared = false
                mAdapter.notifyItemChanged(oldPosition)
                songDataGloble = songData
                oldPosition = position
            }
        }
           try {
            if(!::mediaPlayer.isInitialized) {
                mediaPlayer= MediaPlayer()
            }
            // A second "1" tap on a song that is already playing rewinds and pauses it, then
            // returns before any reload or restart.
            if (shouldPlay && songData.isPlaying) {
                if (mediaPlayer.isPlaying&&whichButton=="1") {
                    mediaPlayer.seekTo(0)
                    mediaPlayer.pause()
                    songData.isPlaying = false
                    // Posted to the list's queue rather than called directly, so the row redraw
                    // with the "play" payload happens after the current callback returns.
                    requireView().findViewById<FilterRecyclerView>(R.id.rvSongSelection).post(object : Runnable {
                        override fun run() {
                            mAdapter.notifyItemChanged(position, "play")
                        }
                    })
                    return
                }
            }
            // Stops playback without returning, so an unprepared song still falls through and is
            // loaded below.
            if(!shouldPlay) {
                if (mediaPlayer.isPlaying) {
                    mediaPlayer.seekTo(0)
                    mediaPlayer.pause()
                    songData.isPlaying = false
                    requireView().findViewById<FilterRecyclerView>(R.id.rvSongSelection).post(object : Runnable {
                        override fun run() {
                            mAdapter.notifyItemChanged(position, "play")
                        }
                    })
                }
            }
               try {
                // reset clears any previous source so that setDataSource is accepted, and prepare
                // blocks until the file is loaded.
                if(!songData.isPrepared) {
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    mediaPlayer.setDataSource(songData.path)
                    mediaPlayer.prepare()
                }else{
                    if (shouldPlay){
                        // The position is in milliseconds, narrowed to Int as seekTo requires.
                        mediaPlayer.seekTo(songData.startFromSec.toInt())
                        mediaPlayer.start()
                        songData.isPlaying = true
                        requireView().findViewById<FilterRecyclerView>(R.id.rvSongSelection).post(object : Runnable {
                            override fun run() {
                                mAdapter.notifyItemChanged(position, "play")
                            }
                        })
                        // Runs for the range length plus 2000 ms, ticking each 1000 ms. For
                        // example, start 5000 and end 20000 give 17000 ms.
                        timer = AudioCountDownTimer(this,(songData), position, (songData.endAtSec - songData.startFromSec + 2000),1000).apply {
                            start()
                        }
                    }
                }
                mediaPlayer.setOnPreparedListener(AudioPreparedListener(this, songData,shouldPlay,position))
                mediaPlayer.setOnCompletionListener(AudioCompletionListener(this, songData,position))
            } catch (e: IOException) {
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

    /**
     * Runs the media store query on the calling thread. An empty result shows the error text
     * instead of the list.
     */
    override fun onPermissionAllow(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            audioList = getAllAudioFromDevice()
            if(audioList.size>0) {
                mAdapter.addItems(audioList)
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg).hide()
            }else{
                requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg).visible()
            }
        }
    }

    override fun onPermissionDeny(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            Toast.makeText(
                activity, R.string.msg_permission_denied,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only rows flagged IS_MUSIC are read. The values come by index in projection order. The name
     * is the text after the last '/', so /Music/a.mp3 gives a.mp3. Album art is addressed by
     * appending the album id to the albumart content URI. Rows whose file no longer exists on disk
     * are dropped. A null cursor yields an empty list.
     */
    private fun getAllAudioFromDevice(): ArrayList<LocalAudioModel> {
        val songlist = ArrayList<LocalAudioModel>()
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ALBUM_ID
        )
        val cursor = activity?.contentResolver?.query(uri, projection, MediaStore.Audio.Media.IS_MUSIC + "!= 0", null, null)

        if (cursor != null) {
            while (cursor.moveToNext()) {
                val path = cursor.getString(0)
                val album = cursor.getString(1)
                val artist = cursor.getString(2)
                val name=path.substring(path.lastIndexOf("/") + 1)
                val duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION))
                // The album id is parsed as a Long, so a non-numeric value throws
                // NumberFormatException.
                val albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)).toLong()
                val sArtworkUri = Uri.parse("content://media/external/audio/albumart")
                val imageUri = ContentUris.withAppendedId(sArtworkUri, albumId)
                Log.i("Duration",duration.toString())
                if(File(path).exists()) {
                    songlist.add(LocalAudioModel(path, name, album, artist, duration, imageUri))
                }
            }
            cursor.close()
        }
        return songlist
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun getFullPathFromContentUri(context: Context, uri: Uri): String? {
        val isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = DocumentsContract.getDocumentId(uri)
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id)
                )

                return getDataColumn(context, contentUri, null, null)
            } else if ("com.android.providers.media.documents" == uri.authority) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).toTypedArray()
                val type = split[0]

                var contType: Uri? = null
                if (type == "image") {
                    contType = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if (type == "video") {
                    contType = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if (type == "audio") {
                    contType = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                var cursor: Cursor? = null
                val column = "_data"
                val projection = arrayOf(column)

                try {
                    // Unknown media types fall back to the document URI itself
                    cursor = context.contentResolver.query(contType ?: uri, projection, selection, selectionArgs, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(column)
                        return cursor.getString(columnIndex)
                    }
                } finally {
                    cursor?.close()
                }

                return null
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }

        return null
    }

    /**
     * Returns the _data value of the first matching row, or null when there is none. The finally
     * block closes the cursor even on the early return. A null uri throws at the !! operator.
     */
    private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val column = "_data"
        val projection = arrayOf(column)

        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(columnIndex)
            }
        } finally {
            if (cursor != null)
                cursor.close()
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped, reset and released only if playAudio ever created it.
        if(::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.reset()
            mediaPlayer.release()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the timer is stopped here. The player itself is released in onDestroy.
        timer?.cancel()
    }

    /**
     * Writes the cut into the HiFi folder under the audio directory, creating that last folder if
     * needed. If it can neither be found nor created, nothing is run.
     */
    private fun executeCutAudioCommand(
        startMs: Long,
        endMs: Long,
        songData: LocalAudioModel
    ) {
        val filePrefix = "cut_video"
        var outputFilePath = ""
        val audioDir =
            File(ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi")

        if ((audioDir.exists() || audioDir.mkdir())) {
            val outputFile: File
            // The extension includes the dot, for example ".mp3", and it picks both the output
            // name and the FFmpeg command.
            val fileExtn = songData.path.substring(songData.path.lastIndexOf("."))
            // webm and mkv sources are written as mp4
            if (fileExtn == ".webm" || fileExtn == ".mkv") {
                outputFile = File(audioDir, "$filePrefix.mp4")
            } else {
                outputFile = File(audioDir, "$filePrefix$fileExtn")
            }

            // Probes cut_video.ext, then cut_video1.ext, cut_video2.ext and so on, and takes the
            // first name that does not exist, so earlier cuts are never overwritten.
            var newFile = outputFile
            var fileNo = 0
            while (newFile.exists()) {
                fileNo++
                if (fileExtn == ".webm" || fileExtn == ".mkv") {
                    newFile = File(audioDir, "$filePrefix$fileNo.mp4")
                } else {
                    newFile = File(audioDir, "$filePrefix$fileNo$fileExtn")
                }
            }

            Log.d("TAG", "startTrim: src: " + songData.path)
            Log.d("TAG", "startTrim: dest: " + newFile.absolutePath)
            Log.d("TAG", "startTrim: startMs: $startMs")
            Log.d("TAG", "startTrim: endMs: $endMs")
            outputFilePath = newFile.absolutePath


            val complexCommand: Array<String>

            // These container formats are re-encoded: input seek before -i, mpeg4 video at 2097152
            // bps, audio at 48000 bps in stereo at 22050 Hz. "-strict -2" permits FFmpeg's
            // experimental encoders. Times are whole seconds, so 3500 to 18700 ms gives -ss 3 -t
            // 15.
            if (fileExtn == ".webm" || fileExtn == ".mkv" || fileExtn == ".m4v" || fileExtn == ".mov") {
                complexCommand = arrayOf(
                    "-ss",
                    "" + startMs / 1000,
                    "-y",
                    "-i",
                    songData.path,
                    "-t",
                    "" + (endMs - startMs) / 1000,
                    "-vcodec",
                    "mpeg4",
                    "-b:v",
                    "2097152",
                    "-b:a",
                    "48000",
                    "-ac",
                    "2",
                    "-ar",
                    "22050",
                    "-strict",
                    "-2",
                    outputFilePath
                )
            }else{
            // Other formats are copied stream-for-stream without re-encoding. Here -ss comes after
            // -i, so FFmpeg reads and discards input up to the start, using the same whole-second
            // times.
            complexCommand = arrayOf(
                "-y",
                "-i",
                songData.path,
                "-ss",
                "" + startMs / 1000,
                "-t",
                "" + (endMs - startMs) / 1000,
                "-c",
                "copy",
                outputFilePath
            )
            }

            execFFmpegBinary(complexCommand, songData,outputFilePath)
        }
    }
    /**
     * The command runs asynchronously and reports a return code. On success, artwork saving takes
     * over and later clears the loading state. On cancel or failure, loading is cleared here. An
     * exception thrown while starting the command is caught and ignored.
     */
    private fun execFFmpegBinary(command: Array<String>, songData: LocalAudioModel,outPutFilePath:String) {
        try {
            FFmpeg.executeAsync(command) { executionId, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {
                    downloadAudioImage(outPutFilePath,songData)

                    Log.i(Config.TAG, "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    Log.i(Config.TAG, "Async command execution cancelled by user.")
                    mViewModel.setIsLoading(false)
                } else {
                    Log.i(
                        Config.TAG,
                        String.format(
                            "Async command execution failed with rc=%d.",
                            returnCode
                        )
                    )
                    mViewModel.setIsLoading(false)
                }
            }
        } catch (e: Exception) {
        }
    }
    /**
     * Saves to whatever file MediaHelper returns and records it in pictureFile. PNG is lossless,
     * so the quality argument 90 has no effect. Returns false only on the two caught I/O errors.
     */
    private fun storeImage(image: Bitmap): Boolean {
        pictureFile = MediaHelper.getInstance().getOutputMediaFile()
        try {
            val fos = FileOutputStream(pictureFile)
            image.compress(Bitmap.CompressFormat.PNG, 90, fos)
            fos.close()
            return true
        } catch (e: FileNotFoundException) {
            Log.d("TAG", "File not found: " + e.localizedMessage)
        } catch (e: IOException) {
            Log.d("TAG", "Error accessing file: " + e.message)
        }

        return false

    }

    /**
     * Loads the song's album art as a bitmap, tied to this fragment's lifecycle, and builds the
     * result in onResourceReady. The bitmap is written out right away and no reference is kept, so
     * onLoadCleared has nothing to release.
     */
    fun downloadAudioImage(audioFilePath: String,songData: LocalAudioModel) {
        Glide.with(this)
            .asBitmap()
            .load(songData.imagePath)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The result is delivered and the activity finished only after the artwork is
                    // written, so `pictureFile` points at the saved image. If it cannot be written,
                    // the cut song is still delivered, without an image.
                    if (!storeImage(resource)) pictureFile = null
                    mViewModel.setIsLoading(false)
                    val intent = Intent()
                    intent.putExtra("audio_cutter_file_path", audioFilePath)
                    // Duration in whole seconds, for example 3000 to 18000 ms gives 15.
                    intent.putExtra("audio_cutter_file_duration", (songData.endAtSec-songData.startFromSec)/1000)
                    intent.putExtra("audio_cutter_file_image", pictureFile?.absolutePath)
                    intent.putExtra("audio_cutter_file_name", songData.name)
                    intent.putExtra("audio_source","gallery")
                    // If the fragment is no longer attached, nothing is returned and the activity
                    // is not finished, although loading has already been cleared.
                    activity?.run {
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A song without album art goes with the app's music image instead.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Reuses onResourceReady so the fallback image takes the same save and result
                    // path.
                    onResourceReady(BitmapFactory.decodeResource(resources, R.drawable.hifi_music_normal), null)
                }
            })
    }
}
