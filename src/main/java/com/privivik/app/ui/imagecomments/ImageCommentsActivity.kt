/*
 * Shows the comments of one picture and lets the user add a comment or delete one. onCreate reads
 * the picture from the intent and wires the send button and the list, then asks the view model for
 * page 1. The view model answers through the navigator methods. These share PAGE_COMMENT with the
 * scroll listener: on page 1 they clear the adapter, and on later pages they append after taking
 * off the spinner row. isLoadMore and hasMorePagesGloble together let only one next-page request
 * run at a time, and none once the server reports no more pages.
 */
package com.privivik.app.ui.imagecomments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityCommentsImageBinding
import com.privivik.app.network.response.CommentsData
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.Utils
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import kotlinx.android.synthetic.main.activity_comments_image.*
import java.util.ArrayList

/**
 * The comments of one picture (the "video_data" extra): the list, a page at a time as it scrolls
 * to its end; adding one (the list then reloads from the first page); deleting one's own.
 */
class ImageCommentsActivity : BaseActivity<ActivityCommentsImageBinding, ImageCommentsViewModel>(),
    ImageCommentsNavigator {
    private lateinit var mViewModel: ImageCommentsViewModel
    lateinit var adapter: ImageCommentsAdapter
    var imageData: VideoForYouData? = null
    /**
     * True from the moment a next page is asked for until removeProgressRow runs on its answer, so
     * scrolling in between adds no second spinner and sends no second request.
     */
    var isLoadMore = false
    /**
     * Set from each response through setHasMorePages. It starts false, so the list cannot page
     * before the first answer arrives.
     */
    var hasMorePagesGloble = false

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comments_image
    }

    override fun getViewModel(): ImageCommentsViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(ImageCommentsViewModel::class.java)
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.setNavigator(this)
        // Null when the extra is missing; every request below is then skipped and the list stays
        // empty.
        imageData = intent?.extras?.getSerializable("video_data") as VideoForYouData?
        setListener()
        setRecyclerView()
        ivUser.setImage(PreferenceHelper.newInstance().getUserData().avatar, R.drawable.photo)
        imageData?.let {
            // PAGE_COMMENT is reset to 1 so that setComments replaces the rows instead of
            // appending to them.
            mViewModel.PAGE_COMMENT = 1
            mViewModel.imageComments(it.id, false)
        }
    }

    //region listeners
    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }
        ivSend.setOnClickListener {
            val text = etComment.text.toString().trim()
            // an empty comment is not sent
            if (text.isNotEmpty()) {
                imageData?.let { mViewModel.addImageComments(it.id, text) }
                // The field is cleared and the keyboard hidden as soon as the request is sent,
                // without waiting for its result.
                etComment.setText("")
                Utils.hideKeyboard(this)
            }
        }
    }

    private fun setRecyclerView() {
        adapter = ImageCommentsAdapter { position, commentsData, view ->
            if (view.id == R.id.ivCommentDelete) {
                // Only taps on the delete icon are acted on. The adapter shows that icon only on
                // the signed-in user's own comments.
                mViewModel.deleteImageComment(commentsData.id, position)
            }
        }
        rvComments.layoutManager = LinearLayoutManager(this)
        rvComments.adapter = adapter
        rvComments.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // the next page is asked for once the last row shows
                if (!isLoadMore && hasMorePagesGloble && adapter.itemCount > 0 &&
                    layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1
                ) {
                    // Example: 10 rows and last visible index 9 (itemCount - 1). The flag is set,
                    // the spinner becomes row 10, and the page goes from 1 to 2.
                    isLoadMore = true
                    adapter.addItem(CommentsData(isProgressBar = true))
                    // The page is raised before the request because the view model reads
                    // PAGE_COMMENT to know which page to load.
                    mViewModel.PAGE_COMMENT = mViewModel.PAGE_COMMENT + 1
                    imageData?.let { mViewModel.imageComments(it.id, true) }
                }
            }
        })
    }
    //endregion

    //region navigator
    override fun setComments(data: ArrayList<CommentsData>?) {
        // This also clears isLoadMore, so the next scroll to the end can load again.
        removeProgressRow()
        if (mViewModel.PAGE_COMMENT == 1) {
            adapter.removeAllItems()
        }
        data?.let { adapter.addItems(it) }
        tvErrorMsg.hide()
        rvComments.visible()
    }

    override fun setNoComments() {
        removeProgressRow()
        if (mViewModel.PAGE_COMMENT == 1) {
            adapter.removeAllItems()
        }
        // When a later page comes back empty, the rows already shown stay and the empty text stays
        // hidden.
        if (adapter.itemCount == 0) {
            tvErrorMsg.visible()
        }
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    override fun setCommentDeleted(position: Int) {
        // The row is removed at once; the request below then reloads the list with the current
        // PAGE_COMMENT.
        adapter.removeItemAt(position)
        if (adapter.itemCount == 0) {
            tvErrorMsg.visible()
        }
        imageData?.let { mViewModel.imageComments(it.id, false) }
    }
    //endregion

    private fun removeProgressRow() {
        isLoadMore = false
        // Only the last row is checked, because the scroll listener always puts the spinner at the
        // end.
        if (adapter.itemCount > 0 && adapter.data[adapter.itemCount - 1].isProgressBar) {
            adapter.removeItemAt(adapter.itemCount - 1)
        }
    }
}
