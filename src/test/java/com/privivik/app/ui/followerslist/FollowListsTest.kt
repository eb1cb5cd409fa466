/*
 * Builds a follow graph on the server: eleven fans follow "Me", and Me follows the first fan back.
 * The first test checks the profile's follower counter, the paged followers list with its
 * Follow/Unfollow labels and row click, and then the following list. The second test opens the
 * following screen for a user who follows nobody and expects the error view instead of the list.
 * Each screen is built from the intent the previous one fired, read from Robolectric's shadow.
 */
package com.privivik.app.ui.followerslist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.adapter.FollowersListAdapter
import com.privivik.app.call
import com.privivik.app.ui.followinglist.FollowingListActivity
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The followers and following lists, from the own profile. */
class FollowListsTest : AppTest() {

    /**
     * Looks up the follow button of a row that is already bound; it throws if the row is not laid
     * out, so callers scroll or wait first.
     */
    private fun label(rv: RecyclerView, row: Int) = rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tvFollow)!!

    @Test
    fun followersPageFollowFromARowAndOpenAProfile_followingUnfollows() {
        val me = signIn("9300000000", "Me")
        // "93000000%02d" yields the numbers 9300000001 to 9300000011, one per fan.
        val fans = (1..11).map { signIn("93000000%02d".format(it), "Fan $it") }
        fans.forEach { call("follow-unfollow", it.token, "user_id" to me.id) }
        // Me signs in again after the fans, so the screens below run as Me, whose follower count
        // is then 11.
        signIn("9300000000", "Me")
        call("follow-unfollow", me.token, "user_id" to fans[0].id)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llProfile)!!.performClick()
        waitUntil { main.findViewById<TextView>(R.id.tvFollowersValue)?.text.toString() == "11" }
        main.findViewById<View>(R.id.llFollowers)!!.performClick()
        val followers = Robolectric.buildActivity(FollowersListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = followers.findViewById<RecyclerView>(R.id.rvFollowers)!!
        val adapter = rv.adapter as FollowersListAdapter
        // The first page holds ten followers. Scrolling to row 9 requests the next page, and the
        // isProgressBar check makes sure the loading row has been replaced by the eleventh
        // follower.
        waitUntil { adapter.itemCount == 10 }
        rv.scrollToPosition(9)
        waitUntil { adapter.itemCount == 11 && !adapter.items.last().isProgressBar }

        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        // Only fans[0] is followed back, so the first row not followed by Me is another fan, and
        // its label must read Follow.
        val row = adapter.items.indexOfFirst { !it.isFollowedByMe }
        assertEquals("Follow", label(rv, row).text.toString())
        label(rv, row).performClick()
        waitUntil { label(rv, row).text.toString() == "Unfollow" }
        // A tap on the row itself, not on its button, opens that user's profile with their id in
        // "user_id".
        rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val profile = shadowOf(followers).nextStartedActivity
        assertEquals(OtherUserProfileActivity::class.java.name, profile.component!!.className)
        assertEquals(adapter.items[row].id, profile.getStringExtra("user_id"))

        main.findViewById<View>(R.id.llFollowing)!!.performClick()
        val following = Robolectric.buildActivity(FollowingListActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = following.findViewById<RecyclerView>(R.id.rvList)!!
        // Me now follows two users: fans[0] and the fan followed from the followers list. Tapping
        // the first row's label unfollows and turns it back to Follow.
        waitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        label(list, 0).performClick()
        waitUntil { label(list, 0).text.toString() == "Follow" }
    }

    @Test
    fun nobodyFollowedShowsTheEmptyState() {
        val loner = signIn("9300000099", "Loner")
        val screen = Robolectric.buildActivity(
            FollowingListActivity::class.java,
            android.content.Intent(app, FollowingListActivity::class.java).putExtra("user_id", loner.id)
        ).setup().get()
        // With no follows, the error view shows and the list is hidden.
        waitUntil { screen.findViewById<View>(R.id.tvFollowersError)!!.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.rvList)!!.visibility)
    }
}
