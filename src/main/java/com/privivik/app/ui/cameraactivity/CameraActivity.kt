/*
 * Records one or more video clips through a CameraView, optionally against a chosen audio track,
 * and turns them into a single video for preview. The play button calls captureVideo. The camera
 * listener then drives the rest: onVideoRecordingStart starts the on-screen timer and audio, and
 * onVideoTaken appends each clip path to generatedVideoFiles. The next button picks one pipeline
 * from the speed mode, the clip count and whether audio is selected: a speed transcode, FFmpeg
 * audio extraction, a Transcoder merge with the selected audio, or a merge without audio. Fields
 * such as videoDuration, progressBar.progress, isNewNextClick and isNextClick carry state across
 * these asynchronous callbacks. Successful runs end either in the in-screen preview
 * (videoPreviewWithoutSong) or in PreviewActivity, which is started before this activity finishes.
 */
package com.privivik.app.ui.cameraactivity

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
import com.arthenica.mobileffmpeg.ExecuteCallback
import com.arthenica.mobileffmpeg.FFmpeg
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityCameraBinding
import com.privivik.app.fragment.TimerBottomSheetFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.Audio
import com.privivik.app.ui.previewactivity.PreviewActivity
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.invisible
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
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

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_camera.*

class CameraActivity : BaseActivity<ActivityCameraBinding, CameraViewModel>(), CameraNavigator,
    OnTrimVideoListener {

    // Assigned from viewDataBinding in onCreate.
    lateinit var binding: ActivityCameraBinding
    // Assigned only inside getViewModel; onCreate and every callback read this field, so
    // getViewModel must have run before onCreate reaches setNavigator.
    private lateinit var mViewModel: CameraViewModel
    // Audio passed in under the "audio_obj" extra; while it is non-null, prepareMediaPlayer's
    // prepared listener starts playback at once.
    var audio: Audio? = null
    // Set by the stop button. changeViewAfterVideoTaken clicks next automatically only while this
    // is false, which is the case when a recording ends by reaching its maximum duration.
    var isStopClicked = false
    // True once a speed other than 1x was applied before the first clip; the next handler then
    // takes the mergeVideoWithSpeed path ahead of every other branch.
    var isSloFastmotion = false
    // Output of the latest merge or transcode. Completion callbacks read this field rather than a
    // local, so it must still point at that job's file when they run.
    var outputFile: File? = null
    // Execution id returned by FFmpeg.executeAsync for the audio extraction.
    var ffmpegAudioExtractForSingleVideo: Long = 0
    // Execution id returned by FFmpeg.executeAsync for the concat merge.
    var ffmpegMoreThanOneVideoMerge: Long = 0
    // True while a next pipeline is running; onBackPressed ignores back until a completion, cancel
    // or failure callback resets it.
    var isNextClick = false
    // Absolute paths of the recorded clips, in recording order. The list is cleared once the clips
    // are merged into one file or shown in the in-screen preview.
    var generatedVideoFiles = ArrayList<String>()
    // Speed picked for the first clip: 3 or 2 for fast, -2 or -3 for slow. mergeVideoWithSpeed
    // maps the negative values to rates of 0.5 and 0.33.
    var speedGloble: Float = 0F
    // Set by cancelAction. It makes the next handler and the merge callbacks extract audio and
    // open PreviewActivity instead of showing the in-screen preview.
    var isNewNextClick = false
    // MP3 destination of getAudioFromSingleVideo.
    private var audioFile: File? = null
    // Set when the in-screen preview is shown; the player's completion listener then restarts both
    // the preview video and the audio.
    var isVideoWithoutSong = false
    private val ACTION_CHOOSE_VIDEO = 883

    // An empty value means no audio is chosen, and the next handler's branch choice depends on
    // that.
    var selectedAudioFile = ""
    var selectedAudioSource = ""
    var selectedAudioTitle = ""
    var selectedAudioImage = ""
    // Replaced with a new player on every audio selection by prepareMediaPlayer. The isInitialized
    // checks guard every use before the first selection.
    lateinit var mediaPlayer: MediaPlayer
    // Forwarded to PreviewActivity as "audio_systme_id" by mergeVideoWithAudio.
    var selectedSystemAudioId = ""
    // Captured in onPause so that onResume restarts only a player that was actually playing.
    var isMediaPlayerPlaying: Boolean = false

    // Recording progress timer from startTimer; cancelled by the stop button and onStop.
    var timer: CountDownTimer? = null
    // Recording limit in seconds and the progress bar's maximum. It is replaced by the audio
    // length on selection, scaled by setDataBasedOnSpeed, or set by the countdown.
    var videoDuration = 20
    var videoWithoutSongPath: String = ""
    // Length of the in-screen preview video in milliseconds; the sound button passes it on in
    // whole seconds.
    var videoWithoutSongTime: Long = 0
    // Mirrors whether the in-screen preview is active, so onPause and onResume call onVideoClick
    // on it in pairs.
    var isWithoutSongVideoPlaying: Boolean = false
    // Countdown before an automatic recording, from startCountDownTimer; cancelled in onStop.
    var countDownTimer: CountDownTimer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding!!
        mViewModel.setNavigator(this)
        setListener()
        setFullscreen()
        // Ties the camera's opening and closing to this activity's lifecycle.
        camera.setLifecycleOwner(this)
        val audioFromIntent = getAudioFromIntent()
        audio = audioFromIntent
        if (audioFromIntent != null) {
            // A throwaway player is created only to read the audio length in milliseconds.
            // Dividing by 1000 truncates, so a 15700 ms track gives a 15 s limit; the player is
            // released right after.
            val mediaPlayer: MediaPlayer =
                MediaPlayer.create(this, Uri.parse(audioFromIntent.afterDownloadAudioFileUrl))
            // Intent audio always gets source "user-generated" and an empty system id.
            setAudioDataAfterSelection(
                mediaPlayer.duration / 1000,
                audioFromIntent.afterDownloadAudioFileUrl, audioFromIntent.imageUrl, audioFromIntent.title,
                "user-generated", ""
            )
            mediaPlayer.release()
        }
    }

    // Makes the audio's length the recording limit and the progress bar maximum, then builds a
    // player for the file and shows its image and title. selectedAudioFile must be assigned before
    // prepareMediaPlayer, which reads that field as its data source.
    private fun setAudioDataAfterSelection(
        seconds: Int,
        afterDownloadAudioFileUrl: String,
        image: String,
        title: String,
        source: String,
        systemId: String
    ) {
        videoDuration = seconds
        progressBar.max = videoDuration
        selectedAudioFile = afterDownloadAudioFileUrl
        prepareMediaPlayer()
        selectedAudioImage = image
        ivSound.setImage(image, 0)
        selectedAudioTitle = title
        tvSound.text = selectedAudioTitle
        selectedAudioSource = source
        selectedSystemAudioId = systemId
    }

    // Returns null when there are no extras or no "audio_obj" key; a present value is cast to
    // Audio.
    private fun getAudioFromIntent(): Audio? {
        var audio: Audio? = null
        if (intent != null && intent.extras != null) {
            if (intent.extras!!.containsKey("audio_obj")) {
                audio = intent.extras!!.getSerializable("audio_obj") as Audio
            }
        }
        return audio
    }

    // The engine is chosen again on every resume: Camera2 above API 26, Camera1 otherwise. The
    // listener is added back here because onPause and onStop remove it.
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            camera.engine = Engine.CAMERA2
        } else {
            camera.engine = Engine.CAMERA1
        }
        camera.addCameraListener(cameraListner)

        // Undoes what onPause did: it restarts audio that was playing and calls onVideoClick on
        // the preview again.
        try {
            if (isMediaPlayerPlaying)
                mediaPlayer.start()
            if (isWithoutSongVideoPlaying)
                videoPreviewWithoutSong.onVideoClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Wires every control on the screen; onCreate calls it once.
    private fun setListener() {

        ivBack.setOnClickListener {
            finish()
        }

        // Starts a fresh camera screen and finishes this one, so this instance's clip list and
        // audio selection are dropped.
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

        // Speed only takes effect before the first clip, because setDataBasedOnSpeed returns early
        // once generatedVideoFiles holds a path. With no speed option selected, no branch runs and
        // isSloFastmotion keeps its earlier value.
        ivPlay.setOnClickListener {
            //Start video.
            if (tvThreex.isSelected) {
                setDataBasedOnSpeed(3f)
            } else if (tvTwox.isSelected) {
                setDataBasedOnSpeed(2f)
            } else if (tvOnex.isSelected) {
                isSloFastmotion = false
            } else if (tvMinus2x.isSelected) {
                setDataBasedOnSpeed(-2f)
            } else if (tvMinus3x.isSelected) {
                setDataBasedOnSpeed(-3f)
            }
            captureVideo()
            isStopClicked = false
        }

        // stopVideo leads to onVideoTaken. Setting isStopClicked keeps that callback from clicking
        // next, so the user can record more clips; the timer and audio pause in step with the
        // recording.
        ivStop.setOnClickListener {
            //Stop video.
            if (camera.isTakingVideo) {
                camera.stopVideo()
            }
            if (timer != null) {
                timer?.cancel()
            }
            if (::mediaPlayer.isInitialized)
                mediaPlayer.pause()
            isStopClicked = true
        }

        // Hides recording controls, pauses audio and dispatches the clips. The branches are tested
        // in order, so speed mode wins over every audio case. With zero clips, no branch runs.
        llNext.setOnClickListener {
            isStopClicked = false
            llNext.hide()
            ivPlay.hide()
            rlTimeTop.hide()
            // Both branches switch the flash off, so the torch is never left on during processing
            // or preview.
            when (camera.flash) {
                Flash.TORCH -> {
                    camera.flash = Flash.OFF
                }
                else -> camera.flash = Flash.OFF
            }
            try {
                if (::mediaPlayer.isInitialized) {
                    if (mediaPlayer.isPlaying)
                        mediaPlayer.pause()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isSloFastmotion) {
                isNextClick = true
                if (generatedVideoFiles.size > 0) {
                    mViewModel.setIsLoading(true)
                    mergeVideoWithSpeed(
                        generatedVideoFiles.toTypedArray(),
                        selectedAudioFile,
                        speedGloble
                    )
                }
            } else if (generatedVideoFiles.size == 1 && selectedAudioFile.length == 0) {
                // Set only through cancelAction: the single clip's audio is extracted and
                // PreviewActivity opens. Otherwise the clip goes to the in-screen preview.
                if (isNewNextClick) {
                    mViewModel.setIsLoading(true)
                    getAudioFromSingleVideo(generatedVideoFiles[0])
                    isNewNextClick = false
                } else {
                    // The length comes from the seconds counter, so 12 recorded seconds give 12000
                    // ms.
                    setPreviewVideoWithoutSongSelection(
                        (progressBar.progress * 1000).toLong(),
                        generatedVideoFiles[0]
                    )
                }
            } else if (generatedVideoFiles.size > 0 && selectedAudioFile.isNotEmpty()) {
                // Any clip count with selected audio: the clips are concatenated and the selected
                // track becomes the output's audio.
                mViewModel.setIsLoading(true)
                mergeVideoWithAudio(generatedVideoFiles.toTypedArray(), selectedAudioFile)
            } else if (generatedVideoFiles.size > 1 && selectedAudioFile.length == 0) {
                // Several clips and no audio: they are concatenated with their own audio, then
                // previewed in place.
                mViewModel.setIsLoading(true)
                mergeMoreThanOneVideoWithTranscoder(generatedVideoFiles.toTypedArray())
            }
        }

        // Passes the in-screen preview length in whole seconds, for example 12500 ms gives 12, or
        // 0 before any preview exists.
        rlSound.setOnClickListener {
            Flow.startSongSelectionActivity(
                this,
                (videoWithoutSongTime / 1000).toInt()
            )
        }


        llTimer.setOnClickListener {


            // Turning the timer off also clears the selected countdown option and hides the option
            // box.
            if (llTimer.isSelected) {
                tv_10.isSelected=false
                tvOne.isSelected=false
                tv_60.isSelected=false
                lL_10.hide()
                llTimer.isSelected = false

            }else{
                llTimer.isSelected = true
                lL_10.visible()
            }
        }

        // A countdown option opens the sheet that picks how long to record (at most the current
        // limit); the countdown then records for that time.
        for ((option, second) in listOf(tvOne to 3, tv_10 to 10, tv_60 to 60)) {
            option.setOnClickListener {
                // Exactly one countdown option stays selected: the one that was tapped.
                listOf(tv_10, tvOne, tv_60).forEach { it.isSelected = it == option }
                TimerBottomSheetFragment.newInstance(videoDuration, object : TimerBottomSheetFragment.TimerListner {
                    override fun onSelectTime(time: Int) = startCountDownTimer(second, time)
                }).show(supportFragmentManager, "timer")
            }
        }

        // Any video type is accepted here; onActivityResult checks the duration under
        // ACTION_CHOOSE_VIDEO.
        llUpload.setOnClickListener {
            val intent = Intent()
            intent.setTypeAndNormalize("video/*")
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(
                Intent.createChooser(intent, "Select Video"),
                ACTION_CHOOSE_VIDEO
            )
        }

        llEffect.setOnClickListener {
            Toast.makeText(this, "Coming soon!", Toast.LENGTH_LONG).show()
        }

        llFilter.setOnClickListener {
            Toast.makeText(this, "Coming soon!", Toast.LENGTH_LONG).show()
        }

        llBeauty.setOnClickListener {

        }

        // Toggles between the speed option box and the speed icon, based on whether the box is on
        // screen.
        llSpeed.setOnClickListener {
            if (llSpeedBox.isShown) {
                llSpeedBox.hide()
                ivSpeed.visible()
            } else {
                llSpeedBox.visible()
                ivSpeed.hide()
            }
        }

        // Clearing every option means the play button applies no speed change.
        ivCloseSpeed.setOnClickListener {
            llSpeedBox.hide()
            ivSpeed.visible()
            tvThreex.isSelected = false
            tvTwox.isSelected = false
            tvOnex.isSelected = false
            tvMinus2x.isSelected = false
            tvMinus3x.isSelected = false

        }

        // The selection flags are read only when play is pressed; tapping an option just marks it
        // and schedules the box to close.
        tvThreex.setOnClickListener {
            tvThreex.isSelected = true
            tvTwox.isSelected = false
            tvOnex.isSelected = false
            tvMinus2x.isSelected = false
            tvMinus3x.isSelected = false
            selectionOfView(3f)

        }

        tvTwox.setOnClickListener {
            tvTwox.isSelected = true
            tvThreex.isSelected = false
            tvOnex.isSelected = false
            tvMinus2x.isSelected = false
            tvMinus3x.isSelected = false
            selectionOfView(2f)
        }

        tvOnex.setOnClickListener {
            tvOnex.isSelected = true
            tvTwox.isSelected = false
            tvThreex.isSelected = false
            tvMinus2x.isSelected = false
            tvMinus3x.isSelected = false
            selectionOfView(1f)
        }

        tvMinus2x.setOnClickListener {
            tvMinus2x.isSelected = true
            tvOnex.isSelected = false
            tvTwox.isSelected = false
            tvThreex.isSelected = false
            tvMinus3x.isSelected = false
            selectionOfView(-2f)
        }

        tvMinus3x.setOnClickListener {
            tvMinus3x.isSelected = true
            tvMinus2x.isSelected = false
            tvOnex.isSelected = false
            tvTwox.isSelected = false
            tvThreex.isSelected = false
            selectionOfView(-3f)
        }

    }

    // Closes the speed box one second after an option is tapped. The delay runs on the io
    // scheduler and the view changes run on the main thread.
    private fun selectionOfView(speed: Float) {
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                llSpeedBox.hide()
                ivSpeed.visible()
            }
    }


    override fun getViewModel(): CameraViewModel {
        // The view model comes from the shared factory and is also stored in mViewModel, which the
        // rest of the activity uses.
        mViewModel = ViewModelProvider(
            this,
            ViewModelProviderFactory.getInstance()
        ).get(CameraViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    // Scales the recording limit so the sped-up or slowed output fits the original limit. At 3x,
    // 20 s becomes 60 s of raw footage, which the transcode at rate 3 brings back to 20 s. At -2,
    // 20 s becomes 10 s, which a rate of 0.5 stretches to 20 s. Division is integer division, so
    // 15 / 2 gives 7.
    private fun setDataBasedOnSpeed(speed: Float) {
        if (generatedVideoFiles.size == 0) {
            isSloFastmotion = true
            speedGloble = speed
            if (speed == 3f) {
                videoDuration = (videoDuration * speed).toInt()
                progressBar.max = videoDuration
            } else if (speed == 2f) {
                videoDuration = (videoDuration * speed).toInt()
                progressBar.max = videoDuration
            } else if (speed == -2f) {
                videoDuration /= 2
                progressBar.max = videoDuration
            } else if (speed == -3f) {
                videoDuration /= 3
                progressBar.max = videoDuration
            }
        }

    }

    private fun toggleCamera() {
        // Facing can only change while nothing is being captured.
        if (!camera.isTakingPicture && !camera.isTakingVideo) {
            camera.toggleFacing()
        }
    }

    // Only off and torch alternate; any other flash mode switches to off.
    private fun flashCamera() {
        when (camera.flash) {
            Flash.OFF -> camera.flash = Flash.TORCH
            Flash.TORCH -> camera.flash = Flash.OFF
            else -> camera.flash = Flash.OFF
        }
    }

    // Works as a toggle: a second call while recording stops the recording instead of starting
    // another. The recording is taken from the preview stream as a snapshot.
    private fun captureVideo() {
        if (camera.isTakingVideo) {
            camera.stopVideo()
            return
        }
        // Nothing of the limit is left: a maximum of 0 would record with no limit at all.
        if (progressBar.progress >= videoDuration) return
        // The maximum duration is in milliseconds: what is left of the limit after the clips
        // already recorded, so 20 s with 5 s recorded gives 15000. Reaching it ends the recording
        // and triggers onVideoTaken.
        camera.takeVideoSnapshot(
            MediaHelper.getInstance().getVideoOutputFile(),
            (videoDuration - progressBar.progress) * 1000
        )
    }

    // Runs from the listener's onVideoRecordingStart. It hides every control except close, stop
    // and the timer, starts the timer and plays the selected audio.
    fun videoRecordingStart() {
        progressBar.visible()
        llEffect.hide()
        llUpload.hide()
        llUploadNew.hide()
        llNext.hide()
        hideRightSidePart()
        rlSound.hide()
        ivBack.hide()
        ivClose.visible()
        rlTimeTop.visible()
        startTimer(videoDuration)

        // Audio plays only when a player exists and a file is selected. The playback speed is
        // changed only on API 23 and up, and only for the first clip in speed mode: it is slowed
        // for the fast modes and sped up for the slow ones.
        if (::mediaPlayer.isInitialized && selectedAudioFile.isNotEmpty()) {
            if (isSloFastmotion && generatedVideoFiles.size == 0) {
                when (speedGloble) {
                    3.0f -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val playbackParams = mediaPlayer.playbackParams
                            mediaPlayer.playbackParams =
                                playbackParams.setSpeed(0.35f)
                        }
                    }
                    2.0f -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val playbackParams = mediaPlayer.playbackParams
                            mediaPlayer.playbackParams =
                                playbackParams.setSpeed(0.54f)
                        }
                    }
                    -2.0f -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val playbackParams = mediaPlayer.playbackParams
                            mediaPlayer.playbackParams =
                                playbackParams.setSpeed(2.15f)
                        }
                    }
                    -3.0f -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val playbackParams = mediaPlayer.playbackParams
                            mediaPlayer.playbackParams =
                                playbackParams.setSpeed(3.33f)
                        }
                    }
                }

                // For the first clip the progress is 0, so this seeks to the start. Later clips
                // resume the paused player where it stopped, which keeps the audio in step with
                // the recorded seconds.
                mediaPlayer.seekTo(progressBar.progress * 1000)
            }
            Log.i("Slomo progress ", (progressBar.progress * 1000).toString())
            mediaPlayer.start()
        }
        ivPlay.hide()
        ivStop.visible()
    }

    private fun hideRightSidePart() {
        llFlip.hide()
        llFlash.hide()
        llSpeed.hide()
        llTimer.hide()
        llUpload.hide()
        llFilter.hide()
    }

    // Restores the idle layout. The success callbacks call it before opening PreviewActivity;
    // onVideoRecordingEnd does not.
    fun videoRecordingEnd() {
        progressBar.hide()
        llEffect.visible()
        llUpload.visible()
        llUploadNew.invisible()
        llNext.hide()
        visibleRightSidePart()
        rlSound.visible()
        ivBack.visible()
        ivClose.hide()
        rlTimeTop.hide()
        ivPlay.visible()
        ivStop.hide()
    }

    private fun visibleRightSidePart() {
        llFlip.visible()
        llFlash.visible()
        llSpeed.visible()
        llTimer.visible()
        llFilter.visible()
        llUpload.visible()
    }

    // Between clips only flip and flash come back, while speed, timer and upload stay hidden.
    private fun visibleFlipAndFlashPart() {
        llFlip.visible()
        llFlash.visible()
    }

    private fun startTimer(second: Int) {
        // Goes on from the seconds that the clips before this one recorded.
        var shownSeconds = progressBar.progress
        timer = object : CountDownTimer((second - shownSeconds) * 1000L, 1000) {
            override fun onTick(milliseconds: Long) {
                //Get elapsed seconds
                val elapsed = second - TimeUnit.MILLISECONDS.toSeconds(milliseconds).toInt()
                // Example: limit 20 with 5 s already recorded runs a 15000 ms timer. A tick with
                // 13990 ms left truncates to 13 s, giving elapsed 7. The bar and counter only move
                // forward.
                if (elapsed > shownSeconds) {
                    shownSeconds = elapsed
                    progressBar.progress = shownSeconds
                    tvCount.text = shownSeconds.toString()
                }
            }

            override fun onFinish() {}
        }
        timer?.start()
    }

    override fun onStop() {
        // The listener is removed here as well as in onPause.
        if (camera != null)
            camera.removeCameraListener(cameraListner)
        if (timer != null)
            timer?.cancel()
        // Cancelling the countdown also drops the automatic recording that its onFinish would
        // start.
        if (countDownTimer!= null) {
            countDownTimer!!.cancel()
        }
        Log.i("ONNNS", "ONSTOP")
        super.onStop()
    }


    override fun onDestroy() {
        Log.i("ONNNS", "ONBACKPRESS")
        // The player outlives a stop (onPause pauses it and onResume starts it again), so it is
        // stopped, reset and released only here. Errors are caught so super.onDestroy() still runs.
        try {
            if (::mediaPlayer.isInitialized) {
                mediaPlayer.stop()
                mediaPlayer.reset()
                mediaPlayer.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    // Back is ignored while a next pipeline is running.
    override fun onBackPressed() {
        if (!isNextClick)
            super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        if (camera != null)
            camera.removeCameraListener(cameraListner)


        try {
            // This overwrites the flag set by the prepared listener, so onResume restarts only a
            // player that was playing at this moment.
            isMediaPlayerPlaying = ::mediaPlayer.isInitialized && mediaPlayer.isPlaying
            if (isMediaPlayerPlaying)
                mediaPlayer.pause()
            if (isWithoutSongVideoPlaying)
                videoPreviewWithoutSong.onVideoClick()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Only onVideoRecordingStart and onVideoTaken change the screen; the other callbacks only log.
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
            changeViewAfterVideoTaken(result)
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            Log.i("CameraHifi", "onVideoRecordingStart")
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

    // Stores the finished clip and shows next. When the recording ended by itself at its maximum
    // duration, next is clicked at once, so reaching the limit sends all clips straight into
    // processing.
    private fun changeViewAfterVideoTaken(result: VideoResult) {
        generatedVideoFiles.add(result.file.absolutePath)
        llNext.visible()
        llEffect.invisible()
        ivPlay.visible()
        ivStop.hide()
        visibleFlipAndFlashPart()
        if (!isStopClicked)
            llNext.performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch for request code 604 reads the cut audio from the extras. A missing duration
        // reads as 0, and missing strings become empty.
        if (requestCode == 604) {
            if (data != null) {
                data.extras?.let {
                    // The Long extra is truncated to Int and used as seconds, because
                    // setAudioDataAfterSelection makes it the recording limit.
                    val seconds = it.getLong("audio_cutter_file_duration").toInt()
                    val afterDownloadAudioFileUrl: String =
                        if (it.containsKey("audio_cutter_file_path") && it.getString("audio_cutter_file_path")
                                .toString().isNotEmpty()
                        ) it.getString("audio_cutter_file_path").toString() else ""
                    val image: String =
                        if (it.containsKey("audio_cutter_file_image")) it.getString("audio_cutter_file_image") ?: "" else ""
                    val title: String =
                        if (it.containsKey("audio_cutter_file_name")) it.getString("audio_cutter_file_name") ?: "" else ""
                    val source: String =
                        if (it.containsKey("audio_source")) it.getString("audio_source") ?: "" else ""
                    val systemId: String =
                        if (it.containsKey("audio_systme_id")) it.getString("audio_systme_id") ?: "" else ""
                    Log.i("AudioImage", image)
                    Log.i("AudioName", afterDownloadAudioFileUrl)
                    setAudioDataAfterSelection(
                        seconds,
                        afterDownloadAudioFileUrl,
                        image,
                        title,
                        source,
                        systemId
                    )
                }
            }
        } else if (requestCode == ACTION_CHOOSE_VIDEO) {
            val fileUri = data?.data
            if (fileUri != null) {
                try {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(this, fileUri)
                    val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    retriever.release()
                    // extractMetadata returns null when the duration is not available. toLong then
                    // throws and the outer catch shows "Unsupported file".
                    val timeInMillisec = time.toLong()
                    try {
                        // If no file path can be resolved, the inner catch logs it and shows
                        // "Unsupported file".
                        val file = File(MediaHelper.getPath(this, fileUri)!!)
                        // The size is only used for the printed log line.
                        val file_size = file.length() / 1024
                        println("File Path : " + file.path + ", File size : " + file_size + " KB---> Duration" + timeInMillisec)
                        // Accepted lengths are 1 to 20000 ms inclusive, so 20000 passes and 20001
                        // gets the 20 sec toast. Zero is reported as unsupported, and negative
                        // values show nothing.
                        if (timeInMillisec in 1..20000) {
                            setPreviewVideoWithoutSongSelection(
                                timeInMillisec,
                                file.absolutePath
                            )
                        } else if (timeInMillisec > 20000) {
                            Toast.makeText(this, "Please choose video with 20 sec", Toast.LENGTH_SHORT)
                                .show()
                        } else if (timeInMillisec == 0L) {
                            Toast.makeText(this, "Unsupported file", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        val st = "File not found : " + e.message + e
                        println(st)
                        Toast.makeText(this, "Unsupported file", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: java.lang.Exception) {
                    Toast.makeText(this, "Unsupported file", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Joins clips with FFmpeg's concat demuxer and stream copy, so there is no re-encoding. "-safe
    // 0" lets the list file hold absolute paths, and "-y" overwrites the output.
    private fun mergeMoreThanOneVideo(videoFilePaths: java.util.ArrayList<String>) {
        outputFile = MediaHelper.getInstance().getVideoOutputFile()
        val inputStr = generateList(videoFilePaths)
        val commandArray = arrayOf(
            "-y", "-safe", "0", "-f", "concat", "-i", inputStr, "-c",
            "copy", outputFile?.path
        )
        if (outputFile != null)
            executeCommandForMoreThanOneVideoMerge(commandArray, outputFile!!)
    }

    // Writes a temporary list file for the concat demuxer. After trimIndent, each input becomes
    // one line in the form file '<path>' followed by a newline. On an IOException it returns "/"
    // instead of the list's path.
    private fun generateList(inputs: java.util.ArrayList<String>): String {
        var listFile: File? = null
        var writer: Writer? = null
        try {
            listFile = File.createTempFile("ffmpeg-list", ".txt")
            writer = BufferedWriter(OutputStreamWriter(FileOutputStream(listFile)))
            for (s in inputs) {
                writer.write(
                    """
                    file '$s'
                    
                    """.trimIndent()
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return "/"
        } finally {
            try {
                writer?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
        return listFile!!.absolutePath
    }

    private fun getAudioFromSingleVideo(videoFilePath: String) {
        audioFile = MediaHelper.getInstance().getAudioOutputFile()
        Log.i("VideoPath", videoFilePath)
        // -vn drops the video stream; the audio is re-encoded as 44100 Hz stereo MP3 at 256 kbit/s
        // into audioFile.
        val command = arrayOf(
            "-y", "-i", videoFilePath,
            "-vn",
            "-ar",
            "44100",
            "-ac",
            "2",
            "-b:a",
            "256k",
            "-f",
            "mp3",
            audioFile?.absolutePath
        )
        if (audioFile != null) executeCommandForAudioExtractForSingleVideo(
            command,
            audioFile!!,
            videoFilePath
        )
    }

    // On success it opens PreviewActivity with the original video and the extracted audio, always
    // labelled "user-generated", then finishes this activity. Cancel and failure only clear
    // loading and isNextClick, so controls hidden by next stay hidden.
    private fun executeCommandForAudioExtractForSingleVideo(
        commandArray: Array<String?>,
        outputFilePath: File,
        videoFilePath: String
    ) {
        try {
            ffmpegAudioExtractForSingleVideo =
                FFmpeg.executeAsync(commandArray, object : ExecuteCallback {
                    override fun apply(executionId: Long, returnCode: Int) {
                        if (returnCode == RETURN_CODE_SUCCESS) {
                            mViewModel.setIsLoading(false)
                            videoRecordingEnd()
                            isNextClick = false
                            val intent = Intent(this@CameraActivity, PreviewActivity::class.java)
                            intent.putExtra("video_file_path", videoFilePath)
                            intent.putExtra("audio_file_path", outputFilePath.absolutePath)
                            intent.putExtra("audio_title", selectedAudioTitle)
                            intent.putExtra("audio_image", selectedAudioImage)
                            intent.putExtra("audio_source", "user-generated")
                            startActivity(intent)
                            finish()
                            Log.i(
                                Config.TAG, "Async command execution completed successfully."
                            )
                        } else if (returnCode == RETURN_CODE_CANCEL) {
                            mViewModel.setIsLoading(false)
                            isNextClick = false
                            Log.i(
                                Config.TAG, "Async command execution cancelled by user."
                            )
                        } else {
                            mViewModel.setIsLoading(false)
                            isNextClick = false
                            Log.i(
                                Config.TAG, String.format(
                                    "Async command execution failed with rc=%d.", returnCode
                                )
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var TAG = "CameraActivity"
    // The video sources are concatenated in order. With a selected track, that single file
    // supplies the output's audio; otherwise each clip's own audio is concatenated in the same
    // order. The result goes to generalOutputFile.
    private fun mergeVideoWithAudio(videoFilePaths: Array<String>, audioFilePath: String) {
        outputFile =
            MediaHelper.getInstance().generalOutputFile

        val builder = Transcoder.into(outputFile?.absolutePath.toString()).run {
            for (videoFilePath in videoFilePaths) {
                addDataSource(TrackType.VIDEO, videoFilePath)
            }

            if (audioFilePath.isNotEmpty()) {
                addDataSource(TrackType.AUDIO, audioFilePath)
            } else {
                for (audioFilePath in videoFilePaths) {
                    addDataSource(TrackType.AUDIO, audioFilePath)
                }
            }
            setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {
                    Log.i(TAG, "onTranscodeProgress: $progress")
                }

                // Passes the merged video and the selected audio path to PreviewActivity along
                // with the title, image, source and system id, then finishes this activity.
                override fun onTranscodeCompleted(successCode: Int) {
                    mViewModel.setIsLoading(false)
                    videoRecordingEnd()
                    isNextClick = false
                    val intent = Intent(this@CameraActivity, PreviewActivity::class.java)
                    intent.putExtra("video_file_path", outputFile?.absolutePath.toString())
                    intent.putExtra("audio_file_path", audioFilePath)
                    intent.putExtra("audio_title", selectedAudioTitle)
                    intent.putExtra("audio_image", selectedAudioImage)
                    intent.putExtra("audio_source", selectedAudioSource)
                    intent.putExtra("audio_systme_id", selectedSystemAudioId)
                    startActivity(intent)
                    finish()
                }

                override fun onTranscodeCanceled() {
                    mViewModel.setIsLoading(false)
                    isNextClick = false
                    Log.i(TAG, "onTranscodeCanceled: ")
                }

                override fun onTranscodeFailed(exception: Throwable) {
                    mViewModel.setIsLoading(false)
                    isNextClick = false
                    Log.i(TAG, "onTranscodeFailed: ${exception.message}")
                }
            })
        }

        builder.transcode()
    }

    // Concatenates the clips' video and their own audio. Its completion then either extracts audio
    // for PreviewActivity, when cancelAction set isNewNextClick, or shows the in-screen preview.
    private fun mergeMoreThanOneVideoWithTranscoder(videoFilePaths: Array<String>) {
        outputFile = MediaHelper.getInstance().videoOutputFile

        Transcoder.into(outputFile?.absolutePath.toString()).run {
            for (videoFilePath in videoFilePaths) {
                addDataSource(TrackType.VIDEO, videoFilePath)
            }
            for (audioFilePath in videoFilePaths) {
                addDataSource(TrackType.AUDIO, audioFilePath)
            }

            setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {
                    Log.i(TAG, "onTranscodeProgress: $progress")
                }

                override fun onTranscodeCompleted(successCode: Int) {
                    mViewModel.setIsLoading(false)
                    // Cleared only on completion, so after a cancel or failure the clips stay
                    // queued for another try.
                    generatedVideoFiles.clear()
                    if (isNewNextClick) {
                        getAudioFromSingleVideo(outputFile?.absolutePath?: null.toString())
                        isNewNextClick = false
                    } else {
                        mViewModel.setIsLoading(false)
                        // The preview length is the recorded seconds, for example 18 gives 18000
                        // ms.
                        setPreviewVideoWithoutSongSelection(
                            (progressBar.progress * 1000).toLong(),
                            outputFile?.absolutePath?: null.toString()
                        )
                    }
                }

                override fun onTranscodeCanceled() {
                    mViewModel.setIsLoading(false)
                    Log.i(TAG, "onTranscodeCanceled: ")
                }

                override fun onTranscodeFailed(exception: Throwable) {
                    mViewModel.setIsLoading(false)
                    Log.i(TAG, "onTranscodeFailed: ${exception.message}")
                }
            })
        }.transcode()
    }

    // Concatenates all clips and applies one rate to the whole output. For example, 60 s recorded
    // at 3x gives 20 s, and 10 s recorded at -2 (rate 0.5) gives 20 s. The clips' own audio is
    // included in the same transcode.
    private fun mergeVideoWithSpeed(
        videoFilePaths: Array<String>,
        audioFilePath: String,
        speed: Float
    ) {
        outputFile = MediaHelper.getInstance().videoOutputFile

        Transcoder.into(outputFile?.absolutePath.toString()).run {
            for (videoFilePath in videoFilePaths) {
                addDataSource(TrackType.VIDEO, videoFilePath)
            }
            val rate = when (speed) {
                -2f -> 0.5f
                -3f -> 0.33f
                else -> speed
            }
            setSpeed(rate)

            for (audioFilePath in videoFilePaths) {
                addDataSource(TrackType.AUDIO, audioFilePath)
            }

            setListener(object : TranscoderListener {
                override fun onTranscodeProgress(progress: Double) {
                    Log.i(TAG, "onTranscodeProgress: $progress")
                }

                // Chains a second step while loading stays on. With a selected track, the sped
                // file is merged with it by mergeVideoWithAudio; otherwise the sped file's own
                // audio is extracted for PreviewActivity.
                override fun onTranscodeCompleted(successCode: Int) {
                    val newFileArray = ArrayList<String>()
                    newFileArray.add(outputFile?.absolutePath ?: null.toString())
                    if (audioFilePath.isNotEmpty()) {
                        mergeVideoWithAudio(newFileArray.toTypedArray(), audioFilePath)
                    } else {
                        getAudioFromSingleVideo(outputFile?.absolutePath ?: null.toString())
                    }
                }

                // Cancel and failure show next again, so the user can retry with the unchanged
                // clip list.
                override fun onTranscodeCanceled() {
                    mViewModel.setIsLoading(false)
                    isNextClick = false
                    llNext.visible()
                    Log.i(TAG, "onTranscodeCanceled: ")
                }

                override fun onTranscodeFailed(exception: Throwable) {
                    mViewModel.setIsLoading(false)
                    isNextClick = false
                    llNext.visible()
                    Log.i(TAG, "onTranscodeFailed: ${exception.message}")
                }
            })
        }.transcode()
    }

    // Handles the result of the FFmpeg concat merge the same way as the Transcoder merge
    // completion: it clears the clips, then either extracts audio or shows the in-screen preview.
    private fun executeCommandForMoreThanOneVideoMerge(
        commandArray: Array<String?>,
        outputFilePath: File
    ) {
        try {
            ffmpegMoreThanOneVideoMerge =
                FFmpeg.executeAsync(commandArray, object : ExecuteCallback {
                    override fun apply(executionId: Long, returnCode: Int) {
                        if (returnCode == RETURN_CODE_SUCCESS) {
                            generatedVideoFiles.clear()
                            if (isNewNextClick) {
                                getAudioFromSingleVideo(outputFilePath.absolutePath)
                                isNewNextClick = false
                            } else {
                                mViewModel.setIsLoading(false)
                                setPreviewVideoWithoutSongSelection(
                                    (progressBar.progress * 1000).toLong(),
                                    outputFilePath.absolutePath
                                )
                            }
                            Log.i(
                                Config.TAG, "Async command execution completed successfully."
                            )
                        } else if (returnCode == RETURN_CODE_CANCEL) {
                            mViewModel.setIsLoading(false)
                            Log.i(
                                Config.TAG, "Async command execution cancelled by user."
                            )
                        } else {
                            Log.i(
                                Config.TAG, String.format(
                                    "Async command execution failed with rc=%d.", returnCode
                                )
                            )
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Builds a player for selectedAudioFile, with loading shown until the prepared listener or the
    // catch clears it. prepare() runs synchronously on the calling thread; any failure shows a
    // toast and leaves the new player unprepared.
    private fun prepareMediaPlayer() {
        mViewModel.setIsLoading(true)
        // A new player replaces the field on every selection, and the one it replaces is released.
        // The isInitialized checks elsewhere guard against the lateinit field being read before
        // the first selection.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setDataSource(selectedAudioFile)
            // Playback starts here only when audio came in through the intent; otherwise it starts
            // with the first recording.
            mediaPlayer.setOnPreparedListener {
                mViewModel.setIsLoading(false)
                if (audio != null) {
                    isMediaPlayerPlaying = true
                    mediaPlayer.start()
                }
            }
            // In the in-screen preview, the end of the audio restarts the video and the audio from
            // 0, so the two loop together.
            mediaPlayer.setOnCompletionListener {
                if (isVideoWithoutSong) {
                    videoPreviewWithoutSong.onVideoPlayAgain()
                    if (::mediaPlayer.isInitialized && selectedAudioFile.isNotEmpty()) {
                        mediaPlayer.seekTo(0)
                        mediaPlayer.start()
                    }

                }

            }
            mediaPlayer.prepare()
        } catch (e: java.lang.Exception) {
            Toast.makeText(this, "Sorry we are unable to load your audio!", Toast.LENGTH_LONG)
                .show()
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }

    // Switches the screen to the in-place trimmer preview and hides the recording controls. The
    // length and path are kept for the sound button and cancelAction, and the clip list is cleared
    // so cancelAction can queue just this file.
    private fun setPreviewVideoWithoutSongSelection(
        timeInMillisec: Long,
        localFilePath: String
    ) {
        isVideoWithoutSong = true
        videoWithoutSongTime = timeInMillisec
        videoWithoutSongPath = localFilePath

        rlSound.visible()
        llBottom.hide()
        videoPreviewWithoutSong.visible()
        hideRightSidePart()
        // The preview view gets a 20-second limit, matching the upload check in onActivityResult.
        videoPreviewWithoutSong.setMaxDuration(20)
        videoPreviewWithoutSong.setOnTrimVideoListener(this)
        videoPreviewWithoutSong.setVideoURI(Uri.parse(localFilePath))
        isWithoutSongVideoPlaying = true
        generatedVideoFiles.clear()
    }

    // Queues the previewed file as the only clip and sets isNewNextClick, so next extracts its
    // audio and opens PreviewActivity. If a sound was chosen in the meantime, selectedAudioFile is
    // set and next merges the file with that track instead. isNextClick blocks back meanwhile.
    override fun cancelAction() {
        generatedVideoFiles.add(videoWithoutSongPath)
        isNewNextClick = true
        isNextClick = true
        llNext.performClick()
    }

    override fun onTrimStarted() {

    }

    override fun getResult(uri: Uri?) {

    }

    override fun onError(message: String?) {

    }


    // Counts down `second` seconds (3, 10 or 60), then records for `time` seconds, the length
    // picked in the timer sheet.
    internal fun startCountDownTimer(second: Int,time: Int) {

        // Starting at 4 means only the last three seconds are shown. A 10 s countdown stays blank
        // until 3 s remain. A 3 s countdown's first tick truncates to 2, so 3 is never shown.
        var shownSeconds = 4

        countDownTimer = object : CountDownTimer(second * 1000L, 1000) {

            override fun onTick(milliseconds: Long) {
                //Get seconds left
                val secondsLeft = TimeUnit.MILLISECONDS.toSeconds(milliseconds).toInt()
                if (secondsLeft < shownSeconds) {
                    shownSeconds = secondsLeft
                    tvCountDown.text = shownSeconds.toString()
                }
            }

            // Countdown over: close the timer box and record
            override fun onFinish() {
                lL_10.hide()
                llTimer.isSelected = false
                tvCountDown.text = ""
                // When the countdown ends, a clip is recorded for the given length in seconds,
                // as if the record button were tapped.
                videoDuration = time
                progressBar.max = time
                // This runs the play handler, so before the first clip a selected speed scales the
                // new limit again; for example, 15 s at 2x becomes 30.
                ivPlay.performClick()
            }
        }
        countDownTimer!!.start()

    }
}
