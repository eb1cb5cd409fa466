/*
 * Opens another user's profile by user_id and checks what a signed-in visitor can do there. The
 * tests cover the videos and pictures tabs with paging, follow and unfollow, the YouTube and
 * Instagram links, and blocking from the settings sheet. A private account hides its posts. Data
 * is set up through the server helpers first, and the effects are checked by reading the server
 * back.
 */
package com.privivik.app.ui.otheruserprofile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.adapter.ProfileImageAdapter
import com.privivik.app.adapter.ProfileVideosAdapter
import com.privivik.app.call
import com.privivik.app.fragment.BlockBottomSheetFragment
import com.privivik.app.read
import com.privivik.app.ui.singleimageactivity.SingleImageActivity
import com.privivik.app.ui.singlevideoactivity.SingleVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Another user's profile. */
class OtherUserProfileTest : AppTest() {

    /**
     * Builds the profile screen for userId through a started intent with the "user_id" extra.
     */
    private fun open(userId: String) = Robolectric.buildActivity(
        OtherUserProfileActivity::class.java,
        Intent(app, OtherUserProfileActivity::class.java).putExtra("user_id", userId)
    ).setup().get()

    private fun text(activity: OtherUserProfileActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun profileWithPostsPagesFollowsLinksOpensAndBlocks() {
        val bo = signIn("9200000001", "Bo")
        // Stores the Instagram and YouTube ids that the link buttons later use.
        post("update-profile", bo.token, "name" to "Bo", "username" to "", "email" to "", "mobile_no" to "9200000001",
            "instagram_id" to "bo.insta", "youtube_id" to "UCbo")
        postVideo(bo.token, "Bo's clip")
        // Eleven pictures: a page of 10 plus one for the second page.
        repeat(11) { postImage(bo.token, "picture $it") }
        val me = signIn("9200000002", "Me")

        val screen = open(bo.id)
        waitUntil { text(screen, R.id.tvName) == "Bo" }
        assertEquals("Follow", text(screen, R.id.tvFollow))
        val rv = screen.findViewById<RecyclerView>(R.id.rvVideos)!!
        // Waits for the bound row as well as the adapter count, so there is a child view to click.
        waitUntil { rv.adapter?.itemCount == 1 && rv.childCount == 1 }
        assertTrue(rv.adapter is ProfileVideosAdapter)
        rv.getChildAt(0).findViewById<View>(R.id.ivVideoAvatar)!!.performClick()
        assertEquals(SingleVideoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        // pictures: the first page of 10, then the next page when the end of the grid is in view
        screen.findViewById<View>(R.id.llPics)!!.performClick()
        // Eleven items with no loading placeholder at the end means the second page arrived.
        waitUntil { (rv.adapter as? ProfileImageAdapter)?.allItems?.let { it.size == 11 && !it.last().isProgressBar } == true }
        rv.getChildAt(0).findViewById<View>(R.id.ivImageAvatar)!!.performClick()
        assertEquals(SingleImageActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)

        screen.findViewById<View>(R.id.tvFollow)!!.performClick()
        waitUntil { text(screen, R.id.tvFollow) == "Unfollow" }
        // The server's follower list for Bo starts with the visitor.
        assertEquals(me.id, read("followers/${bo.id}?page=1", null).getJSONArray("data").getJSONObject(0).getString("id"))
        screen.findViewById<View>(R.id.tvFollow)!!.performClick()
        waitUntil { text(screen, R.id.tvFollow) == "Follow" }

        screen.findViewById<View>(R.id.ivYouTube)!!.performClick()
        assertEquals("http://www.youtube.com/channel/UCbo", shadowOf(screen).nextStartedActivity.dataString)
        screen.findViewById<View>(R.id.ivInstagram)!!.performClick()
        assertEquals("http://instagram.com/_u/bo.insta", shadowOf(screen).nextStartedActivity.dataString)

        // the settings button opens the block sheet; "Block" blocks Bo
        val toasts = ShadowToast.shownToastCount()
        // The toast count is taken first so the wait sees the block's toast; idling shows the
        // sheet under the tag "block".
        screen.findViewById<View>(R.id.ivSetting)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("block") as BlockBottomSheetFragment
        sheet.dialog!!.findViewById<View>(R.id.tvBlock)!!.performClick()
        waitUntil { ShadowToast.shownToastCount() > toasts }
        // The visitor's blocked list on the server starts with Bo.
        assertEquals(bo.id, read("blocked-users", me.token).getJSONArray("data").getJSONObject(0).getString("id"))
    }

    @Test
    fun privateAccountsPostsAreHiddenAndItsLinksAskForAnId() {
        val shy = signIn("9200000003", "Shy")
        postVideo(shy.token, "hidden clip")
        // Marks Shy's account private.
        call("mark-private-status/1", shy.token)
        signIn("9200000004", "Me")

        val screen = open(shy.id)
        waitUntil { text(screen, R.id.tvName) == "Shy" }
        // For a private account the videos list is hidden. Shy stored no YouTube id, so the link
        // only toasts "ID is not added".
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rvVideos)!!.visibility)
        screen.findViewById<View>(R.id.ivYouTube)!!.performClick()
        assertEquals("ID is not added", ShadowToast.getTextOfLatestToast())
    }
}
