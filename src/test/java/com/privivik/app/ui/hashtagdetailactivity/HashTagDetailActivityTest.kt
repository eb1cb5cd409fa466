/*
 * Opens a hashtag from search's popular list and checks the header, the paged video grid and
 * opening one video. A second test opens an unknown hashtag id and expects the server's message as
 * a toast. openSearch, row and next are helpers from the search test package.
 */
package com.privivik.app.ui.hashtagdetailactivity

import android.content.Intent
import android.view.View
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.searchactivity.next
import com.privivik.app.ui.searchactivity.openSearch
import com.privivik.app.ui.searchactivity.row
import com.privivik.app.ui.singlevideoactivity.SingleVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.io.File

class HashTagDetailActivityTest : AppTest() {

    @Test
    fun showsTheHashtagsVideosPageByPageAndOpensOne() {
        val poster = signIn("9200000001", "Kiran")
        // Eleven posts (one more than a page); placeholder media keep the server's ffmpeg out of it.
        val media = File.createTempFile("clip", ".mp4").apply { writeText("clip") }
        (1..11).forEach {
            post("video/store", poster.token, "description" to "Wave $it #tide", "active" to "1",
                files = listOf("file" to media, "image" to media, "audio_file" to media))
        }
        // Signed out before searching, so the flow is tested anonymously.
        PreferenceHelper.newInstance().clearPreference()

        val search = openSearch()
        // Row 0 of the popular list is expected to be #tide, the tag on all eleven posts.
        row(search.viewDataBinding.rvPopularHashTags, 0).findViewById<View>(R.id.rlHashTag)!!.performClick()
        val intent = search.next(HashTagDetailActivity::class.java)
        val detail = Robolectric.buildActivity(HashTagDetailActivity::class.java, intent).setup().get()
        val b = detail.viewDataBinding
        assertEquals("#tide", b.tvHashName.text.toString())
        // The header counts all eleven videos, although the first page lists only ten.
        assertEquals("11 videos", b.tvVideoCount.text.toString())

        val videos = detail.hashTagVideosAdapter.allItems
        waitUntil { videos.size == 10 }
        // Videos are newest first, so "Wave 11" leads.
        assertEquals("Wave 11 #tide", videos[0].description)

        // Waits until the content is taller than the scroll view, so scrolling to its end really
        // moves and requests the next page.
        waitUntil { b.rlScroll.getChildAt(0).height > b.rlScroll.height }
        b.rlScroll.scrollTo(0, b.rlScroll.getChildAt(0).height)
        waitUntil { videos.size == 11 && videos.none { it.isProgressBar } }
        assertEquals("Wave 1 #tide", videos[10].description)

        // In newest-first order, row 2 is "Wave 9".
        row(b.rvVideos, 2).findViewById<View>(R.id.ivHashTagVideo)!!.performClick()
        val video = detail.next(SingleVideoActivity::class.java).getSerializableExtra("video_data") as VideoForYouData
        assertEquals("Wave 9 #tide", video.description)
        assertTrue(video.fileUrl.isNotEmpty())
    }

    @Test
    fun aHashtagTheServerRefusesShowsItsMessage() {
        val intent = Intent(app, HashTagDetailActivity::class.java).putExtra("hashtag_id", "no-such-tag")
        val detail = Robolectric.buildActivity(HashTagDetailActivity::class.java, intent).setup().get()
        waitUntil { ShadowToast.getTextOfLatestToast() == "This hashtag does not exist" }
        // The refused hashtag leaves the grid empty.
        assertEquals(0, detail.hashTagVideosAdapter.itemCount)
    }
}
