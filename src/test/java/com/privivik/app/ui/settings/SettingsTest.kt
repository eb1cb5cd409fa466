/*
 * Drives the settings screen through Robolectric, reaching it from MainActivity's profile tab. It
 * checks the notification and private-account toggles and what they store in PreferenceHelper, the
 * intents of the page, invite and feedback rows, the blocked-users list and log out. Every test
 * signs in before opening settings. The helpers read started intents with nextStartedActivity,
 * which removes each one from the activity's queue, so an intent can be read only once. The last
 * test stores a token the server refuses and checks that the app drops the login and returns to
 * MainActivity.
 */
package com.privivik.app.ui.settings

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.call
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.blocklist.BlockListActivity
import com.privivik.app.ui.blocklist.BlockListViewModel
import com.privivik.app.ui.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Settings, the blocked users, log out, the pages, and a forced sign-out. */
class SettingsTest : AppTest() {

    /**
     * Goes through the real path, not a direct launch: the profile tab first, then its settings
     * icon, then the settings activity is built from the intent that click started.
     */
    private fun openSettings(): SettingsActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llProfile)!!.performClick()
        // The settings icon is found only after the profile tab has shown it, so clicking straight
        // away could hit a null view and fail on the !! below.
        waitUntil { main.findViewById<View>(R.id.ivSetting) != null }
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Compares the resource id the drawable was created from, as Robolectric's shadow records it,
     * so a toggle's on/off state is read from its icon; the cast fails if the view is not an
     * ImageView.
     */
    private fun shows(iv: View, drawable: Int) = shadowOf((iv as ImageView).drawable).createdFromResId == drawable

    /**
     * Returns the intent the click started, or null if none; the intent is taken off the queue, so
     * a second call for the same click sees the next one.
     */
    private fun click(activity: android.app.Activity, id: Int): Intent? {
        activity.findViewById<View>(id)!!.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun switchesPagesInviteFeedbackVersionAndLogOut() {
        signIn("9400000001", "Sam")
        val settings = openSettings()
        val notifications = settings.findViewById<View>(R.id.ivNotification)!!
        val private = settings.findViewById<View>(R.id.ivPrivate)!!
        // Starting state of the two toggles: notifications on, private account off.
        assertTrue(shows(notifications, R.drawable.on) && shows(private, R.drawable.off))
        settings.findViewById<View>(R.id.rlNotifications)!!.performClick()
        waitUntil { shows(notifications, R.drawable.off) }
        // The toggle is also written to the stored user data, 0 meaning notifications off here and
        // 1 below meaning private on.
        assertEquals(0, PreferenceHelper.newInstance().userData.isNotification)
        settings.findViewById<View>(R.id.rlPrivateAccount)!!.performClick()
        waitUntil { shows(private, R.drawable.on) }
        assertEquals(1, PreferenceHelper.newInstance().userData.isPrivate)

        // All three page rows open the same kind of screen and differ only in the "web-page"
        // extra.
        assertEquals("terms", click(settings, R.id.rlTermsCondition)!!.getStringExtra("web-page"))
        assertEquals("privacy", click(settings, R.id.rlPrivacyPolicy)!!.getStringExtra("web-page"))
        assertEquals("support", click(settings, R.id.rlAboutUs)!!.getStringExtra("web-page"))
        val invite = click(settings, R.id.rlInviteFriend)!!
        assertEquals(Intent.ACTION_SEND, invite.action)
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=com.privivik.app"))
        // The feedback row starts a chooser whose EXTRA_INTENT holds the mail intent, so the
        // address is read from that inner intent.
        val feedback = click(settings, R.id.rlFeedback)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("support@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(settings.versionName, settings.findViewById<TextView>(R.id.tvVersion)!!.text.toString())

        val main = click(settings, R.id.rlLogout)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // CLEAR_TASK is checked as a bit in the flags, so other flags may be set as well.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(PreferenceHelper.newInstance().userLoginToken.isEmpty())
    }

    @Test
    fun blockedUsersAreListedAndUnblocked() {
        // Three accounts are made, and the calls below act with the token of the last one, Kim.
        val pest = signIn("9400000002", "Pest")
        val troll = signIn("9400000003", "Troll")
        val me = signIn("9400000004", "Kim")
        // The block is made straight through the API, so the list screen must load it from the
        // server.
        call("block-unblock", me.token, "user_id" to pest.id)
        val settings = openSettings()
        val screen = Robolectric.buildActivity(BlockListActivity::class.java, click(settings, R.id.rlBlockList)).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvBlockList)!!
        // Waits for both the adapter count and a laid-out child, since getChildAt(0) below needs a
        // row on screen.
        waitUntil { rv.adapter!!.itemCount == 1 && rv.childCount == 1 }
        assertTrue(visibleTexts(rv).contains("Pest"))
        rv.getChildAt(0).findViewById<View>(R.id.btnUnFollow)!!.performClick()
        // Unblocking the only user leaves an empty list, which is shown by the error message with
        // the list hidden, as the next line checks.
        waitUntil { screen.findViewById<View>(R.id.tvErrorMsg)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, rv.visibility)

        // a list that was once empty is shown again when the next load has users
        call("block-unblock", me.token, "user_id" to troll.id)
        // ViewModelProvider with the same activity as owner returns the ViewModel the screen
        // already observes, so this reload reaches that screen's observers rather than a new
        // instance.
        ViewModelProvider(screen, ViewModelProviderFactory.getInstance())[BlockListViewModel::class.java].getBlockedUsers()
        waitUntil { rv.visibility == View.VISIBLE && rv.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvErrorMsg)!!.visibility)
    }

    @Test
    fun aRefusedTokenSignsTheUserOut() {
        signIn("9400000005", "Old")
        // An unreadable token makes the next API call fail on the server side.
        PreferenceHelper.newInstance().userLoginToken = "expired"
        val settings = openSettings()
        // Toggling notifications is what sends a request with that token.
        settings.findViewById<View>(R.id.rlNotifications)!!.performClick()
        waitUntil { PreferenceHelper.newInstance().userLoginToken.isEmpty() }
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Signing out also resets the stored user, whose id becomes an empty string.
        assertEquals("", PreferenceHelper.newInstance().userData.id)
    }
}
