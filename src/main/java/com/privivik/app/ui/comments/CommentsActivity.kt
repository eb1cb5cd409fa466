/*
 * Shows and edits the comments of one video by pairing this activity with CommentsViewModel. The
 * activity asks for page 1, and the ViewModel answers through the navigator methods at the end.
 * The ViewModel's PAGE_COMMENT decides how each answer lands: on page 1 the rows are replaced, and
 * on a later page the trailing progress row added by the scroll listener gives way to the new
 * rows. isLoadMore and hasMorePagesGloble together keep the scroll listener from starting a second
 * page while one is awaited.
 */
package com.privivik.app.ui.comments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.CommentsAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityCommentsBinding
import com.privivik.app.network.response.CommentsData
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.imagecomments.ImageCommentsNavigator
import com.privivik.app.utils.Utils
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible

import java.util.ArrayList

/**
 * The comments of one video, passed in the "video_data" extra: the list with paging, a new
 * comment, and deleting one's own.
 */
class CommentsActivity : BaseActivity<ActivityCommentsBinding, CommentsViewModel>(), ImageCommentsNavigator {

    //region variables
    lateinit var binding: ActivityCommentsBinding
    /**
     * Assigned in getViewModel; onCreate reads it after super.onCreate, so getViewModel must have
     * run by then or the lateinit read throws.
     */
    private lateinit var mViewModel: CommentsViewModel
    lateinit var adapter: CommentsAdapter
    var videoId = ""
    /**
     * isLoadMore is true from the scroll listener's request until clearForPage takes the answer.
     * hasMorePagesGloble stays false until the ViewModel reports more pages, so no paging happens
     * before the first answer.
     */
    var isLoadMore = false
    var hasMorePagesGloble = false
    //endregion

    //region BaseClass Methods
    override fun getLayoutId(): Int = R.layout.activity_comments

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getViewModel(): CommentsViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(CommentsViewModel::class.java)
        return mViewModel
    }
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        mViewModel.navigator = this
        // A missing extra, or one of another type, leaves videoId empty, and the requests are
        // still made with it.
        videoId = (intent?.extras?.getSerializable("video_data") as? VideoForYouData)?.id ?: ""
        setUpCommentList()
        setListener()
        initScrollListener()
        // Page 1 makes clearForPage replace the rows when the first answer arrives.
        mViewModel.PAGE_COMMENT = 1
        isLoadMore = false
        mViewModel.videoComments(videoId, isLoadMore)
    }
    //endregion

    //region Custom Methods
    private fun setListener() {
        binding.ivUser.setImage(PreferenceHelper.newInstance().userData.avatar, R.drawable.photo)
        binding.ivBack.setOnClickListener { finish() }
        binding.ivSend.setOnClickListener {
            // An empty comment is not sent.
            val text = binding.etComment.text.toString().trim()
            if (text.isEmpty()) {
                showError(getString(R.string.home_empty_comment))
            } else {
                // The field is cleared as soon as the request is made, not when the server
                // answers.
                mViewModel.addVideoComments(videoId, text)
                binding.etComment.setText("")
                Utils.hideKeyboard(this)
            }
        }
    }

    private fun setUpCommentList() {
        // The adapter gets the stored user's id. Its delete callback passes the row position, and
        // that position comes back in setCommentDeleted.
        adapter = CommentsAdapter(this, PreferenceHelper.newInstance().userData.id) { position, commentsData, _ ->
            mViewModel.deleteVideoComment(commentsData.id, position)
        }
        binding.rvComments.layoutManager = LinearLayoutManager(this)
        binding.rvComments.adapter = adapter
    }

    private fun initScrollListener() {
        binding.rvComments.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                // Once the last row is fully in view the next page is asked for, with a progress
                // row at the end until it arrives.
                if (!isLoadMore && hasMorePagesGloble && linearLayoutManager != null &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.itemCount - 1
                ) {
                    // Example: with 20 rows, page 2 is asked for when row 19 is fully visible. The
                    // progress row makes 21, and isLoadMore blocks further requests until
                    // clearForPage resets it.
                    isLoadMore = true
                    adapter.addItem(CommentsData(isProgressBar = true))
                    mViewModel.PAGE_COMMENT = mViewModel.PAGE_COMMENT + 1
                    mViewModel.videoComments(videoId, isLoadMore)
                }
            }
        })
    }

    /**
     * Page 1 replaces the rows; a later page takes the place of the progress row.
     */
    private fun clearForPage() {
        if (mViewModel.PAGE_COMMENT == 1) {
            adapter.removeAllItems()
        } else {
            isLoadMore = false
            // The progress row is removed only if it is still the last row.
            if (adapter.itemCount > 0 && adapter.getAllItems()[adapter.itemCount - 1].isProgressBar) {
                adapter.removeItemAt(adapter.itemCount - 1)
            }
        }
    }

    private fun showEmptyState() {
        // Rows left from earlier pages keep the list on screen.
        if (adapter.itemCount == 0) {
            binding.rvComments.hide()
            binding.tvSound.visible()
        }
    }
    //endregion

    //region Navigator Methods
    override fun setComments(data: ArrayList<CommentsData>?) {
        clearForPage()
        // A null list adds nothing, yet the list is still shown and the empty text hidden.
        data?.let { adapter.addItems(it) }
        binding.tvSound.hide()
        binding.rvComments.visible()
    }

    override fun setNoComments() {
        clearForPage()
        showEmptyState()
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    override fun setCommentDeleted(position: Int) {
        adapter.removeItemAt(position)
        showEmptyState()
        // The list is requested again with isLoadMore false, for whatever page PAGE_COMMENT holds
        // now.
        mViewModel.videoComments(videoId, false)
    }
    //endregion
}
