/*
 * Posts a recorded clip through PostVideoActivity and follows the work it hands off: the upload,
 * the saved watermarked copy, and the notification each one ends with. openPostScreen builds the
 * screen as the preview step would, with a clip and sound from CameraMedia, and waits for its
 * thumbnail frame before any tap. Results are checked on the server through WebAPIManager, in the
 * notification list through notices, and in WorkManager's record of the save workers. Waits allow
 * up to a minute because the media work runs off the main thread.
 */
package com.privivik.app.ui.postvideo

import android.app.NotificationManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.network.WebAPIManager
import com.privivik.app.ui.cameraactivity.CameraMedia
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.worker.BeforeWaterMarkCompressVideoWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class PostVideoActivityTest : AppTest() {

    /**
     * The text of every notification posted so far; tests wait on this list because the upload and
     * the save finish in the background.
     */
    private fun notices(): List<String> = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    /** The post screen as the preview screen opens it for a recorded clip and its sound. */
    private fun openPostScreen(): PostVideoActivity {
        val intent = Intent(app, PostVideoActivity::class.java).putExtra("video_file_path", CameraMedia.video(2).path)
            .putExtra("audio_file_path", CameraMedia.song(2).path).putExtra("audio_title", "Noor's tone")
            .putExtra("audio_source", "user-generated")
        val screen = Robolectric.buildActivity(PostVideoActivity::class.java, intent).setup().get()
        waitUntil { screen.thumbImage.isNotEmpty() } // the first frame, for the thumbnail
        return screen
    }

    @Test
    fun postsTheVideoWithItsSoundAndSavesAWatermarkedCopy() {
        val me = signIn("9000000301", "Noor")
        val screen = openPostScreen()
        screen.findViewById<EditText>(R.id.etDescription)!!.setText("Morning run ")
        // The hashtag button inserts a '#', so appending fit yields the description checked after
        // posting.
        screen.findViewById<View>(R.id.rlhashTag)!!.performClick()
        screen.findViewById<EditText>(R.id.etDescription)!!.append("fit")
        screen.findViewById<View>(R.id.rlSaveToDevice)!!.performClick()
        screen.findViewById<View>(R.id.tvPost)!!.performClick()
        // Post returns to the main screen at once, while the upload and save continue, so their
        // notices are awaited next.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        waitUntil(60000) { notices().containsAll(listOf("Your video posted successfully!", "Your video saved successfully!")) }
        val mine = WebAPIManager.getInstance().videoListByUser(me.id, "1").blockingGet().data!!
        assertEquals("Morning run #fit", mine.single().description)
        // No duet setting is touched, and the posted video comes back duetable.
        assertTrue(mine.single().isDuetable)
        // The recorded sound must also come back from the server's audio list under its title.
        assertTrue(WebAPIManager.getInstance().getAudios("1", "Noor").blockingGet().data!!.any { it.title == "Noor's tone" })
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles()!!
        assertTrue(saved.any { it.name.startsWith("HiFi_") && it.length() > 0 })

        // A fresh main screen must show the new description in its feed.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { visibleTexts(main.window.decorView).contains("Morning run #fit") }
    }

    @Test
    fun aSaveThatFailsEndsAsFailed() {
        signIn("9000000302", "Noor")
        // Reads every save worker by its class-name tag; failures are counted across both
        // attempts, which is why the second wait expects 2.
        val saves = { WorkManager.getInstance(app).getWorkInfosByTag(BeforeWaterMarkCompressVideoWorker::class.java.name).get() }
        val saveAndPost = { screen: PostVideoActivity, failures: Int ->
            screen.findViewById<View>(R.id.rlSaveToDevice)!!.performClick()
            screen.findViewById<View>(R.id.tvPost)!!.performClick()
            waitUntil(60000) { saves().count { it.state == WorkInfo.State.FAILED } == failures }
        }
        // the clip is gone before Post: compression fails
        val gone = openPostScreen()
        File(gone.intent.getStringExtra("video_file_path")!!).delete()
        saveAndPost(gone, 1)
        // no storage for the watermark picture: it cannot be written
        val full = openPostScreen()
        // Replacing the cache folder with a plain file leaves no folder to write into.
        app.cacheDir.run { deleteRecursively(); createNewFile() }
        saveAndPost(full, 2)
    }

    @Test
    fun aPostRefusedForAnExpiredSignInIsReported() {
        // The size of the video feed's first page, compared before and after to show the refused
        // post added nothing.
        val feed = { WebAPIManager.getInstance().videoForYou("1").blockingGet().data!!.size }
        val before = feed()
        val screen = openPostScreen() // signed out: the server answers -1
        screen.findViewById<View>(R.id.tvPost)!!.performClick()
        // This is the notice the app posts when the upload is refused.
        waitUntil(60000) { notices().contains("You have close app or have network issue") }
        assertEquals(before, feed())
    }
}
