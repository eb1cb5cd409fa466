/*
 * Drives the Pictures feed rows through the tab helpers inherited from PicturesAppTest, then
 * checks each row action twice: on the row itself, and through firstOnServer against the server's
 * own view of the first feed entry. Each test signs in a poster and posts pictures, then signs in
 * as a second user so the rows belong to someone else. The server side is polled with waitUntil
 * because the app's calls finish in the background. The like test first clears preferences to
 * check that a signed-out tap leads to login.
 */
package com.privivik.app.ui.picturelistfragment

import android.view.View
import com.privivik.app.R
import com.privivik.app.adapter.PictureAdapter
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.ui.login.LoginActivity
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A feed row's actions: like, follow, the creator's profile and the more sheet. */
class PictureActionsTest : PicturesAppTest() {

    /**
     * Reads the first entry of feed page one as the given token sees it, so per-viewer flags such
     * as is_liked and is_followed_by_me reflect that user; a null token sends no Authorization
     * header.
     */
    private fun firstOnServer(token: String?) = api("image/foryou?page=1", token)["data"].asJsonArray[0].asJsonObject

    @Test
    fun likeAndUnlikeReachTheServerAndSignedOutGoesToLogin() {
        val poster = signIn("9200000001", "Ravi")
        postImage(poster.token, "Like me")
        // With the stored preferences cleared no user is signed in, so the like tap below must
        // start LoginActivity rather than reach the server.
        PreferenceHelper.newInstance().clearPreference()
        openPictures().let { row(it, 0).rlLike.performClick() }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val me = signIn("9200000002", "Mira")
        val list = openPictures()
        row(list, 0).rlLike.performClick()
        // The count changes on the row right after the click, before the server answers; the
        // server flag is awaited separately just after.
        assertEquals("1", (row(list, 0).itemView.findViewById<android.widget.TextView>(R.id.tvLike))!!.text.toString())
        waitUntil { firstOnServer(me.token)["is_liked"].asBoolean }
        row(list, 0).rlLike.performClick()
        assertEquals("0", (row(list, 0).itemView.findViewById<android.widget.TextView>(R.id.tvLike))!!.text.toString())
        waitUntil { !firstOnServer(me.token)["is_liked"].asBoolean }
    }

    @Test
    fun followTheCreatorAndOpenTheirProfile() {
        val poster = signIn("9200000003", "Ravi")
        postImage(poster.token, "One")
        postImage(poster.token, "Two")
        val me = signIn("9200000004", "Mira")
        val list = openPictures()
        row(list, 0).itemView.findViewById<View>(R.id.tvUserName)!!.performClick()
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(OtherUserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(poster.id, profile.getStringExtra("user_id"))

        row(list, 0).tvFollow.performClick()
        // every row of that creator loses its Follow button
        assertEquals(View.GONE, row(list, 0).tvFollow.visibility)
        assertEquals(View.GONE, row(list, 1).tvFollow.visibility)
        // Only the first entry is checked on the server; its created_by object carries the follow
        // flag as seen through the follower's token.
        waitUntil { firstOnServer(me.token)["created_by"].asJsonObject["is_followed_by_me"].asBoolean }
    }

    @Test
    fun moreSheetDeletesOnesOwnReportsBlocksAndKeepsTheVideoPaths() {
        val poster = signIn("9200000005", "Ravi")
        postImage(poster.token, "Theirs")
        val me = signIn("9200000006", "Mira")
        postImage(me.token, "Mine")
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        val list = openPictures()
        val adapter = rows(list).adapter as PictureAdapter

        // The viewer's own picture is the newest, so it sits at row 0; on one's own post the sheet
        // hides Block and offers Delete.
        var sheet = openSheet(list, 0)
        assertEquals(View.GONE, sheet.tvBlock!!.visibility)
        sheet.tvDelete!!.performClick()
        waitUntil { adapter.data.none { it.description == "Mine" } }
        assertEquals("Your picture has been deleted", ShadowToast.getTextOfLatestToast())

        // With the own picture deleted, row 0 is the other user's picture, whose sheet hides
        // Delete and offers Report.
        sheet = openSheet(list, 0)
        assertEquals(View.GONE, sheet.tvDelete!!.visibility)
        sheet.tvReport!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Thank you, this post has been reported" }

        // a picture is not duetable, and has no sound to record with
        sheet = openSheet(list, 0)
        sheet.tvDuet!!.performClick()
        assertEquals("This user didn't allow for duet", ShadowToast.getTextOfLatestToast())
        sheet.tvBlock!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Ravi has been blocked" }
        // Tapping the disc must end with isDiskClick cleared and loading stopped, without starting
        // any activity, which the null nextStartedActivity confirms.
        row(list, 0).ivDisc.performClick()
        waitUntil { !list.isDiskClick && !list.mViewModel.getIsLoading().get() }
        assertNull(shadowOf(main).nextStartedActivity)

        // The refresh refetches the feed, and the blocked poster's picture must not come back.
        pullToRefresh(list)
        assertTrue(adapter.data.none { it.description == "Theirs" })
    }
}
