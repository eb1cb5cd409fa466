/*
 * Checks the comments screen and its adapter against the server: opening from a feed row, sending,
 * paging, deleting one's own comment, and the later pages after a delete. Setup posts and comments
 * through the server as other users, then builds the screen from an intent that carries a
 * VideoForYouData. Each check polls with waitUntil until the adapter's filteredList, its loading
 * flags and the view model settle. The last test uses the adapter alone, with a filter applied.
 */
package com.privivik.app.ui.comments

import android.content.Intent
import android.view.View
import com.privivik.app.adapter.CommentsAdapter
import com.privivik.app.network.response.CommentsData
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.homefragment.HomeAreaTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CommentsActivityTest : HomeAreaTest() {

    private fun texts(screen: CommentsActivity) = screen.adapter.filteredList.map { it.text }

    @Test
    fun commentsOpenFromTheFeedAndAreAddedPagedAndDeleted() {
        val poster = signIn("9500000001", "Gita")
        postVideo(poster.token, "talk to me")
        signIn("9500000002", "Hari")
        val feed = forYouFeed(1)
        row(feed, 0).rlComment.performClick()
        val intent = shadowOf(feed.requireActivity()).nextStartedActivity
        assertEquals(CommentsActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        // The first load must end with tvSound shown, carrying the empty-list message.
        waitUntil { screen.binding.tvSound.visibility == View.VISIBLE }
        assertEquals("No comments yet", screen.binding.tvSound.text.toString())

        // an empty comment is not sent
        screen.binding.etComment.setText("   ")
        screen.binding.ivSend.performClick()
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast())

        screen.binding.etComment.setText("Nice one")
        screen.binding.ivSend.performClick()
        // Waits on both the list and the view model, so the send has fully finished before the
        // input is checked for being cleared.
        waitUntil { texts(screen) == listOf("Nice one") && !screen.binding.viewModel!!.isLoading }
        assertEquals("", screen.binding.etComment.text.toString())

        val videoId = (intent.getSerializableExtra("video_data") as VideoForYouData).id
        repeat(10) { send("video/comment", poster.token, "video_id" to videoId, "text" to "reply $it") }
        // A fresh screen reloads from the server, so the ten replies sent outside the app show up.
        val again = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        waitUntil { again.adapter.itemCount == 10 && !again.binding.viewModel!!.isLoading }
        // Newest first: the last reply sent heads the list.
        assertEquals("reply 9", texts(again)[0])
        val rv = again.binding.rvComments
        rv.scrollToPosition(9)
        // Scrolling to row 9 loads the next page, whose only comment is the one sent from the
        // screen; the wait also holds until no progress row is left at the end.
        waitUntil { again.adapter.itemCount == 11 && !again.adapter.filteredList.last().isProgressBar }
        assertEquals("Nice one", texts(again)[10])

        // only one's own comment can be deleted
        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        // Row 0 was written by the poster, so the signed-in user is shown no delete.
        assertEquals(View.GONE, (rv.findViewHolderForAdapterPosition(0) as CommentsAdapter.CommentViewHolder).tvDelete.visibility)
        rv.scrollToPosition(10)
        waitUntil { rv.findViewHolderForAdapterPosition(10) != null }
        (rv.findViewHolderForAdapterPosition(10) as CommentsAdapter.CommentViewHolder).tvDelete.performClick()
        // Deleting the own comment at row 10 brings the count back to 10.
        waitUntil { again.adapter.itemCount == 10 }
        // The server now holds ten comments on page one, and the deleted one is on page two no
        // longer.
        assertEquals(10, get("video/comments/$videoId?page=1").getAsJsonArray("data").size())
        assertEquals(false, get("video/comments/$videoId?page=2").getAsJsonArray("data").any { it.asJsonObject["text"].asString == "Nice one" })
    }

    @Test
    fun afterADeleteTheLaterPagesShowEachCommentOnce() {
        val poster = signIn("9500000003", "Gita")
        postVideo(poster.token, "more talk")
        val videoId = newestVideoId(poster.id)
        repeat(20) { send("video/comment", poster.token, "video_id" to videoId, "text" to "reply $it") }
        val me = signIn("9500000004", "Hari")
        send("video/comment", me.token, "video_id" to videoId, "text" to "mine")
        val intent = Intent(app, CommentsActivity::class.java).putExtra("video_data", VideoForYouData(id = videoId))
        val screen = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        val rv = screen.binding.rvComments
        waitUntil { screen.adapter.itemCount == 10 && !screen.binding.viewModel!!.isLoading }
        rv.scrollToPosition(9)
        // Two pages of ten are loaded: the own comment, newest, at row 0, then reply 19 down to
        // reply 1.
        waitUntil { screen.adapter.itemCount == 20 && !screen.isLoadMore }

        rv.scrollToPosition(0)
        waitUntil { rv.findViewHolderForAdapterPosition(0) != null }
        (rv.findViewHolderForAdapterPosition(0) as CommentsAdapter.CommentViewHolder).tvDelete.performClick()
        // With the own comment gone, the newest reply heads the list, and each of the server's
        // pages now starts one comment later than the pages already loaded.
        waitUntil { texts(screen).first() == "reply 19" && !screen.binding.viewModel!!.isLoading }
        // Scrolls to the end on each poll, so pages keep loading until hasMorePagesGloble is false
        // and nothing is loading.
        waitUntil {
            rv.scrollToPosition(screen.adapter.itemCount - 1)
            !screen.hasMorePagesGloble && !screen.isLoadMore
        }
        // reply 19 down to reply 0, each once: a reply that the delete moved across a page
        // boundary must not show twice.
        assertEquals((19 downTo 0).map { "reply $it" }, texts(screen))
    }

    @Test
    fun setItemReplacesTheSameItemUnderAFilterAndAppendsAtTheEnd() {
        val adapter = CommentsAdapter(app, "") { _, _, _ -> }
        adapter.addItems(arrayListOf(CommentsData(text = "apple"), CommentsData(text = "berry"), CommentsData(text = "cherry")))
        // Filtering finishes later, hence the wait; only "cherry" matches, at filtered position 0.
        adapter.filter.filter("cherry")
        waitUntil { adapter.itemCount == 1 }
        // Position 0 is taken in the filtered list, but the item replaced is cherry's place in the
        // full list; position 1 is past the filtered end, so date is appended to the full list.
        adapter.setItem(0, CommentsData(text = "cherry pie"))
        adapter.setItem(1, CommentsData(text = "date"))
        assertEquals(listOf("apple", "berry", "cherry pie", "date"), adapter.getAllItems().map { it.text })
    }
}
