/*
 * Covers the own profile tab and EditProfileActivity against a real server. The first test seeds
 * one video, one picture and one follower, opens the tab and switches to pictures. It then edits
 * the profile: an empty name and a missing avatar are refused, and a new name with an ffmpeg-made
 * avatar is saved to preferences and shown after resume. pickAvatar drives the picker dialog and
 * hands back a gallery result; the broken-file test routes stray RxJava errors into a list and
 * restores the handler in finally. The last test waits for eleven own videos to arrive.
 */
package com.privivik.app.ui.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.call
import com.privivik.app.adapter.ProfileImageAdapter
import com.privivik.app.adapter.ProfileVideosAdapter
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.editprofile.EditProfileActivity
import com.privivik.app.ui.mainactivity.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The own profile (data, counts, videos and pictures) and editing it. */
class ProfileTest : AppTest() {

    @Test
    fun profileTabShowsTheUserTheirPostsAndFollowers_andEditingSavesNewData() {
        val me = signIn("9100000001", "Nila")
        postVideo(me.token, "My clip")
        postImage(me.token, "My picture")
        val fan = signIn("9100000002", "Fan")
        // Another account follows this user, so the followers count reads 1 and the following
        // count reads 0.
        call("follow-unfollow", fan.token, "user_id" to me.id)
        // Signing in again makes this user the current one for the screens opened next.
        signIn("9100000001", "Nila")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.llProfile)!!.performClick()
        val screen = main.get().window.decorView
        waitUntil { visibleTexts(screen).containsAll(listOf("Nila", "@" + me.username)) }
        val rv = main.get().findViewById<RecyclerView>(R.id.rvVideos)!!
        waitUntil { (rv.adapter as? ProfileVideosAdapter)?.itemCount == 1 }
        assertEquals("1", main.get().findViewById<android.widget.TextView>(R.id.tvFollowersValue)!!.text.toString())
        assertEquals("0", main.get().findViewById<android.widget.TextView>(R.id.tvFollowingValue)!!.text.toString())
        main.get().findViewById<View>(R.id.llPics)!!.performClick()
        waitUntil { (rv.adapter as? ProfileImageAdapter)?.itemCount == 1 }

        // edit profile: refusals, then a picked avatar and a new name are saved
        main.get().findViewById<View>(R.id.tvEditProfile)!!.performClick()
        // The edit screen is started for a result with request code 603; the test builds that
        // activity itself from the same intent.
        val request = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(603, request.requestCode)
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, request.intent).setup().get()
        val name = edit.findViewById<EditText>(R.id.etName)!!
        waitUntil { name.text.toString() == "Nila" }
        assertEquals(View.VISIBLE, edit.findViewById<View>(R.id.ivClose)!!.visibility)
        name.setText("")
        edit.findViewById<View>(R.id.ivDone)!!.performClick()
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast())
        name.setText("Nila Rao")
        edit.findViewById<View>(R.id.ivDone)!!.performClick()
        // A name alone is not enough; a picture must be picked before Done saves.
        assertEquals("Please select profile picture", ShadowToast.getTextOfLatestToast())

        val picture = File(app.cacheDir, "avatar.jpg")
        // ffmpeg writes a real 64 by 64 image, so the avatar decodes like a photo; check fails the
        // test if ffmpeg exits non-zero.
        check(ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "color=c=orange:s=64x64",
            "-frames:v", "1", picture.path).inheritIO().start().waitFor() == 0)
        pickAvatar(edit, picture)
        edit.findViewById<View>(R.id.ivDone)!!.performClick()
        waitUntil { edit.isFinishing }
        // The result intent carries finish set to yes.
        assertEquals("yes", shadowOf(edit).resultIntent.getStringExtra("finish"))
        val saved = PreferenceHelper.newInstance().userData
        assertEquals("Nila Rao", saved.name)
        assertFalse(saved.avatar.isEmpty())

        // Pausing and resuming the main screen makes the profile show the new name, and the
        // pictures tab stays selected across it.
        main.pause().resume()
        waitUntil { visibleTexts(screen).contains("Nila Rao") }
        assertTrue(main.get().findViewById<View>(R.id.llPics)!!.isSelected)
    }

    /** A picked file that cannot be decoded fails its compression; the raw file is saved, and nothing crashes. */
    @Test
    fun anAvatarThatCannotBeCompressedIsSavedAsPicked() {
        signIn("9100000004", "Tara")
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: what is no picture decodes to null
        val crashes = ArrayList<Throwable>()
        // Any error RxJava cannot deliver lands in crashes instead of the default handler, and the
        // list must stay empty.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        try {
            val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
            waitUntil { edit.findViewById<EditText>(R.id.etName)!!.text.toString() == "Tara" }
            pickAvatar(edit, File(app.cacheDir, "broken.jpg").apply { writeText("not a picture") })
            edit.findViewById<View>(R.id.ivDone)!!.performClick()
            waitUntil { edit.isFinishing }
            assertEquals(emptyList<Throwable>(), crashes)
            // The avatar is still set even though compression failed, because the picked file is
            // kept.
            assertFalse(PreferenceHelper.newInstance().userData.avatar.isEmpty())
        } finally {
            // Resets the global handler so later tests get RxJava's default again.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    /** Picks the file from the gallery through the screen's avatar picker. */
    private fun pickAvatar(edit: EditProfileActivity, picture: File) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        edit.findViewById<View>(R.id.ivUser)!!.performClick()
        // Idling the main looper lets the picker dialog show before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1L)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val gallery = shadowOf(edit).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Hands the file URI back as the gallery's result.
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    @Test
    fun ownVideosComeAPageAtATime() {
        val me = signIn("9100000003", "Ilan")
        // The test waits for all 11, so any paging must fetch past the first page.
        repeat(11) { postVideo(me.token, "clip $it") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.llProfile)!!.performClick()
        waitUntil { (main.get().findViewById<RecyclerView>(R.id.rvVideos)?.adapter as? ProfileVideosAdapter)?.itemCount == 11 }
    }
}
