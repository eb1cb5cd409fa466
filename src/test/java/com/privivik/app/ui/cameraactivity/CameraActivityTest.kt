/*
 * Drives the camera screen through its recording paths: from the create tab, with speed, flip and
 * torch, with a feed item's song, after leaving and coming back, from the gallery, with the
 * countdown timer and with a picked sound. Each test taps views by id, moves the main looper's
 * clock with idle so that limits and countdowns pass at once, and waits for the hand-over to the
 * preview screen, whose extras it checks. The resulting files' lengths are measured with ffprobe,
 * so ffmpeg and ffprobe must be on the path. Before each test, every MediaPlayer is told its
 * file's real length.
 */
package com.privivik.app.ui.cameraactivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.fragment.TimerBottomSheetFragment
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.network.Audio
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.previewactivity.PreviewActivity
import com.privivik.app.utils.Flow
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Flash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class CameraActivityTest : AppTest() {

    /**
     * Runs before each test so that any player the screen creates reports its file's real length,
     * on which the song-limit checks depend.
     */
    @Before
    fun media() = CameraMedia.playersReadFiles()

    /**
     * Moves the main looper's clock by whole seconds and runs each task that falls due; unlike
     * waitUntil, it does not sleep to let other threads work.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun CameraActivity.tap(id: Int) = findViewById<View>(id)!!.performClick()

    private fun CameraActivity.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    /**
     * A null intent builds the screen with no extras, so no song is set.
     */
    private fun openCamera(intent: Intent? = null) =
        Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()

    /** Waits for the camera to hand over to the preview screen, and returns what it sent. */
    private fun previewFrom(camera: CameraActivity): Intent {
        // Polls for up to a minute; peek leaves the intent queued so that nextStartedActivity can
        // take it below.
        waitUntil(60000) { shadowOf(camera).peekNextStartedActivity() != null }
        val preview = shadowOf(camera).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        // The camera is expected to finish as it hands over, not stay open under the preview.
        assertTrue(camera.isFinishing)
        return preview
    }

    @Test
    fun recordsClipsFromTheCreateTabAndNextOpensThePreview() {
        // Granting the storage permissions before the tap lets the create tab go on to start the
        // camera screen.
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llCreate)!!.performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val start = shadowOf(main).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, start.component!!.className)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, start).setup().get()

        // two clips stopped by the user, joined by Next into one clip shown in the trimmer view
        for (seconds in listOf(2L, 1L)) {
            // Each pass records one clip: the stop button must show while recording, and Next
            // shows once the clip is stopped. The 2 s and 1 s clips add up to the 3 s checked
            // below.
            camera.tap(R.id.ivPlay)
            idle(seconds)
            assertTrue(camera.shown(R.id.ivStop))
            camera.tap(R.id.ivStop)
            waitUntil { camera.shown(R.id.llNext) }
        }
        camera.tap(R.id.llNext)
        waitUntil(30000) { camera.shown(R.id.videoPreviewWithoutSong) }
        val joined = File(camera.videoWithoutSongPath)
        // 3.0 ± 0.3 s: the 2 s and 1 s clips joined, with room for lag at start and stop.
        assertEquals(3.0, CameraMedia.durationMs(joined.path) / 1000.0, 0.3)

        // the preview's Next takes the joined clip, with its own sound, to the preview screen
        camera.tap(R.id.tvUseVideo)
        val preview = previewFrom(camera)
        assertEquals(joined.path, preview.getStringExtra("video_file_path"))
        // A non-empty sound file shows that the clip's own sound was taken out and passed on.
        assertTrue(File(preview.getStringExtra("audio_file_path")!!).length() > 0)
        assertEquals("user-generated", preview.getStringExtra("audio_source"))
    }

    @Test
    fun speedFlipAndTorchApplyToTheRecording() {
        val camera = openCamera()
        val device = camera.findViewById<CameraView>(R.id.camera)!!
        camera.tap(R.id.llFlip)
        // toggleFacing flips the camera again and returns the new side, so this checks the side
        // the flip tap left, not the one before it.
        assertEquals(Facing.BACK, device.toggleFacing()) // the app had turned it to the front
        camera.tap(R.id.llFlash)
        assertEquals(Flash.TORCH, device.flash)

        camera.tap(R.id.llSpeed)
        camera.tap(R.id.tvMinus3x)
        waitUntil { !camera.shown(R.id.llSpeedBox) } // the box closes a second after the pick
        // -3: a third of the 20 s is recorded, until the limit, then played three times slower
        camera.tap(R.id.ivPlay)
        idle(6)
        val preview = previewFrom(camera)
        // The torch is expected to be off once recording has ended and the preview has opened.
        assertEquals(Flash.OFF, device.flash)
        // 6 / 0.33 ≈ 18.2 s: about six seconds recorded, then slowed by the factor 0.33, with 0.4
        // s of slack.
        assertEquals(6 / 0.33, CameraMedia.durationMs(preview.getStringExtra("video_file_path")!!) / 1000.0, 0.4)
    }

    @Test
    fun recordsWithTheSoundOfAFeedItemUntilTheSongEnds() {
        val song = CameraMedia.song(3)
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        // startCameraActivityWithData needs only an Activity to start from, so a bare one serves
        // as the feed; its next started intent carries the song to the camera.
        Flow.startCameraActivityWithData(feed, Audio(title = "Morning tone", afterDownloadAudioFileUrl = song.path))
        val camera = openCamera(shadowOf(feed).nextStartedActivity)
        assertEquals("Morning tone", camera.findViewById<TextView>(R.id.tvSound)!!.text.toString())
        assertTrue(camera.mediaPlayer.isPlaying)
        // With a local file as the song, the camera is expected to show no loading bar.
        assertFalse(camera.shown(R.id.pbLogin))

        camera.tap(R.id.ivPlay)
        idle(3) // the song's length is the limit
        val preview = previewFrom(camera)
        // The song's own file goes to the preview as the sound, not one taken from the video.
        assertEquals(song.path, preview.getStringExtra("audio_file_path"))
        assertEquals("Morning tone", preview.getStringExtra("audio_title"))
        assertEquals(3.0, CameraMedia.durationMs(preview.getStringExtra("video_file_path")!!) / 1000.0, 0.3)
    }

    @Test
    fun aSongKeepsPlayingAfterTheUserComesBackAndClipsTogetherStopAtItsEnd() {
        // as on a device, a player used after its release throws
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val song = CameraMedia.song(3)
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        Flow.startCameraActivityWithData(feed, Audio(title = "Morning tone", afterDownloadAudioFileUrl = song.path))
        val screen = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(feed).nextStartedActivity).setup()
        val camera = screen.get()
        screen.pause().stop().restart().resume() // the user leaves the app and comes back
        // After leaving and coming back, the screen must be playing the song on a player it can
        // still use.
        assertTrue(camera.mediaPlayer.isPlaying)

        // a clip of 1 s, stopped; the next clip takes only the 2 s left of the song
        camera.tap(R.id.ivPlay)
        // Recording counts from when the stop button shows, so the second of recording starts
        // after this wait.
        waitUntil { camera.shown(R.id.ivStop) }
        idle(1)
        camera.tap(R.id.ivStop)
        waitUntil { camera.shown(R.id.llNext) }
        camera.tap(R.id.ivPlay)
        waitUntil { camera.shown(R.id.ivStop) }
        // The song goes on from where the first clip stopped, so it must still be playing during
        // the second clip.
        assertTrue(camera.mediaPlayer.isPlaying)
        // Two more seconds finish the 3 s song (1 s + 2 s), the limit at which the camera hands
        // over without a stop tap.
        idle(2)
        val preview = previewFrom(camera)
        assertEquals(3.0, CameraMedia.durationMs(preview.getStringExtra("video_file_path")!!) / 1000.0, 0.3)
    }

    @Test
    fun aGalleryVideoOf20sAtMostIsPreviewedThenUsed() {
        val camera = openCamera()
        // 21 s is over the 20 s limit and is refused with a toast; the 2 s video is then accepted.
        // Each pick is answered as a chooser result, after the retriever has been told the file's
        // real length.
        for (seconds in listOf(21, 2)) {
            val video = CameraMedia.video(seconds)
            camera.tap(R.id.llUpload)
            val pick = shadowOf(camera).nextStartedActivityForResult
            assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
            CameraMedia.retrieverReads(camera, Uri.fromFile(video), video)
            shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        }
        shadowOf(camera).clearNextStartedActivities() // the two pickers
        // The latest toast must still be the refusal of the 21 s video.
        assertEquals("Please choose video with 20 sec", ShadowToast.getTextOfLatestToast())
        assertTrue(camera.shown(R.id.videoPreviewWithoutSong))

        camera.tap(R.id.tvUseVideo)
        val preview = previewFrom(camera)
        assertEquals(camera.videoWithoutSongPath, preview.getStringExtra("video_file_path"))
        // The sound passed on is cut from the 2 s video, so it lasts about 2 s.
        assertEquals(2.0, CameraMedia.durationMs(preview.getStringExtra("audio_file_path")!!) / 1000.0, 0.3)
    }

    @Test
    fun theTimerCountsDownThenRecordsForTheChosenTime() {
        val camera = openCamera()
        camera.tap(R.id.llTimer)
        camera.tap(R.id.tvOne) // a 3 s countdown
        // The sheet is a fragment tagged "timer", added through the fragment manager, so it may
        // appear only after the looper runs; hence the wait.
        waitUntil { camera.supportFragmentManager.findFragmentByTag("timer") != null }
        val sheet = (camera.supportFragmentManager.findFragmentByTag("timer") as TimerBottomSheetFragment).dialog!!
        sheet.findViewById<View>(R.id.btnSetTimer)!!.performClick() // no time chosen yet
        assertEquals("Please select time", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<SeekBar>(R.id.seekTimer)!!.progress = 2 // record 2 s
        sheet.findViewById<View>(R.id.btnSetTimer)!!.performClick()
        // One second into the 3 s countdown, the label reads 2 and recording has not begun.
        idle(1)
        assertEquals("2", camera.findViewById<TextView>(R.id.tvCountDown)!!.text.toString())
        assertFalse(camera.shown(R.id.ivStop))

        // Three seconds in, the countdown is over and recording has started; lL_10 must be hidden
        // while recording.
        idle(2)
        assertTrue(camera.shown(R.id.ivStop)) // recording
        assertFalse(camera.shown(R.id.lL_10))
        // Two more seconds reach the chosen 2 s, after which the clip is shown in the trimmer view
        // without a tap.
        idle(2)
        waitUntil { camera.shown(R.id.videoPreviewWithoutSong) }
        assertEquals(2.0, CameraMedia.durationMs(camera.videoWithoutSongPath) / 1000.0, 0.3)
    }

    @Test
    fun theTimerSheetRecreatedWithTheScreenClosesItself() {
        val controller = Robolectric.buildActivity(CameraActivity::class.java).setup()
        controller.get().tap(R.id.llTimer)
        controller.get().tap(R.id.tv_10)
        waitUntil { controller.get().supportFragmentManager.findFragmentByTag("timer") != null }
        val again = controller.recreate().get() // a rotation
        // The fragment manager restores the sheet along with the new screen; the test needs the
        // sheet to dismiss itself after recreation.
        waitUntil { again.supportFragmentManager.findFragmentByTag("timer") == null }
    }

    @Test
    fun aSoundPickedForTheRecordedClipIsMergedIntoIt() {
        val camera = openCamera()
        camera.tap(R.id.ivPlay)
        idle(2)
        camera.tap(R.id.ivStop)
        waitUntil { camera.shown(R.id.llNext) }
        camera.tap(R.id.llNext) // one clip without a sound: shown in the trimmer view
        assertTrue(camera.shown(R.id.videoPreviewWithoutSong))

        camera.tap(R.id.rlSound)
        val pick = shadowOf(camera).nextStartedActivityForResult
        // The result below is delivered under this request code, which the camera must use for its
        // sound picker.
        assertEquals(604, pick.requestCode)
        assertTrue(pick.intent.getIntExtra("video_limit", 0) in 1..2) // the clip's whole seconds
        val song = CameraMedia.song(2)
        // The extras use the key names the camera reads back from the picker, audio_systme_id
        // included.
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("audio_cutter_file_path", song.path)
            .putExtra("audio_cutter_file_duration", 2L).putExtra("audio_cutter_file_name", "Sunrise")
            .putExtra("audio_source", "Deezer").putExtra("audio_systme_id", "5"))
        assertEquals("Sunrise", camera.findViewById<TextView>(R.id.tvSound)!!.text.toString())
        // Clears the picker's intent from the queue so that previewFrom finds only the hand-over
        // to the preview.
        shadowOf(camera).clearNextStartedActivities()

        camera.tap(R.id.tvUseVideo)
        val preview = previewFrom(camera)
        // Each value from the picker must reach the preview unchanged.
        assertEquals(song.path, preview.getStringExtra("audio_file_path"))
        assertEquals("5", preview.getStringExtra("audio_systme_id"))
        assertEquals("Deezer", preview.getStringExtra("audio_source"))
    }
}
