package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.homefragment.HomeAreaTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ForYouVideoListTest : HomeAreaTest() {

    @Test
    fun feedShowsEmptyThenRefreshesPagesAndCountsAViewWhenAVideoPlays() {
        val poster = signIn("9100000001", "Ravi")
        PreferenceHelper.newInstance().clearPreference()
        val feed = forYouFeed(0)

        repeat(11) { postVideo(poster.token, "clip $it") }
        pullToRefresh(feed.getViewDataBinding().srlForYou)
        waitUntil { feed.adapter.itemCount == 10 && !feed.getViewDataBinding().srlForYou.isRefreshing }
        assertEquals("clip 10", feed.adapter.data[0].description)

        // the visible video plays and its view is counted once playback starts
        val first = row(feed, 0)
        waitUntil { first.isPlaying }
        playUntil { details(feed.adapter.data[0].id)["views"].asString == "1" }
        val playing = System.currentTimeMillis() + 3000
        playUntil { System.currentTimeMillis() > playing }
        assertEquals("1", details(feed.adapter.data[0].id)["views"].asString)

        // scrolling near the end asks for page 2, shown after a progress row
        row(feed, 9)
        waitUntil { feed.adapter.itemCount == 11 && !feed.adapter.data.last().isProgressBar }
        assertEquals("clip 0", feed.adapter.data[10].description)
        assertTrue(!feed.hasMorePagesGloble)
    }
}
