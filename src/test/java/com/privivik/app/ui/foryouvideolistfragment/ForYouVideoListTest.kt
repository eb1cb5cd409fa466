/*
 * Follows the For You feed from an empty start through pull to refresh, paging, view counting and
 * fling snapping, then checks that rebinding a recycled row resets its folded description and
 * author. playUntil advances the main looper's clock so the player's timed work runs while the
 * test waits.
 */
package com.privivik.app.ui.foryouvideolistfragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.homefragment.HomeAreaTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ForYouVideoListTest : HomeAreaTest() {

    @Test
    fun feedShowsEmptyThenRefreshesPagesAndCountsAViewWhenAVideoPlays() {
        val poster = signIn("9100000001", "Ravi")
        // Signed out, so the feed is opened anonymously and starts with no posts.
        PreferenceHelper.newInstance().clearPreference()
        val feed = forYouFeed(0)

        // Eleven posts make one page of ten plus one row for page 2. Newest comes first, so "clip
        // 10" heads the list.
        repeat(11) { postVideo(poster.token, "clip $it") }
        pullToRefresh(feed.getViewDataBinding().srlForYou)
        waitUntil { feed.adapter.itemCount == 10 && !feed.getViewDataBinding().srlForYou.isRefreshing }
        assertEquals("clip 10", feed.adapter.data[0].description)

        // the visible video plays and its view is counted once playback starts
        val first = row(feed, 0)
        waitUntil { first.isPlaying }
        // The view count reaches 1 once playback starts; three more seconds of playing must not
        // raise it again.
        playUntil { details(feed.adapter.data[0].id)["views"].asString == "1" }
        val playing = System.currentTimeMillis() + 3000
        playUntil { System.currentTimeMillis() > playing }
        assertEquals("1", details(feed.adapter.data[0].id)["views"].asString)

        // scrolling near the end asks for page 2, shown after a progress row
        row(feed, 9)
        waitUntil { feed.adapter.itemCount == 11 && !feed.adapter.data.last().isProgressBar }
        assertEquals("clip 0", feed.adapter.data[10].description)
        // Page 2 held only the single remaining post, so no further pages are expected.
        assertTrue(!feed.hasMorePagesGloble)

        // a slow fling keeps the row that fills most of the screen
        val rv = feed.getViewDataBinding().rvVideoForYou
        row(feed, 2)
        // Scrolls 70% of the list's height past row 2, so row 3 covers most of the screen; the
        // gentle 300 px/s fling must settle on row 3.
        rv.scrollBy(0, rv.height * 7 / 10)
        rv.fling(0, 300)
        playUntil { !rv.layoutManager!!.isSmoothScrolling && rv.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertEquals(3, (rv.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
    }

    @Test
    fun aRowBoundToAnotherVideoShowsThatVideosDescriptionFoldedAndAuthor() {
        val poster = signIn("9100000011", "Ravi")
        postVideo(poster.token, "a description longer than twenty")
        val feed = forYouFeed(1)
        val row = row(feed, 0)
        row.itemView.findViewById<View>(R.id.tvDescriptionMore)!!.performClick()
        assertEquals(View.VISIBLE, row.scrollDescription.visibility)

        // bound again, as when recycled, to a post with a short description and no author
        feed.adapter.setData(arrayListOf(VideoForYouData(description = "short")))
        // setData followed by a direct onBindViewHolder imitates recycling a row whose description
        // was expanded.
        feed.adapter.onBindViewHolder(row, 0)
        assertEquals(View.GONE, row.scrollDescription.visibility)
        assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.tvDescriptionMore)!!.visibility)
        assertEquals("", row.itemView.findViewById<TextView>(R.id.tvUserName)!!.text.toString())
    }
}
