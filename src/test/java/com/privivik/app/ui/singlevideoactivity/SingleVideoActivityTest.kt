/*
 * Opens SingleVideoActivity in two ways: by a video id it loads itself, or with a video passed in
 * by Flow.startSingleVideoActivity from the For You feed. The helpers wait for the one item to be
 * bound, then reach its TimelineVideoViewHolder and, through its more button, the
 * MoreBottomSheetFragment. The tests cover like and delete on one's own video, then download and
 * using its sound as another user.
 */
package com.privivik.app.ui.singlevideoactivity

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import com.privivik.app.adapter.TimelineVideoViewHolder
import com.privivik.app.fragment.MoreBottomSheetFragment
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.homefragment.HomeAreaTest
import com.privivik.app.utils.Flow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SingleVideoActivityTest : HomeAreaTest() {

    /**
     * Waits for the one item and its holder at position 0, since both helpers below cast and read
     * that holder.
     */
    private fun open(intent: Intent): SingleVideoActivity {
        val screen = Robolectric.buildActivity(SingleVideoActivity::class.java, intent).setup().get()
        waitUntil { screen.adapter.itemCount == 1 && screen.binding.rvVideoForYou.findViewHolderForAdapterPosition(0) != null }
        return screen
    }

    private fun video(screen: SingleVideoActivity) =
        screen.binding.rvVideoForYou.findViewHolderForAdapterPosition(0) as TimelineVideoViewHolder

    private fun moreSheet(screen: SingleVideoActivity): MoreBottomSheetFragment {
        video(screen).ivMore.performClick()
        // Any fragment under that tag is taken, so a sheet left from an earlier tap would also
        // match.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") != null }
        return screen.supportFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") as MoreBottomSheetFragment
    }

    @Test
    fun loadedByIdItIsLikedAndDeletedWhichClosesTheScreen() {
        val me = signIn("9700000001", "Sara")
        postVideo(me.token, "just me")
        val id = newestVideoId(me.id)
        val screen = open(Intent(app, SingleVideoActivity::class.java).putExtra("video_id", id))
        assertEquals("just me", screen.adapter.data[0].description)

        video(screen).rlLike.performClick()
        // The like is checked on the server's video details, not on the screen.
        waitUntil { details(id, me.token)["is_liked"].asBoolean }

        moreSheet(screen).tvDelete!!.performClick()
        waitUntil { screen.isFinishing }
        // After the delete the details call still answers, with an empty id.
        assertEquals("", details(id, me.token)["id"].asString)
    }

    @Test
    fun passedInItDownloadsAndUsesItsSound() {
        val poster = signIn("9700000011", "Uma")
        postVideo(poster.token, "sing")
        signIn("9700000012", "Raj")
        // Granted before the download so no permission request gets in the way.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val feed = forYouFeed(1)
        // The screen is started the way the feed starts it, with the feed's first video and an
        // empty string as the last argument.
        Flow.startSingleVideoActivity(feed.requireActivity(), feed.adapter.data[0], "")
        val screen = open(shadowOf(feed.requireActivity()).nextStartedActivity)

        moreSheet(screen).tvDownload!!.performClick()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil(60000) {
            // "android.text" is the key Notification.EXTRA_TEXT holds, so this reads the
            // notification's text.
            notifications.allNotifications.any { it.extras.getString("android.text") == "Your video downloaded successfully!" }
        }

        video(screen).ivDisc.performClick()
        var camera: Intent? = null
        // nextStartedActivity removes the intent, so it is kept in camera inside the wait, or it
        // would be lost once the condition turned true.
        waitUntil { camera = shadowOf(screen).nextStartedActivity; camera != null }
        assertEquals(CameraActivity::class.java.name, camera!!.component!!.className)
        // The camera gets the video's sound as the "audio_obj" extra.
        assertTrue(camera!!.hasExtra("audio_obj"))
    }
}
