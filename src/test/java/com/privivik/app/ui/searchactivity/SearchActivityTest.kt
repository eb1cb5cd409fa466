/*
 * Tests the search screen opened from Home's search icon. One test covers the popular hashtags
 * list with its paging, its detail screen and its video strip. The other covers the free-text
 * search, which lists users, hashtags or a no-results message. row, openSearch and next are
 * extension helpers shared by these tests; next takes the activity's next started intent and
 * checks its target class. Each test posts a video as one user and clears preferences, so the
 * search runs signed out.
 */
package com.privivik.app.ui.searchactivity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.hashtagdetailactivity.HashTagDetailActivity
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import com.privivik.app.ui.singlevideoactivity.SingleVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The row at a position of a list, once the list has laid it out. */
internal fun AppTest.row(list: RecyclerView, position: Int): View {
    // A row exists only after layout, which can lag a scroll, so the holder is awaited before use.
    waitUntil { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Opens the search screen the way the user does: Home's search icon on the main screen. */
internal fun AppTest.openSearch(): SearchActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The main screen may lay out its Home icons late, so the icon is awaited before the click.
    waitUntil { main.findViewById<View>(R.id.ivSearchTop) != null }
    main.findViewById<View>(R.id.ivSearchTop)!!.performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(SearchActivity::class.java.name, intent.component!!.className)
    // Robolectric does not launch the started intent, so it is replayed into a new SearchActivity.
    return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
}

internal fun Activity.next(target: Class<*>): Intent {
    // nextStartedActivity removes the intent it returns, so each call checks the next launch in
    // order.
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(target.name, intent.component!!.className)
    return intent
}

class SearchActivityTest : AppTest() {

    @Test
    fun popularHashtagsPageAndOpenTheirDetailAndVideos() {
        val poster = signIn("9100000001", "Ravi Kumar")
        // Builds the tags h01 to h11: eleven tags on one video, one more than the first page of
        // ten shown below.
        postVideo(poster.token, "Dawn run " + (1..11).joinToString(" ") { "#h%02d".format(it) })
        PreferenceHelper.newInstance().clearPreference()

        val search = openSearch()
        val list = search.viewDataBinding.rvPopularHashTags
        // The first page holds ten tags.
        waitUntil { list.adapter!!.itemCount == 10 }
        assertTrue(visibleTexts(list).containsAll(listOf("#h01", "1 videos")))

        list.scrollToPosition(9)
        val items = search.popularHashTagsAdapter.allItems
        // Paging is done once the list holds more than ten items and the spinner row is gone.
        waitUntil { items.size > 10 && items.none { it.isProgressBar } }
        assertTrue(items.map { it.name }.containsAll((1..11).map { "h%02d".format(it) }))

        list.scrollToPosition(0)
        row(list, 0).findViewById<View>(R.id.rlHashTag)!!.performClick()
        val detail = search.next(HashTagDetailActivity::class.java)
        assertEquals("h01", detail.getStringExtra("hashtag_name"))
        assertEquals("1", detail.getStringExtra("videos_count"))
        // The id passed on is that of the adapter's first item.
        assertEquals(search.popularHashTagsAdapter.allItems[0].id, detail.getStringExtra("hashtag_id"))

        // Each hashtag row nests its own list of videos; its first video opens SingleVideoActivity
        // with the whole video object.
        val strip = row(list, 0).findViewById<RecyclerView>(R.id.rvHashTagVideos)!!
        row(strip, 0).findViewById<View>(R.id.ivHashTagVideo)!!.performClick()
        val video = search.next(SingleVideoActivity::class.java).getSerializableExtra("video_data") as VideoForYouData
        // Only the text before the first ' #' is compared, since the description also carries the
        // eleven tags.
        assertEquals("Dawn run", video.description.substringBefore(" #"))
    }

    @Test
    fun searchFindsUsersAndHashtagsOrNothing() {
        val poster = signIn("9100000002", "Meera Nair")
        postVideo(poster.token, "Evening tide #seaside")
        PreferenceHelper.newInstance().clearPreference()
        val search = openSearch()
        val b = search.viewDataBinding

        // Types the query and sends the keyboard's search action, which starts the search.
        fun find(query: String) {
            b.etSearch.setText(query)
            b.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }

        find("meera")
        waitUntil { b.rvSearch.visibility == View.VISIBLE && visibleTexts(b.rvSearch).contains("Meera Nair") }
        // Showing results hides the popular list.
        assertEquals(View.GONE, b.rvPopularHashTags.visibility)
        row(b.rvSearch, 0).performClick()
        assertEquals(poster.id, search.next(OtherUserProfileActivity::class.java).getStringExtra("user_id"))

        find("seas")
        // A partial tag finds the one hashtag; the visible texts must be exactly its name and its
        // count.
        waitUntil { visibleTexts(b.rvSearch) == listOf("#seaside", "1 videos") }
        row(b.rvSearch, 0).performClick()
        val detail = search.next(HashTagDetailActivity::class.java)
        assertEquals("seaside", detail.getStringExtra("hashtag_name"))
        assertEquals(search.searchAllAdapter.allItems[0].id, detail.getStringExtra("hashtag_id"))

        find("nobody-like-this")
        waitUntil { b.tvErrorMsg.visibility == View.VISIBLE }
        assertEquals("No results found", b.tvErrorMsg.text.toString())
        assertEquals(View.GONE, b.rvSearch.visibility)

        // Cancel brings back the popular list and hides the message.
        b.tvCancel.performClick()
        assertEquals(View.VISIBLE, b.rvPopularHashTags.visibility)
        assertEquals(View.GONE, b.tvErrorMsg.visibility)
    }
}
