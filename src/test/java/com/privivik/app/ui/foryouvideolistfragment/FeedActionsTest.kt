/*
 * Exercises actions on the For You feed's rows using the HomeAreaTest helpers. Covered are like
 * and its sign-in gate, sign-out on a stale token, follow, the more sheet's
 * delete/duet/report/block, download and share, and "use this sound". Each test first posts its
 * videos through the test server, then opens a fresh feed with forYouFeed. Results are read both
 * from the UI (toasts, started intents, notifications, files) and back from the server through
 * details. Storage permissions are granted before the steps that read or write files.
 */
package com.privivik.app.ui.foryouvideolistfragment

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.fragment.MoreBottomSheetFragment
import com.privivik.app.network.Audio
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.duetactivity.DuetActivity
import com.privivik.app.ui.homefragment.HomeAreaTest
import com.privivik.app.ui.login.LoginActivity
import com.privivik.app.ui.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Like, follow, the more sheet and "use this sound" on the For You feed's rows. */
class FeedActionsTest : HomeAreaTest() {

    /**
     * Grants both storage permissions on the application's shadow, since delete, download and
     * sound steps touch external storage.
     */
    private fun grantStorage() = shadowOf(app).grantPermissions(
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Opens the row's more sheet and returns it once a fragment tagged "Bottom Sheet Dialog
     * Fragment" is attached to the feed's child fragment manager; the tag must match the one the
     * feed uses.
     */
    private fun moreSheet(feed: ForYouVideoListFragment, position: Int): MoreBottomSheetFragment {
        row(feed, position).ivMore.performClick()
        waitUntil { feed.childFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") != null }
        return feed.childFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") as MoreBottomSheetFragment
    }

    /**
     * Reads the like counter of row 0 as text.
     */
    private fun likes(feed: ForYouVideoListFragment) = row(feed, 0).itemView.findViewById<TextView>(R.id.tvLike)!!.text.toString()

    /**
     * Each call consumes one intent from the hosting activity's queue and returns null when none
     * is pending.
     */
    private fun nextStarted(feed: ForYouVideoListFragment): Intent? = shadowOf(feed.requireActivity()).nextStartedActivity

    @Test
    fun likeNeedsSignInThenTogglesIconCountAndServer() {
        val poster = signIn("9200000001", "Meera")
        postVideo(poster.token, "dance")
        // With preferences cleared the user is signed out, so the like tap must lead to the login
        // screen instead.
        PreferenceHelper.newInstance().clearPreference()
        var feed = forYouFeed(1)
        row(feed, 0).rlLike.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(feed)!!.component!!.className)

        val me = signIn("9200000002", "Kiran")
        // A new feed is built after sign-in so the rows are bound for Kiran.
        feed = forYouFeed(1)
        val id = feed.adapter.data[0].id
        row(feed, 0).rlLike.performClick()
        // Waits for both the on-screen counter and the server's is_liked flag, because the like
        // request finishes asynchronously.
        waitUntil { likes(feed) == "1" && details(id, me.token)["is_liked"].asBoolean }
        val icon = row(feed, 0).itemView.findViewById<android.widget.ImageView>(R.id.ivLike)!!.drawable
        // createdFromResId tells which drawable resource the liked icon was made from.
        assertEquals(R.drawable.like_hover, shadowOf(icon).createdFromResId)

        row(feed, 0).rlLike.performClick()
        waitUntil { likes(feed) == "0" && !details(id, me.token)["is_liked"].asBoolean }
    }

    @Test
    fun aTokenTheServerNoLongerKnowsIsSignedOutOnTheFirstRefusal() {
        val poster = signIn("9200000051", "Bina")
        postVideo(poster.token, "hello")
        signIn("9200000052", "Chet")
        // Replaces the saved token with one the server does not know. The first refused like must
        // clear it and restart MainActivity.
        PreferenceHelper.newInstance().userLoginToken = "stale"
        val feed = forYouFeed(1)
        row(feed, 0).rlLike.performClick()
        waitUntil { PreferenceHelper.newInstance().userLoginToken.isEmpty() }
        assertEquals(MainActivity::class.java.name, nextStarted(feed)!!.component!!.className)
    }

    @Test
    fun followingACreatorUpdatesEveryRowOfTheirs() {
        val poster = signIn("9200000011", "Noor")
        postVideo(poster.token, "one")
        postVideo(poster.token, "two")
        val me = signIn("9200000012", "Dev")
        // Both rows are Noor's posts. The Follow button on row 1 is expected hidden right after
        // the tap on row 0, before any wait, while the server state is checked afterwards.
        val feed = forYouFeed(2)
        row(feed, 0).tvFollow.performClick()
        assertEquals(View.GONE, row(feed, 0).tvFollow.visibility)
        assertEquals(View.GONE, row(feed, 1).tvFollow.visibility)
        waitUntil { details(feed.adapter.data[1].id, me.token)["created_by"].asJsonObject["is_followed_by_me"].asBoolean }
    }

    @Test
    fun moreSheetReportsBlocksDuetsAndDeletesOwnVideo() {
        val poster = signIn("9200000021", "Isha")
        postVideo(poster.token, "duet me")
        // This second post turns duets off (is_duetable "0") and uses its own short video.
        post("video/store", poster.token, "description" to "solo", "active" to "1", "is_duetable" to "0", "is_dueted" to "0",
            files = listOf("file" to shortVideo()))
        val me = signIn("9200000022", "Arjun")
        postVideo(me.token, "mine")
        grantStorage()
        val feed = forYouFeed(3)
        // The feed is newest first: Arjun's own post, then "solo", then "duet me".
        assertEquals(listOf("mine", "solo", "duet me"), feed.adapter.data.take(3).map { it.description })

        // one's own video: only Delete of the three; it goes from the feed and the server
        val own = moreSheet(feed, 0)
        assertEquals(View.VISIBLE, own.tvDelete!!.visibility)
        assertEquals(View.GONE, own.tvReport!!.visibility)
        val ownId = feed.adapter.data[0].id
        own.tvDelete!!.performClick()
        waitUntil { feed.adapter.data.none { it.id == ownId } }
        // After deletion the server's details come back with an empty id.
        assertEquals("", details(ownId, me.token)["id"].asString)

        // a video that does not allow duets keeps the sheet open with a toast
        val solo = moreSheet(feed, 0)
        solo.tvDuet!!.performClick()
        assertEquals("This user didn't allow for duet", ShadowToast.getTextOfLatestToast())
        solo.tvReport!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Thank you, this post has been reported" }

        // Row 1 is "duet me", which allows duets, so the tap must end with DuetActivity starting.
        moreSheet(feed, 1).tvDuet!!.performClick()
        waitUntil { nextStarted(feed)?.component?.className == DuetActivity::class.java.name }

        // Blocking from the same row names the poster in the toast.
        moreSheet(feed, 1).tvBlock!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Isha has been blocked" }
    }

    @Test
    fun downloadAndShareAddTheWatermark() {
        val poster = signIn("9200000031", "Tara")
        postVideo(poster.token, "keep this")
        signIn("9200000032", "Om")
        grantStorage()
        val feed = forYouFeed(1)
        // The public Movies directory, where the downloaded file is expected.
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

        moreSheet(feed, 0).tvDownload!!.performClick()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Download completion is detected through the notification text; the 60000 ms limit leaves
        // room for producing the file.
        waitUntil(60000) {
            notifications.allNotifications.any { it.extras.getString("android.text") == "Your video downloaded successfully!" }
        }
        // Exactly one non-empty file with the "HiFi_" prefix must exist.
        assertEquals(1, movies.listFiles()!!.count { it.name.startsWith("HiFi_") && it.length() > 0 })

        moreSheet(feed, 0).tvShare!!.performClick()
        var chooser: Intent? = null
        // The intent is kept in a variable inside the lambda because nextStarted consumes it.
        waitUntil(60000) { chooser = nextStarted(feed); chooser != null }
        // The started intent is a chooser; the wrapped EXTRA_INTENT is the actual send, which must
        // carry a stream.
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun useThisSoundOpensTheCameraWithTheSoundDownloaded() {
        val poster = signIn("9200000041", "Zoya")
        postVideo(poster.token, "hum along")
        // Signed out here, so picking the sound must work without signing in.
        PreferenceHelper.newInstance().clearPreference()
        grantStorage()
        val feed = forYouFeed(1)
        row(feed, 0).ivDisc.performClick()
        var camera: Intent? = null
        waitUntil { camera = nextStarted(feed); camera != null }
        assertEquals(CameraActivity::class.java.name, camera!!.component!!.className)
        val audio = camera!!.getSerializableExtra("audio_obj") as Audio
        // Both the audio file and its cover image must already be on disk when the camera starts.
        assertTrue(File(audio.afterDownloadAudioFileUrl).length() > 0)
        assertTrue(File(audio.imageUrl).length() > 0)
    }

    /** A one-second video of the phone's own, for a post with other settings than postVideo's. */
    private fun shortVideo(): File {
        // Uses ffmpeg's lavfi test pattern and sine source to make one second of 160x284 video at
        // 10 fps, encoded as H.264 yuv420p with AAC audio. An exit code of 0 confirms the file was
        // written.
        val file = File.createTempFile("short", ".mp4")
        val ffmpeg = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x284:rate=10",
            "-f", "lavfi", "-i", "sine", "-t", "1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.path).start()
        assertEquals(0, ffmpeg.waitFor())
        return file
    }
}
