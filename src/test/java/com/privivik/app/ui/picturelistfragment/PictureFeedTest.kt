/*
 * Checks the feed against a real server. It starts empty, fills with a first page after a refresh,
 * and loads its next page when the list scrolls near the end. A second test checks that a waiting
 * notification lights the unread dot.
 */
package com.privivik.app.ui.picturelistfragment

import android.view.View
import com.privivik.app.R
import com.privivik.app.adapter.PictureAdapter
import com.privivik.app.data.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Pictures tab: the image/foryou feed, page by page, its refresh, its empty state and the unread dot. */
class PictureFeedTest : PicturesAppTest() {

    @Test
    fun feedIsEmptyThenPagesAndRefreshes() {
        val list = openPictures()
        val adapter = rows(list).adapter as PictureAdapter
        assertEquals(0, adapter.itemCount)

        val poster = signIn("9100000001", "Ravi")
        // Thirteen pictures make a full first page of ten, newest first, and a second page of
        // three.
        repeat(13) { postImage(poster.token, "Picture $it") }
        PreferenceHelper.newInstance().clearPreference()
        pullToRefresh(list)
        assertEquals(10, adapter.itemCount)
        assertEquals("Picture 12", adapter.data[0].description)

        // the fourth row from the end asks for the next page, shown after a spinner row
        rows(list).scrollToPosition(6)
        // Paging is done once all 13 entries are in and the last one is no longer the spinner row.
        waitUntil { adapter.itemCount == 13 && !adapter.data.last().isProgressBar }
        assertEquals("Picture 0", adapter.data[12].description)
        assertTrue(visibleTexts(row(list, 0).itemView).containsAll(listOf("Ravi", "Picture 12")))
        assertFalse(list.isLoadMore)
    }

    @Test
    fun unreadNotificationsLightTheDot() {
        val me = signIn("9100000003", "Mira")
        val fan = signIn("9100000004", "Kiran")
        // A follow from another account gives the followed user something unread; signing back in
        // makes that user current for the feed.
        api("follow-unfollow", fan.token, "user_id" to me.id)
        signIn("9100000003", "Mira")
        val list = openPictures()
        val dot = main.findViewById<View>(R.id.ivRedNotification)!!
        waitUntil { dot.visibility == View.VISIBLE }
        // The dot is hidden by hand, so only the refresh can make it visible again.
        dot.visibility = View.GONE
        pullToRefresh(list)
        assertEquals(View.VISIBLE, dot.visibility)
    }
}
