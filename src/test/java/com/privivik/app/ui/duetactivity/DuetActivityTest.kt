/*
 * Drives the duet flow end to end under Robolectric. A video posted through the test server is
 * fetched from the For You API and handed to DuetActivity through Flow.startDuetActivity. The test
 * then walks the screen through download, player preparation, sound picking and recording. Each
 * step waits on state the activity sets, such as the downloaded path or the next started activity,
 * rather than on fixed delays. The last check runs ffprobe on the produced file, so the ffprobe
 * binary must be on the path.
 */
package com.privivik.app.ui.duetactivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.network.WebAPIManager
import com.privivik.app.ui.cameraactivity.CameraMedia
import com.privivik.app.ui.previewactivity.PreviewActivity
import com.privivik.app.utils.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

class DuetActivityTest : AppTest() {

    @Test
    fun recordsBesideAFeedVideoAndOpensThePreviewWithTheDuet() {
        CameraMedia.playersReadFiles()
        postVideo(signIn("9000000201", "Mira").token, "Dance with me")
        // The item is found by its description in page "1" of the For You list, so other posts
        // made earlier in the run do not change which video is used.
        val item = WebAPIManager.getInstance().videoForYou("1").blockingGet().data!!.first { it.description == "Dance with me" }
        // A plain Activity is enough as the caller: the intent that Flow starts is read back from
        // its shadow and used to build DuetActivity.
        val feed = Robolectric.buildActivity(Activity::class.java).setup().get()
        Flow.startDuetActivity(feed, item)
        // DuetActivity is built from the exact intent Flow fired, so it receives whatever extras
        // Flow put there for the item.
        val duet = Robolectric.buildActivity(DuetActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()

        // the sound, its cover and the video are downloaded, then the video plays beside the camera
        waitUntil { duet.downloadVideoPathGloble.isNotEmpty() }
        val reference = File(duet.downloadVideoPathGloble)
        assertTrue(File(item.audio!!.imageUrl).length() > 0)
        CameraMedia.retrieverReads(duet, Uri.parse(reference.path), reference)
        val player = duet.findViewById<View>(R.id.videoPreviewWithoutSong)!!.findViewById<VideoView>(R.id.videoLoader)!!
        // The shadow VideoView does not prepare by itself, so the test calls the prepared listener
        // by hand. Only after that is the bottom bar (llBottom) expected to be visible.
        shadowOf(player).onPreparedListener.onPrepared(null)
        assertTrue(duet.findViewById<View>(R.id.llBottom)!!.visibility == View.VISIBLE)

        // a sound picked on the song screen is shown
        duet.findViewById<View>(R.id.rlSound)!!.performClick()
        val pick = shadowOf(duet).nextStartedActivityForResult
        // The sound picker must be started for result with request code 604, and receiveResult
        // below delivers the result under that same request.
        assertEquals(604, pick.requestCode)
        // The extras carry the name, path and duration keys, which the activity reads back to show
        // the picked sound.
        shadowOf(duet).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("audio_cutter_file_name", "Sunrise")
            .putExtra("audio_cutter_file_path", CameraMedia.song(2).path).putExtra("audio_cutter_file_duration", 2L))
        assertEquals("Sunrise", duet.findViewById<TextView>(R.id.tvSound)!!.text.toString())
        // Clears the queue so that the next started activity read below is the preview, not the
        // leftover picker intent.
        shadowOf(duet).clearNextStartedActivities()

        // the clip ends with the reference video; ffmpeg puts the two side by side
        duet.findViewById<View>(R.id.ivPlay)!!.performClick()
        // Advancing the main looper by two seconds lets timed recording steps run. The wait that
        // follows allows up to 60000 ms because producing the clip can be slow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil(60000) { shadowOf(duet).peekNextStartedActivity() != null }
        val preview = shadowOf(duet).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("1", preview.getStringExtra("this_is_duet_video"))
        assertEquals(item.audio!!.afterDownloadAudioFileUrl, preview.getStringExtra("audio_file_path"))
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width",
            "-of", "csv=p=0", preview.getStringExtra("video_file_path")).start()
        // ffprobe prints only the width of each video stream, so the trimmed output must be
        // exactly one line reading 960. A second video stream would print two lines and fail this
        // check.
        assertEquals("960", String(probe.inputStream.readBytes()).trim())
    }
}
