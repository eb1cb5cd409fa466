/*
 * Checks the Notifications tab against the test server. A fan's like and follow show up as rows,
 * the follow can be returned from the row, and each row opens the screen it is about. A second
 * test covers the empty text and the sign-out that follows a refused token. openNotifications
 * builds a fresh main screen and waits until the tab's fragment is in the container.
 */
package com.privivik.app.ui.notificationfragment

import android.view.View
import com.google.gson.Gson
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.ProfileVideosResponse
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import com.privivik.app.ui.searchactivity.next
import com.privivik.app.ui.searchactivity.row
import com.privivik.app.ui.singlevideoactivity.SingleVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.net.URL

class NotificationFragmentTest : AppTest() {

    private fun openNotifications(): Pair<MainActivity, NotificationFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llNotification)!!.performClick()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.fl_container) is NotificationFragment }
        // Returns the activity as well, so started screens can be read from it.
        return main to main.supportFragmentManager.findFragmentById(R.id.fl_container) as NotificationFragment
    }

    @Test
    fun listsLikesAndFollowsFollowsBackAndOpensWhatARowIsAbout() {
        val fan = signIn("9300000001", "Fan Club")
        val me = signIn("9300000002", "Star")
        postVideo(me.token, "My dance")
        // The video id is read straight from the server's video list for the user and parsed with
        // Gson.
        val videoId = Gson().fromJson(URL(server.baseUrl() + "video/user/" + me.id).readText(), ProfileVideosResponse::class.java).data!![0].id
        // The fan's phone likes and follows (their answers are not LoginResponse-shaped, so parsing them fails).
        runCatching { post("video/like-unlike", fan.token, "video_id" to videoId) }
        // runCatching drops the parse error only; the requests still reach the server.
        runCatching { post("follow-unfollow", fan.token, "user_id" to me.id) }

        val (main, fragment) = openNotifications()
        val list = fragment.viewDataBinding.rvNotification
        // Two rows: the follow, sent last, at row 0 with a Follow button, and the like at row 1.
        waitUntil { list.adapter!!.itemCount == 2 }
        assertTrue(visibleTexts(row(list, 0)).containsAll(listOf("Fan Club started following you", "Follow")))
        assertTrue(visibleTexts(row(list, 1)).contains("Fan Club liked your video"))

        // Following back turns the button to "Unfollow".
        row(list, 0).findViewById<View>(R.id.tvNotificationFollow)!!.performClick()
        waitUntil { visibleTexts(row(list, 0)).contains("Unfollow") }

        // The like row opens SingleVideoActivity with the video id; the follow row opens the fan's
        // profile with their user id.
        row(list, 1).performClick()
        assertEquals(videoId, main.next(SingleVideoActivity::class.java).getStringExtra("video_id"))
        row(list, 0).performClick()
        assertEquals(fan.id, main.next(OtherUserProfileActivity::class.java).getStringExtra("user_id"))
    }

    @Test
    fun showsTheEmptyTextAndSignsOutWhenTheTokenIsRefused() {
        signIn("9300000003", "Quiet")
        val (_, fragment) = openNotifications()
        val b = fragment.viewDataBinding
        waitUntil { b.tvErrorMsg.visibility == View.VISIBLE }
        // A user with no activity sees "No notifications yet" and no list.
        assertEquals("No notifications yet", b.tvErrorMsg.text.toString())
        assertEquals(View.GONE, b.rvNotification.visibility)

        // A token the server refuses is cleared by the app, which then starts MainActivity again.
        PreferenceHelper.newInstance().userLoginToken = "no-longer-valid"
        val (main, _) = openNotifications()
        waitUntil { PreferenceHelper.newInstance().userLoginToken.isEmpty() }
        main.next(MainActivity::class.java)
    }
}
