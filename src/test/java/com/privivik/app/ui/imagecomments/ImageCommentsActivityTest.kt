/*
 * Drives the picture comments screen end to end against the test server. One user posts a picture
 * and eleven comments, and a second user opens them from the picture list, pages through them,
 * adds a comment and deletes it. A signed-out run checks the login redirect and the empty state.
 * The comments screen is built from the intent that the list row's click started, so that click
 * has to come before the screen exists.
 */
package com.privivik.app.ui.imagecomments

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.adapter.PictureAdapter
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.login.LoginActivity
import com.privivik.app.ui.picturelistfragment.PicturesAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The comments of a picture: paging, adding (not an empty one), deleting one's own, the empty state. */
class ImageCommentsActivityTest : PicturesAppTest() {

    /**
     * Reads the comment count the server reports for the first item of the first "for you" page,
     * as a string; the asserts below compare it to "12" and "11", so the test picture has to be
     * that first item.
     */
    private fun commentsOnServer(): String = api("image/foryou?page=1", null)["data"].asJsonArray[0].asJsonObject["comments"].asString

    @Test
    fun commentsPageAddAndDeleteOnesOwn() {
        val poster = signIn("9400000001", "Ravi")
        postImage(poster.token, "Talk about me")
        val picture = newestPicture(poster.id)
        // Eleven comments, "Note 0" to "Note 10". A first page of 10, newest first, starts at
        // "Note 10" and leaves "Note 0" for a second page.
        repeat(11) { api("image/comment", poster.token, "image_id" to picture, "text" to "Note $it") }
        signIn("9400000002", "Mira")
        val list = openPictures()
        row(list, 0).rlComment.performClick()
        val screen = Robolectric.buildActivity(ImageCommentsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.rvComments)!!
        val adapter = rv.adapter as ImageCommentsAdapter
        waitUntil { adapter.itemCount == 10 }
        assertEquals("Note 10", adapter.data[0].text)
        rv.scrollToPosition(9)
        // Scrolling to row 9 loads the next page; the wait also needs the last row not to be the
        // loading placeholder.
        waitUntil { adapter.itemCount == 11 && !adapter.data.last().isProgressBar }

        val text = screen.findViewById<EditText>(R.id.etComment)!!
        // A whitespace-only comment is sent first; the later count of 12 shows that it added
        // nothing.
        text.setText("   ")
        screen.findViewById<View>(R.id.ivSend)!!.performClick()
        text.setText("Lovely")
        screen.findViewById<View>(R.id.ivSend)!!.performClick()
        waitUntil { adapter.data.firstOrNull()?.text == "Lovely" }
        assertEquals("12", commentsOnServer())

        rv.scrollToPosition(0)
        // Waits until layout has bound rows 0 and 1, so their holders can be fetched.
        waitUntil { rv.findViewHolderForAdapterPosition(1) != null }
        val mine = rv.findViewHolderForAdapterPosition(0) as ImageCommentsAdapter.CommentHolder
        // Row 1 ("Note 10") was written by the poster, so its delete icon stays hidden for the
        // signed-in second user.
        assertEquals(View.GONE, (rv.findViewHolderForAdapterPosition(1) as ImageCommentsAdapter.CommentHolder).ivCommentDelete.visibility)
        mine.ivCommentDelete.performClick()
        waitUntil { adapter.data.first().text == "Note 10" }
        assertEquals("11", commentsOnServer())
        // paging on after the delete shows every note once
        waitUntil { !screen.viewDataBinding.viewModel!!.getIsLoading().get() }
        // Scrolls to the end on each pass until the screen reports no more pages and no load in
        // progress. The delete shifts the server's page offsets, so the list check below would
        // catch a repeated or skipped note.
        waitUntil {
            rv.scrollToPosition(adapter.itemCount - 1)
            !screen.hasMorePagesGloble && !screen.isLoadMore
        }
        assertEquals((10 downTo 0).map { "Note $it" }, adapter.data.map { it.text })
    }

    @Test
    fun signedOutGoesToLoginAndNoCommentsShowsTheEmptyState() {
        val poster = signIn("9400000003", "Ravi")
        postImage(poster.token, "Quiet one")
        // Clearing preferences signs out, so the comment tap opens LoginActivity instead.
        PreferenceHelper.newInstance().clearPreference()
        val list = openPictures()
        row(list, 0).rlComment.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val picture = (rows(list).adapter as PictureAdapter).data[0]
        // Opens the comments screen directly with the picture as the "video_data" extra, going
        // around the sign-in gate.
        val intent = android.content.Intent(app, ImageCommentsActivity::class.java).putExtra("video_data", picture)
        val screen = Robolectric.buildActivity(ImageCommentsActivity::class.java, intent).setup().get()
        waitUntil { !screen.viewDataBinding.viewModel!!.getIsLoading().get() }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvErrorMsg)!!.visibility)
        // Checks in the binding that tvSound sits inside rlSound.
        assertSame(screen.viewDataBinding.rlSound, screen.viewDataBinding.tvSound.parent)
    }
}
