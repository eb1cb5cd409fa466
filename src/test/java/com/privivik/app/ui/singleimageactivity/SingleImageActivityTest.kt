/*
 * Opens one picture full screen from another user's profile, via its pictures tab, and drives the
 * more sheet of that picture. The helpers build on each other: openFromProfile sets screen, card
 * reads the first holder of that screen's list, and sheet taps that holder's more button to open
 * ImageMoreBottomSheetFragment. The tests cover report, share and download as a viewer, and delete
 * as the owner. The last one rebinds a holder to a different item to check that no image, name or
 * expanded description carries over from the earlier post.
 */
package com.privivik.app.ui.singleimageactivity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privivik.app.R
import com.privivik.app.adapter.PictureAdapterFullScreen
import com.privivik.app.adapter.PictureViewHolderFullScreen
import com.privivik.app.fragment.ImageMoreBottomSheetFragment
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import com.privivik.app.ui.picturelistfragment.PicturesAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A picture full screen, opened from a profile's pictures tab, and the actions of its more sheet. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SingleImageActivityTest : PicturesAppTest() {

    /**
     * Set only by openFromProfile; card and sheet throw if it has not run yet in the test.
     */
    private lateinit var screen: SingleImageActivity

    /** The user's profile, its Pics tab, then a tap on the first picture. */
    private fun openFromProfile(userId: String) {
        val profile = Robolectric.buildActivity(OtherUserProfileActivity::class.java, Intent().putExtra("user_id", userId)).setup().get()
        profile.findViewById<View>(R.id.llPics)!!.performClick()
        val grid = profile.findViewById<RecyclerView>(R.id.rvVideos)!!
        // The grid fills from the server after the Pics tab is chosen, so the first cell's avatar
        // is awaited before it is tapped.
        waitUntil { grid.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ivImageAvatar) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivImageAvatar)!!.performClick()
        // The full-screen activity is built from the intent the tap started, so it gets the same
        // extras the profile passes.
        screen = Robolectric.buildActivity(SingleImageActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
    }

    private fun card(): PictureViewHolderFullScreen {
        val list = screen.findViewById<RecyclerView>(R.id.rvVideoForYou)!!
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // The cast ties the test to the full-screen adapter's holder type, whose fields the tests
        // read directly.
        return list.findViewHolderForAdapterPosition(0) as PictureViewHolderFullScreen
    }

    private fun sheet(): ImageMoreBottomSheetFragment {
        // Each call taps the more button again and opens a fresh sheet, which is why the test
        // calls sheet() once per action.
        card().ivMore.performClick()
        // The sheet's views are used right after this, so it waits until the fragment is resumed,
        // not just added.
        waitUntil { screen.supportFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment")?.isResumed == true }
        return screen.supportFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") as ImageMoreBottomSheetFragment
    }

    @Test
    fun reportShareAndDownloadFromTheFullScreenPicture() {
        val poster = signIn("9600000001", "Ravi")
        postImage(poster.token, "Full view")
        // A second user signs in so the picture is seen by someone other than its owner, which
        // shows the report action.
        signIn("9600000002", "Mira")
        // Storage permissions are granted up front so the download action below is not stopped by
        // a permission request.
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        openFromProfile(poster.id)
        assertTrue(visibleTexts(card().itemView).contains("Full view"))

        sheet().tvReport!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Thank you, this post has been reported" }

        sheet().tvShare!!.performClick()
        // Sharing can take longer than the default wait, so this waits up to 60000; peek leaves
        // the intent queued for the next line to take.
        waitUntil(60000) { shadowOf(screen).peekNextStartedActivity() != null }
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is read from the intent inside the chooser and names the poster.
        assertEquals("Check out Ravi's photo from HIFI app!!!", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        sheet().tvDownload!!.performClick()
        // The download is confirmed only through the notification it posts, so the test watches
        // the shadow NotificationManager.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil(60000) {
            notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "Your image downloaded successfully!" }
        }
    }

    @Test
    fun deletingOnesOwnPictureClosesTheScreen() {
        val me = signIn("9600000003", "Mira")
        postImage(me.token, "Mine")
        openFromProfile(me.id)
        val sheet = sheet()
        // On one's own picture the report action is hidden.
        assertEquals(View.GONE, sheet.tvReport!!.visibility)
        sheet.tvDelete!!.performClick()
        waitUntil { screen.isFinishing }
        // The server is asked for the user's first page of pictures and must return none after the
        // delete.
        assertEquals(0, api("image/user/${me.id}?page=1", null)["data"].asJsonArray.size())
    }

    @Test
    fun aCardBoundToAnotherPostShowsNothingOfTheEarlierOne() {
        val poster = signIn("9600000004", "Ravi")
        postImage(poster.token, "A long walk along the river at dawn")
        openFromProfile(poster.id)
        val card = card()
        val url = card.item.fileUrl
        // Expanding the description first gives the card state that a rebind must clear.
        card.itemView.findViewById<View>(R.id.tvDescriptionMore)!!.performClick()
        assertEquals(View.VISIBLE, card.scrollDescription.visibility)

        // bound again, as when recycled, while the first picture may still be loading
        val adapter = screen.findViewById<RecyclerView>(R.id.rvVideoForYou)!!.adapter as PictureAdapterFullScreen
        // The new item has only a description, so its name and image are empty.
        adapter.setData(arrayListOf(VideoForYouData(description = "Short one")))
        adapter.onBindViewHolder(card, 0)
        // Loads the first picture's URL and waits for it, so any request the old binding started
        // has had the time to finish.
        val first = Glide.with(app).asBitmap().load(url).submit()
        waitUntil { first.isDone }
        // Idling the main looper runs any callbacks those loads posted before the asserts check
        // what the card shows.
        shadowOf(Looper.getMainLooper()).idle()
        // The placeholder must hold no image, so the finished load of the earlier URL did not land
        // on the rebound card.
        assertNull(card.ivPlaceHolder.drawable)
        assertEquals("", card.itemView.findViewById<TextView>(R.id.tvUserName)!!.text.toString())
        assertEquals(View.GONE, card.scrollDescription.visibility)
        // The description is collapsed again with its more control back, though "Short one" may
        // not need it.
        assertEquals(View.VISIBLE, card.itemView.findViewById<View>(R.id.tvDescriptionMore)!!.visibility)
    }
}
