/*
 * Checks the Following tab of Home. When signed out, tapping the tab opens the login screen and
 * leaves For You selected. When signed in as a user who follows only Ana, the tab's feed lists
 * Ana's post and not Ben's.
 */
package com.privivik.app.ui.followvideolistfragment

import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.homefragment.HomeAreaTest
import com.privivik.app.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FollowVideoListTest : HomeAreaTest() {

    @Test
    fun followingTabNeedsSignInAndShowsOnlyFollowedCreators() {
        val ana = signIn("9400000001", "Ana")
        postVideo(ana.token, "from ana")
        val ben = signIn("9400000002", "Ben")
        postVideo(ben.token, "from ben")
        // Clearing preferences makes the first main screen start signed out.
        PreferenceHelper.newInstance().clearPreference()

        val signedOut = startMain()
        home(signedOut).getViewDataBinding().tvFollow.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
        assertTrue(home(signedOut).getViewDataBinding().tvForYou.isSelected)

        val me = signIn("9400000003", "Cy")
        // The follow is made directly against the server, outside the app's UI.
        send("follow-unfollow", me.token, "user_id" to ana.id)
        val main = startMain()
        val home = home(main)
        home.getViewDataBinding().tvFollow.performClick()
        waitUntil { home.childFragmentManager.findFragmentById(R.id.flHomeContainer) is FollowVideoListFragment }
        val feed = home.childFragmentManager.findFragmentById(R.id.flHomeContainer) as FollowVideoListFragment
        // Waits for loading to end with at least one row, so the list compared below is complete.
        waitUntil { !feed.mViewModel.isLoading && feed.adapter.itemCount > 0 }
        assertEquals(listOf("from ana"), feed.adapter.data.map { it.description })
    }
}
