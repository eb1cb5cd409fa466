/*
 * Covers the Ambassadors page of Home: a first page of ten creators, one more row on scroll,
 * search by name, follow, and the Instagram, email and profile buttons, then clearing the search.
 * Asha's profile is given an Instagram id and an email, while the "Creator" accounts have neither,
 * so their buttons only raise toasts.
 */
package com.privivik.app.ui.homefragment

import android.content.Intent
import android.view.inputmethod.EditorInfo
import com.privivik.app.adapter.AmbassadorAdapter
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeAmbassadorsTest : HomeAreaTest() {

    /**
     * Scrolls the ambassadors list to the position and waits until its holder is bound before
     * returning it.
     */
    private fun row(home: HomeFragment, position: Int): AmbassadorAdapter.AmbassadorViewHolder {
        val rv = home.getViewDataBinding().rvAmbassadors
        rv.scrollToPosition(position)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position) as AmbassadorAdapter.AmbassadorViewHolder
    }

    /**
     * The adapter's names, in list order.
     */
    private fun names(home: HomeFragment) = home.ambassadorAdapter.getAllItems().map { it.name }

    @Test
    fun ambassadorsPageSearchFollowAndOpenProfileInstagramAndEmail() {
        val asha = signIn("9600000000", "Asha Rao")
        // Gives Asha an Instagram id and an email, with an empty YouTube id.
        post("update-profile", asha.token, "name" to "Asha Rao", "username" to "asha", "email" to "asha@mail.example",
            "mobile_no" to "9600000000", "instagram_id" to "asha.ig", "youtube_id" to "")
        (1..10).forEach { signIn("96000000%02d".format(it), "Creator $it") }
        val me = signIn("9600000099", "Viewer")
        val main = startMain()
        val home = home(main)
        home.getViewDataBinding().tvAmbassadors.performClick()
        // The first page holds ten; scrolling to row 9 must load exactly one more.
        waitUntil { home.ambassadorAdapter.itemCount == 10 && !home.mViewModel.isLoading }
        row(home, 9)
        waitUntil { home.ambassadorAdapter.itemCount == 11 }

        val search = home.getViewDataBinding().etAmbassador
        search.setText("asha")
        // Fires the keyboard's search action directly on the field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { names(home) == listOf("Asha Rao") }

        row(home, 0).tvFollow.performClick()
        // Waits for both the Unfollow label and the server's is_followed_by_me flag.
        waitUntil { row(home, 0).tvFollow.text == "Unfollow" && get("user-profile/${asha.id}", me.token)["data"].asJsonObject["is_followed_by_me"].asBoolean }

        row(home, 0).ivInstagram.performClick()
        val instagram = shadowOf(main).nextStartedActivity
        // The Instagram intent targets the "_u" profile URL and the Instagram app's package.
        assertEquals("http://instagram.com/_u/asha.ig", instagram.dataString)
        assertEquals("com.instagram.android", instagram.`package`)
        row(home, 0).ivEmail.performClick()
        // The email tap starts a chooser wrapping a mailto intent addressed to Asha.
        val email = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("asha@mail.example", email.data!!.schemeSpecificPart)
        row(home, 0).ivProfile.performClick()
        val profile = shadowOf(main).nextStartedActivity
        assertEquals(OtherUserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(asha.id, profile.getStringExtra("user_id"))

        // clearing the search lists everyone again; a creator without the ids gets a toast
        home.getViewDataBinding().tvCancel.performClick()
        // After cancel, the list is back to its first page of ten and includes "Creator 10".
        waitUntil { home.ambassadorAdapter.itemCount == 10 && "Creator 10" in names(home) }
        val other = names(home).indexOf("Creator 10")
        row(home, other).ivInstagram.performClick()
        // Toast texts are compared exactly as the app shows them.
        assertEquals("This creator didn't added instagram id for contact", ShadowToast.getTextOfLatestToast())
        row(home, other).ivEmail.performClick()
        assertEquals("This creator didn't added email id for contact", ShadowToast.getTextOfLatestToast())
    }
}
