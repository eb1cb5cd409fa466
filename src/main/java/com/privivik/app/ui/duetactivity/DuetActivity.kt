/*
 * Runs a duet screen: a downloaded reference video plays in one preview while the camera records
 * the user's clips, and those clips are then joined with the reference into one side-by-side
 * video. When the activity starts with a VideoForYouData extra, the download chain ends in
 * startPlayingVideo and setAudioDataAfterSelection, which set the recording cap, the progress bar
 * maximum and a MediaPlayer for the track. Each finished camera clip is appended to
 * generatedVideoFiles. The Next action sends a single clip straight to duetVideo, or first
 * concatenates several clips with Transcoder and then calls duetVideo. duetVideo's ffmpeg callback
 * opens PreviewActivity and finishes this activity. Mutable fields such as videoDuration,
 * selectedAudioFile, downloadVideoPathGloble and generatedVideoFiles carry state between these
 * asynchronous callbacks.
 */
package com.privivik.app.ui.duetactivity

import android.content.Intent
import android.graphics.PointF
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.downloader.Error
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityDuetBinding
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.previewactivity.PreviewActivity
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.invisible
import com.privivik.app.utils.setImage
import com.privivik.app.utils.setImageDrawable
import com.privivik.app.utils.visible
import com.privivik.app.videotrimmer.interfaces.OnK4LVideoListener
import com.privivik.app.videotrimmer.interfaces.OnTrimVideoListener
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Engine
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.transcoder.Transcoder
import com.otaliastudios.transcoder.TranscoderListener
import com.otaliastudios.transcoder.engine.TrackType

import kotlinx.android.synthetic.main.activity_duet.*

import java.io.File

/**
 * Records the user's clips beside a downloaded video, joins them side by side with ffmpeg, and
 * opens PreviewActivity with the result. Loading runs as a chain: audio file, then audio
 * image, then video. Each step starts only when the previous one has completed.
 */
class DuetActivity : BaseActivity<ActivityDuetBinding, DuetViewModel>(), DuetNavigator,
    OnTrimVideoListener {
    /**
     * Log tag for the Transcoder progress, cancel and failure messages; the camera and download
     * callbacks log under their own fixed tags.
     */
    var TAG = "CameraActivity"

    lateinit var binding: ActivityDuetBinding

    var countDownTimer: CountDownTimer? = null
    var ffmpegAudioExtractForSingleVideo: Long = 0
    var isSongSelectedFromScreen = false
    /**
     * Assigned only inside getViewModel, so every use below depends on getViewModel having run
     * first.
     */
    private lateinit var mViewModel: DuetViewModel
    /**
     * While true, onBackPressed ignores the back key; the completion of mergeVideoWithAudio resets
     * it to false.
     */
    var isNextClick = false

    // video recording
    var generatedVideoFiles = ArrayList<String>()
    /**
     * Progress timer created by startTimer; the stop button and onStop cancel it.
     */
    var timer: CountDownTimer? = null
    /**
     * Recording cap in seconds: captureVideo multiplies it by 1000 for takeVideoSnapshot, and it
     * is also the progress bar maximum. It stays 20 until the reference video's length or the
     * selected track's length replaces it.
     */
    var videoDuration = 20
    /**
     * Local path of the downloaded reference video, set in startPlayingVideo and used as the
     * right-hand input of duetVideo.
     */
    var downloadVideoPathGloble = ""

    /**
     * Created in prepareMediaPlayer; the isInitialized checks guard every release, because before
     * any track is chosen this lateinit has never been assigned.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * onPause pauses the track only while this flag is true.
     */
    var isMediaPlayerPlaying = false
    /**
     * Records whether the user pressed Stop. When it is false, a finished clip advances to Next
     * automatically.
     */
    var isStopClicked = false
    /**
     * Set by setPreviewVideoWithoutSongSelection; while true, the track's completion listener
     * restarts both the duet preview and the track.
     */
    var isVideoWithoutSong = false
    /**
     * Target file of the most recent Transcoder run; its completion callbacks read the path back
     * from here.
     */
    var outputFile: File? = null
    /**
     * An empty value means no track is selected, and cancelAction then previews the duet as it is
     * instead of muxing audio into it.
     */
    var selectedAudioFile = ""
    /**
     * These selected* values are the audio extras that goToPreviewScreen passes to
     * PreviewActivity.
     */
    var selectedAudioSource = ""
    var selectedAudioTitle = ""
    var selectedAudioImage = ""
    var selectedSystemAudioId = ""
    /**
     * Set once ffmpeg succeeds; cancelAction previews or muxes this file.
     */
    var finalDuetVideoPathWithoutSong = ""
    /**
     * Length in milliseconds; the sound button passes it on in whole seconds.
     */
    var videoWithoutSongTime: Long = 0

    /**
     * While true, onPause calls onVideoClick on the reference preview.
     */
    var isWithoutSongVideoPlaying = false

    /**
     * The reference item taken from the intent extra. Its audio object is updated during the
     * downloads to hold local file paths.
     */
    var videoData: VideoForYouData? = null

    /**
     * Registered in onResume and removed in onPause and onStop, so it is attached only while the
     * screen is in the foreground. Of these callbacks, only recording start and video taken change
     * the UI.
     */
    var cameraListner: CameraListener = object : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            Log.i("CameraHifi", "onCameraOpened")
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Log.i("CameraHifi", "onCameraError")
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)

        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            Log.i("CameraHifi", "onVideoTaken")
            // Records the clip's path and decides whether to continue to the duet automatically.
            changeViewAfterVideoTaken(result)

        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            Log.i("CameraHifi", "onVideoRecordingStart")
            // Starts the progress timer and swaps the controls into recording mode.
            videoRecordingStart()

        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            Log.i("CameraHifi", "onVideoRecordingEnd")

        }

        override fun onExposureCorrectionChanged(
            newValue: Float,
            bounds: FloatArray,
            fingers: Array<PointF>?
        ) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            Log.i("CameraHifi", "onExposureCorrectionChanged")

        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            Log.i("CameraHifi", "onZoomChanged")
        }

    }

    /**
     * Sets up the screen, then starts the download chain only when the intent carries a video.
     * Without that extra, nothing is downloaded and downloadVideoPathGloble stays empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        // mViewModel is already set here only because getViewModel has run before this line;
        // otherwise the lateinit access throws.
        mViewModel.setNavigator(this)
        setListener()
        setFullscreen()
        camera.setLifecycleOwner(this)
        videoData = videoDataIntent

        if (videoData != null) {
            downloadVideoAndAudio()
        }

    }

    /**
     * Reading this property also stores the value in videoData as a side effect. The cast is not a
     * safe cast, so a value of another type under "video_data" throws.
     */
    private val videoDataIntent: VideoForYouData?
        get() {
            var data: VideoForYouData? = null
            if (intent != null && intent!!.extras != null && intent?.extras?.containsKey("video_data")!!) {
                data =
                    intent?.extras?.getSerializable("video_data") as VideoForYouData
                videoData = data
            }
            return data
        }

    /**
     * CAMERA2 is chosen only for SDK levels strictly above O: level 27 gets CAMERA2, while level
     * 26 and below get CAMERA1. The listener is added again on each resume because onPause removes
     * it.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            camera.setEngine(Engine.CAMERA2)
        } else {
            camera.setEngine(Engine.CAMERA1)
        }
        camera.addCameraListener(cameraListner)
    }

    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }
        // Close returns to the camera activity instead of only finishing this one.
        ivClose.setOnClickListener {
            Flow.startCameraActivity(this)
            finish()
        }

        llFlip.setOnClickListener {
            toggleCamera()
        }
        llFlash.setOnClickListener {
            flashCamera()
        }
        // Resetting isStopClicked means a recording that ends at the duration cap advances to Next
        // on its own.
        ivPlay.setOnClickListener {
            captureVideo()
            isStopClicked = false
        }
        // Marking the stop as user-driven keeps changeViewAfterVideoTaken from auto-clicking Next,
        // so the user can record more clips first.
        ivStop.setOnClickListener {
            if (camera.isTakingVideo) {
                camera.stopVideo()
            }
            timer?.cancel()
            isStopClicked = true
        }
        // Hides the recording controls and turns the flash off whatever its mode, then starts
        // processing. With no recorded clips, neither branch runs and the controls simply stay
        // hidden.
        llNext.setOnClickListener {
            isStopClicked = false
            llNext.hide()
            ivPlay.hide()
            rlTimeTop.hide()

            when (camera.flash) {
                Flash.TORCH -> {
                    camera.flash = Flash.OFF
                }
                else -> {
                    camera.flash = Flash.OFF
                }
            }

            // One clip goes straight to ffmpeg. Several clips are first concatenated by
            // Transcoder, and its completion callback then calls duetVideo with the merged file.
            if (generatedVideoFiles.size == 1) {
                duetVideo(generatedVideoFiles[0], downloadVideoPathGloble)
            } else if (generatedVideoFiles.size > 1) {
                mViewModel.setIsLoading(true)

                mergeMoreThanOneVideoWithTranscoder(generatedVideoFiles.toTypedArray())
            }

        }
        rlSound.setOnClickListener {
            // Milliseconds become whole seconds, truncated: 15400 ms is passed as 15.
            Flow.startSongSelectionActivity(this, (videoWithoutSongTime / 1000).toInt())
        }
    }

    /**
     * Facing switches only when no picture or video capture is running.
     */
    private fun toggleCamera() {
        if (!camera.isTakingPicture && !camera.isTakingVideo) {
            camera.toggleFacing()
        }
    }

    /**
     * Cycles between OFF and TORCH; any other flash mode falls back to OFF, so the next tap gives
     * TORCH.
     */
    private fun flashCamera() {
        when (camera.flash) {
            Flash.OFF -> {
                camera.flash = Flash.TORCH
            }
            Flash.TORCH -> {
                camera.flash = Flash.OFF
            }
            else -> {
                camera.flash = Flash.OFF
            }
        }
    }

    /**
     * The same button stops a running recording. Otherwise a new output file is requested and the
     * cap is converted to milliseconds: a videoDuration of 18 gives 18000.
     */
    private fun captureVideo() {
        if (camera.isTakingVideo) {
            camera.stopVideo()
        } else {
            val videoFile = MediaHelper.getInstance().videoOutputFile
            camera.takeVideoSnapshot(videoFile, videoDuration * 1000)
        }
    }

    /**
     * Called from onVideoRecordingStart. It starts the timer with the current videoDuration and
     * calls onVideoClick on the reference preview at the same moment, so both begin together.
     */
    fun videoRecordingStart() {
        progressBar.visible()
        llEffect.hide()
        llUpload.hide()
        llNext.hide()
        hideRightSidePart()
        ivBack.hide()
        ivClose.visible()
        rlTimeTop.visible()
        startTimer(videoDuration)
        videoPreviewWithoutSong.onVideoClick()
        ivPlay.hide()
        ivStop.visible()
    }

    private fun hideRightSidePart() {
        llFlip.hide()
        llFlash.hide()
    }

    /**
     * Restores the idle controls; in this class it is called only from mergeVideoWithAudio's
     * completion.
     */
    fun videoRecordingEnd() {
        progressBar.hide()
        llEffect.visible()
        llUpload.visible()
        llNext.hide()
        visibleRightSidePart()
        ivBack.visible()
        ivClose.hide()
        rlTimeTop.hide()
        ivPlay.visible()
        ivStop.hide()
    }

    private fun visibleRightSidePart() {
        llFlip.visible()
        llFlash.visible()
    }

    private fun visibleFlipAndFlashPart() {
        llFlip.visible()
        llFlash.visible()
    }

    /**
     * Counts up once per second for secondInt seconds: 20 gives a 20000 ms countdown.
     */
    private fun startTimer(secondInt: Int) {
        // seconds elapsed since recording started, shown on the progress bar
        var seconds = 0
        timer = object : CountDownTimer(secondInt * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                seconds++
                progressBar.progress = seconds
            }

            override fun onFinish() {
                // Forces the bar to its full value at the end, even if the last tick did not reach
                // it.
                progressBar.progress = secondInt
            }
        }
        timer!!.start()

    }

    override fun getLayoutId(): Int = R.layout.activity_duet

    override fun getBindingVariable(): Int = BR.viewModel

    /**
     * Besides returning the view model, this assigns mViewModel, which onCreate and every loading
     * toggle rely on.
     */
    override fun getViewModel(): DuetViewModel {
            mViewModel =
                ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
                    DuetViewModel::class.java
                )

            return mViewModel
        }

    /**
     * Detaches the camera listener, cancels both timers and releases the track player. Any
     * exception from stopping a player in the wrong state is caught, so teardown still reaches
     * super.onStop.
     */
    override fun onStop() {
        if (camera != null) {
            camera.removeCameraListener(cameraListner)
        }
        if (timer != null) {
            timer!!.cancel()
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }

        try {
            if (this::mediaPlayer.isInitialized) {
                mediaPlayer.stop()
                mediaPlayer.reset()
                mediaPlayer.release()
            }
            Log.i("ONNNS", "ONSTOP")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()

    }

    override fun onDestroy() {

        Log.i("ONNNS", "ONBACKPRESS")
        super.onDestroy()
    }

    /**
     * Back is swallowed while isNextClick is true.
     */
    override fun onBackPressed() {
        if (!isNextClick) {
            super.onBackPressed()
        }
    }



    /**
     * Removing the listener here pairs with the add in onResume, which prevents duplicate
     * registrations. The player and the preview are paused only when their flags say they are
     * playing.
     */
    override fun onPause() {
        super.onPause()
        if (camera != null) {
            camera.removeCameraListener(cameraListner)
        }
        try {
            if (isMediaPlayerPlaying) {
                mediaPlayer.pause()
            }
            if (isWithoutSongVideoPlaying) {
                videoPreviewWithoutSong.onVideoClick()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTrimStarted() {

    }

    override fun getResult(uri: Uri?) {

    }

    /**
     * Reached through the trim listener. With no track, the duet file goes to preview unchanged.
     * With a track, the list is reused as a one-element input and the track becomes the only audio
     * source.
     */
    override fun cancelAction() {
        if (selectedAudioFile.isEmpty()) {
            goToPreviewScreen(finalDuetVideoPathWithoutSong)
        } else {
            mViewModel.setIsLoading(true)
            generatedVideoFiles.clear()
            generatedVideoFiles.add(finalDuetVideoPathWithoutSong)
            mergeVideoWithAudio(generatedVideoFiles.toTypedArray(), selectedAudioFile)
        }
    }

    /**
     * Appends the new clip's path and shows Next. If the recording ended without Stop being
     * pressed, Next is clicked programmatically and the duet starts at once.
     */
    private fun changeViewAfterVideoTaken(result: VideoResult) {
        val file = result.file
        generatedVideoFiles.add(file.absolutePath)

        llNext.visible()
        llEffect.invisible()
        ivPlay.visible()
        ivStop.hide()
        visibleFlipAndFlashPart()
        videoPreviewWithoutSong.onVideoClick()

        if (!isStopClicked) {
            llNext.performClick()
        }
    }

    /**
     * Adds every path as a video source, in array order. Audio comes from audioFile when one is
     * given, and otherwise from the same clips in the same order, so each clip keeps its own
     * sound.
     */
    private fun mergeVideoWithAudio(results: Array<String>, audioFile: String) {
        outputFile = MediaHelper.getInstance().videoOutputFile
        val ts = Transcoder.into(outputFile?.absolutePath.toString())
        for (filePath in results) {
            ts.addDataSource(TrackType.VIDEO, filePath)
        }

        if (audioFile.isNotEmpty()) {
            ts.addDataSource(TrackType.AUDIO, audioFile)
        } else {
            for (filePath in results) {
                ts.addDataSource(TrackType.AUDIO, filePath)
            }
        }

        ts.setListener(object : TranscoderListener {
            override fun onTranscodeProgress(progress: Double) {
                Log.i(TAG, "onTranscodeProgress: $progress")
            }

            // Any completion code leads to the preview with the Transcoder output and the
            // selected* audio extras.
            override fun onTranscodeCompleted(successCode: Int) {
                mViewModel.setIsLoading(false)
                videoRecordingEnd()
                isNextClick = false
                goToPreviewScreen(outputFile?.absolutePath.toString())
            }

            override fun onTranscodeCanceled() {
                mViewModel.setIsLoading(false)
                Log.i(TAG, "onTranscodeCanceled: ")
            }

            override fun onTranscodeFailed(exception: Throwable) {
                mViewModel.setIsLoading(false)
                Log.i(TAG, "onTranscodeFailed: " + exception.message)
            }
        }).transcode()
    }

    /**
     * The chain starts only when the item has an audio object. With no audio, nothing is
     * downloaded, including the video.
     */
    private fun downloadVideoAndAudio() {
        videoData?.let { videoData ->

            videoData.audio?.let { audio ->

                downloadAudioFile(audio)
            }

        }
    }

    /**
     * Switches loading on for the whole chain; only cancel or error here, or the end of the video
     * download, switch it off. The file is named after the current millisecond clock with an .mp3
     * extension.
     */
    private fun downloadAudioFile(audio: Audio) {
        mViewModel.setIsLoading(true)
        val fileName = System.currentTimeMillis().toString() + ".mp3"
        val audioDownload = PRDownloader.download(
            audio.fileUrl,
            ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {

            }
            .setOnPauseListener {
            }
        audioDownload.setOnCancelListener(object : OnCancelListener {
            override fun onCancel() {
                mViewModel.setIsLoading(false)
                Log.i(
                    "Download",
                    "setOnCancelListener"
                )

            }

        }).setOnProgressListener {
        }.start(object : OnDownloadListener {

            override fun onError(error: Error?) {
                mViewModel.setIsLoading(false)
                Log.i(
                    "Download",
                    "error-->" + error.toString()
                )
            }

            override fun onDownloadComplete() {
                Log.i(
                    "Download",
                    "onDownloadComplete"
                )

                // The local path is rebuilt from the same directory and file name that were passed
                // to the downloader, then stored on the audio object for later steps.
                audio.afterDownloadAudioFileUrl =
                    ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi" + "/" + fileName

                downloadAudioImage(audio)
            }

        })


    }

    /**
     * Second step of the chain. On success it replaces audio.imageUrl with the local file path, so
     * setAudioDataAfterSelection and the preview extras receive a file path rather than the remote
     * address.
     */
    fun downloadAudioImage(audio: Audio) {
        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val imageDownload = PRDownloader.download(
            audio.imageUrl,
            ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {

            }
            .setOnPauseListener {
            }
        imageDownload.setOnCancelListener(object : OnCancelListener {
            override fun onCancel() {
                mViewModel.setIsLoading(false)
                Log.i(
                    "Download",
                    "setOnCancelListener"
                )
            }

        }).setOnProgressListener {
        }.start(object : OnDownloadListener {

            override fun onError(error: Error?) {
                mViewModel.setIsLoading(false)
                Log.i(
                    "Download",
                    "error-->" + error.toString()
                )
            }

            override fun onDownloadComplete() {
                audio.imageUrl =
                    ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi" + "/" + fileName

                downloadVideo()
            }

        })


    }

    /**
     * Final step: downloads the reference video, starts its preview, and then measures the
     * downloaded track to set up playback.
     */
    private fun downloadVideo() {
        val fileName = System.currentTimeMillis().toString() + ".mp4"
        val videoDownload = PRDownloader.download(
            videoData?.fileUrl,
            ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {

            }
            .setOnPauseListener {
            }
        videoDownload.setOnCancelListener {

        }.setOnProgressListener {
        }.start(object : OnDownloadListener {

            override fun onError(error: Error?) {
                mViewModel.setIsLoading(false)
            }

            override fun onDownloadComplete() {
                Log.i(
                    "Download",
                    "onDownloadComplete"
                )
                // Loading ends here even though prepareMediaPlayer below switches it on again
                // until the player is ready.
                mViewModel.setIsLoading(false)

                startPlayingVideo(ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi" + "/" + fileName)


                videoData?.let { videoData ->

                    videoData.audio?.let { audio ->

                        // create gives null for audio that cannot be opened; the length is then 0.
                        val mp: MediaPlayer? = MediaPlayer.create(
                            this@DuetActivity,
                            Uri.parse(audio.afterDownloadAudioFileUrl)
                        )
                        // The player reports milliseconds, and the call below divides by 1000 with
                        // truncation: 30500 ms gives 30 seconds.
                        val duration = mp?.duration ?: 0
                        mp?.release()

                        // The downloaded track is always tagged "user-generated" and given an
                        // empty system id.
                        setAudioDataAfterSelection(
                            (duration / 1000),
                            audio.afterDownloadAudioFileUrl,
                            audio.imageUrl,
                            audio.title,
                            "user-generated",
                            ""
                        )

                    }
                }
            }

        })
    }

    /**
     * Shared by the download chain and the song picker result. The track's length in seconds
     * replaces the recording cap and the bar maximum, and the player is rebuilt before the picture
     * and title are shown.
     */
    private fun setAudioDataAfterSelection(
        audioFileDuration: Int,
        audioFileUrl: String,
        audioImage: String,
        title: String,
        source: String,
        audioSystmeId: String
    ) {
        videoDuration = audioFileDuration
        progressBar.max = videoDuration
        selectedAudioFile = audioFileUrl
        prepareMediaPlayer()
        selectedAudioImage = audioImage
        ivSound.setImage(audioImage, 0)
        selectedAudioTitle = title
        tvSound.text = selectedAudioTitle
        selectedAudioSource = source
        selectedSystemAudioId = audioSystmeId
    }

    /**
     * Releases any previous player and prepares a new one synchronously on the calling thread. Any
     * exception, such as an unreadable path, shows a toast and clears loading, so the screen is
     * not left stuck.
     */
    private fun prepareMediaPlayer() {
        mViewModel.setIsLoading(true)
        if (this::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer.setDataSource(selectedAudioFile)
            mediaPlayer.setOnPreparedListener { mediaPlayer ->
                mViewModel.setIsLoading(false)
                videoPreviewWithoutSong.onVideoClick()
                llBottom.visible()
                llRightSide.visible()
            }
            // The track loops only in without-song mode, where the duet preview and the track
            // restart together from zero.
            mediaPlayer.setOnCompletionListener {
                if (isVideoWithoutSong) {
                    videoPreviewWithoutSongDuet.onVideoPlayAgain()
                    if (this@DuetActivity::mediaPlayer.isInitialized && (selectedAudioFile.isNotEmpty())) {
                        mediaPlayer.seekTo(0)
                        mediaPlayer.start()
                    }
                }

            }
            mediaPlayer.prepare()
        } catch (e: Exception) {
            Toast.makeText(
                this@DuetActivity,
                "Sorry we are unable to load your audio!",
                Toast.LENGTH_LONG
            ).show()
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }


    /**
     * Points the reference preview at the local file. When it is prepared, its real duration is
     * read from the file's metadata.
     */
    fun startPlayingVideo(downloadVideoPath: String) {
        downloadVideoPathGloble = downloadVideoPath

        videoPreviewWithoutSong.setMaxDuration(20)
        videoPreviewWithoutSong.setOnTrimVideoListener(this@DuetActivity)
        videoPreviewWithoutSong.setVideoURI(Uri.parse(downloadVideoPath))

        videoPreviewWithoutSong.setOnK4LVideoListener(object : OnK4LVideoListener {
            override fun onVideoPrepared(mediaPlayer: MediaPlayer?) {
                videoPreviewWithoutSong.onVideoClick()
                llBottom.visible()
                llRightSide.visible()

                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(this@DuetActivity, Uri.parse(downloadVideoPath))
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                retriever.release()
                val timeInMillisec: Long = time.toLong()
                Log.i("Duration", timeInMillisec.toString())

                // Sets the recording cap, and the progress bar maximum with it, to the reference
                // video's length in whole seconds, truncated: 18750 ms gives 18.
                // setAudioDataAfterSelection also assigns both, so whichever runs later decides.
                videoDuration = (timeInMillisec / 1000).toInt()
                progressBar.max = videoDuration
            }

        })
    }

    /**
     * Scales both inputs to 480x640 and sets square pixels so hstack gets equal heights, placing
     * the recording on the left and the reference on the right in a 960x640 frame. amix mixes both
     * audio streams, -y overwrites the output, and "-vsync 0" passes frame timestamps through.
     */
    private fun duetVideo(recordedVideoPath: String, downloadedVideoPath: String) {
        mViewModel.setIsLoading(true)
        val outputFile = MediaHelper.getInstance().videoOutputFile

        executeCommand(
            arrayOf(
                "-y",
                "-i",
                recordedVideoPath,
                "-i",
                downloadedVideoPath,
                "-filter_complex",
                "[0:v]scale=480:640,setsar=1[l];[1:v]scale=480:640,setsar=1[r];[l][r]hstack;[0][1]amix",
                "-vsync",
                "0",
                outputFile.path
            ), outputFile
        )
    }

    /**
     * Runs ffmpeg asynchronously; the catch covers only exceptions thrown while starting the job.
     * On success the result is stored and PreviewActivity opens with the duet flag. A cancel or
     * failure just clears loading, and the screen stays as it is.
     */
    private fun executeCommand(commandArray: Array<String>, outputFilePath: File) {
        try {
            FFmpeg.executeAsync(commandArray) { executionId, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {
                    mViewModel.setIsLoading(false)
                    finalDuetVideoPathWithoutSong = outputFilePath.absolutePath

                    val intent = Intent(this@DuetActivity, PreviewActivity::class.java)
                    intent.putExtra("video_file_path", outputFilePath.absolutePath)
                    // The audio extras here come from the downloaded videoData, not from the
                    // selected* fields used by goToPreviewScreen, and no system id is sent.
                    intent.putExtra("audio_file_path",videoData?.audio?.afterDownloadAudioFileUrl)
                    intent.putExtra("audio_title", videoData?.audio?.title)
                    intent.putExtra("audio_image", videoData?.audio?.imageUrl)
                    intent.putExtra("audio_source", "user-generated")
                    intent.putExtra("this_is_duet_video", "1")
                    startActivity(intent)
                    finish()

                    Log.i(
                        Config.TAG,
                        "Async command execution completed successfully."
                    )
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    mViewModel.setIsLoading(false)
                    Log.i(
                        Config.TAG,
                        "Async command execution cancelled by user."
                    )
                } else {
                    mViewModel.setIsLoading(false)
                    Log.i(
                        Config.TAG,
                        String.format(
                            "Async command execution failed with rc=%d.",
                            returnCode
                        )
                    )
                }
            }
        } catch (e: Exception) {
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }

    /**
     * Opens the preview with the selected* audio fields and closes this screen.
     */
    private fun goToPreviewScreen(outputFilePath: String) {
        val intent = Intent(this, PreviewActivity::class.java)
        intent.putExtra("video_file_path", outputFilePath)
        intent.putExtra("audio_file_path", selectedAudioFile)
        intent.putExtra("audio_title", selectedAudioTitle)
        intent.putExtra("audio_image", selectedAudioImage)
        intent.putExtra("audio_source", selectedAudioSource)
        intent.putExtra("audio_systme_id", selectedSystemAudioId)
        startActivity(intent)
        finish()
    }

    /**
     * Switches to without-song mode: resets the sound label, shows the second preview capped at
     * 20, and clears any recorded clips.
     */
    private fun setPreviewVideoWithoutSongSelection(
        timeInMillisec: Long,
        localFilePath: String
    ) {
        isVideoWithoutSong = true
        videoWithoutSongTime = timeInMillisec
        ivSound.setImageDrawable(R.drawable.sound, 0)
        tvSound.text = resources.getString(R.string.sound)
        llBottom.hide()
        videoPreviewWithoutSongDuet.visible()
        hideRightSidePart()
        videoPreviewWithoutSongDuet.setMaxDuration(20)
        videoPreviewWithoutSongDuet.setOnTrimVideoListener(this@DuetActivity)
        videoPreviewWithoutSongDuet.setVideoURI(Uri.parse(localFilePath))
        isWithoutSongVideoPlaying = true
        generatedVideoFiles.clear()
    }

    /**
     * Concatenates the clips, taking video and audio from each in order. Loading, already switched
     * on by Next, stays on through the ffmpeg step that the completion callback starts.
     */
    private fun mergeMoreThanOneVideoWithTranscoder(results: Array<String>) {
        outputFile = MediaHelper.getInstance().videoOutputFile
        val ts = Transcoder.into(outputFile?.absolutePath.toString())
        for (filePath in results) {
            ts.addDataSource(TrackType.VIDEO, filePath)
        }
        for (filePath in results) {
            ts.addDataSource(TrackType.AUDIO, filePath)
        }

        ts.setListener(object : TranscoderListener {
            override fun onTranscodeProgress(progress: Double) {
                Log.i(TAG, "onTranscodeProgress: $progress")
            }

            override fun onTranscodeCompleted(successCode: Int) {
                // The list is cleared before the duet starts, so a later Next cannot reuse these
                // clips.
                generatedVideoFiles.clear()
                duetVideo(
                    outputFile?.absolutePath.toString(),
                    downloadVideoPathGloble
                )
            }

            override fun onTranscodeCanceled() {
                mViewModel.setIsLoading(false)
                Log.i(TAG, "onTranscodeCanceled: ")
            }

            override fun onTranscodeFailed(exception: Throwable) {
                mViewModel.setIsLoading(false)
                Log.i(TAG, "onTranscodeFailed: " + exception.message)
            }
        }).transcode()
    }

    override fun onError(message: String?) {

    }

    /**
     * Handles the song picker, request code 604. Missing string keys become empty strings, and a
     * missing duration becomes 0 through getLong's default, which would set the cap and bar
     * maximum to 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 604) {
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    // Taken as seconds, since setAudioDataAfterSelection stores it directly as
                    // videoDuration.
                    val fileDuration = bundle.getLong("audio_cutter_file_duration").toInt()
                    val filePath = if (bundle.containsKey("audio_cutter_file_path") && bundle.getString(
                            "audio_cutter_file_path"
                        ).toString().isNotEmpty()
                    ) {
                        bundle.getString("audio_cutter_file_path").toString()
                    } else {
                        ""
                    }
                    val fileImage =
                        if (bundle.containsKey("audio_cutter_file_image")) bundle.getString("audio_cutter_file_image") ?: "" else ""
                    val fileTitle =
                        if (bundle.containsKey("audio_cutter_file_name")) bundle.getString("audio_cutter_file_name") ?: "" else ""
                    val audioSource =
                        if (bundle.containsKey("audio_source")) bundle.getString("audio_source") ?: "" else ""
                    val audioSystmeId =
                        if (bundle.containsKey("audio_systme_id")) bundle.getString("audio_systme_id") ?: "" else ""
                    isSongSelectedFromScreen = true
                    setAudioDataAfterSelection(
                        fileDuration,
                        filePath,
                        fileImage,
                        fileTitle,
                        audioSource,
                        audioSystmeId
                    )
                }
            }
        }
    }
}
