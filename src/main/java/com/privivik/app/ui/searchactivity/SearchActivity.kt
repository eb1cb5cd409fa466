/*
 * Search screen with two lists in one layout: the paged popular hashtags and the search results.
 * onCreate sets up both adapters, the listeners and the scroll pager, then asks the view model for
 * page 1 of popular hashtags. The view model answers through the navigator methods, which also
 * switch which list, heading and error text are visible. PAGE in the view model is shared: the
 * scroll listener raises it, and setPopularHashtags reads it to choose between replacing and
 * appending. isLoadMore and hasMorePagesGloble keep at most one page request in flight and stop
 * paging after the last page.
 */
package com.privivik.app.ui.searchactivity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.PopularHashTagsAdapter
import com.privivik.app.adapter.SearchAllAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivitySearchBinding
import com.privivik.app.network.response.PopularHashTagsData
import com.privivik.app.network.response.SearchAllData
import com.privivik.app.utils.Flow
import com.privivik.app.utils.Utils
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

/**
 * Opened from Home's search icon. It lists the popular hashtags page by page; a search shows the
 * users and hashtags that match, or the no-results text. A user opens that profile, a hashtag its
 * own screen, and a video of a popular hashtag opens on its own.
 */
class SearchActivity : BaseActivity<ActivitySearchBinding, SearchViewModel>(), SearchNavigator {

    //region variables
    private lateinit var mViewModel: SearchViewModel
    lateinit var binding: ActivitySearchBinding
    lateinit var popularHashTagsAdapter: PopularHashTagsAdapter
    lateinit var searchAllAdapter: SearchAllAdapter
    /**
     * True from a next-page request until setPopularHashtags handles a later page, so extra scroll
     * events send nothing.
     */
    var isLoadMore = false
    /**
     * Set from each response through setHasMorePages. It starts false, so no paging happens before
     * the first answer.
     */
    var hasMorePagesGloble = false
    //endregion

    //region BaseClass Methods
    override fun getViewModel(): SearchViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(SearchViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_search
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.navigator = this
        setUpLists()
        setListener()
        initScrollListener()
        // PAGE 1 makes setPopularHashtags replace its rows, and false is passed to the view model
        // as the load-more flag.
        mViewModel.PAGE = 1
        isLoadMore = false
        mViewModel.getPopularHashTags(isLoadMore)
    }
    //endregion

    //region Custom Methods
    private fun setListener() {
        binding.tvBack.setOnClickListener { finish() }
        // Only the search action is consumed (true). Any other editor action returns false and
        // falls through to the default handling.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
        binding.tvCancel.setOnClickListener {
            // Cancel keeps the result rows in searchAllAdapter; the next search replaces them.
            binding.etSearch.setText("")
            showPopularHashTags()
            Utils.hideKeyboard(this)
        }
    }

    private fun search() {
        val query = binding.etSearch.text.toString().trim()
        // An empty or blank query makes no request and returns to the popular list.
        if (query.isEmpty()) showPopularHashTags() else mViewModel.getSearchData(query)
        Utils.hideKeyboard(this)
    }

    private fun setUpLists() {
        binding.rvPopularHashTags.layoutManager = LinearLayoutManager(this)
        // The first lambda opens a tapped video. The second handles row taps and opens a hashtag
        // only when the tap was on the rlHashTag view.
        popularHashTagsAdapter = PopularHashTagsAdapter(this, { video ->
            Flow.startSingleVideoActivity(this, video, video.id)
        }) { _, item, view ->
            if (view.id == R.id.rlHashTag) openHashTag(item.id, item.name, item.videosCount)
        }
        binding.rvPopularHashTags.adapter = popularHashTagsAdapter

        binding.rvSearch.layoutManager = LinearLayoutManager(this)
        // Result rows of any type other than user or hashtag do nothing when tapped.
        searchAllAdapter = SearchAllAdapter(this) { _, item, _ ->
            when (item.type) {
                SearchAllAdapter.TYPE_USER -> Flow.startOtherUserProfileActivity(this, item.id)
                SearchAllAdapter.TYPE_HASHTAG -> openHashTag(item.id, item.title, item.videosCount)
            }
        }
        binding.rvSearch.adapter = searchAllAdapter
    }

    private fun openHashTag(id: String, name: String, videosCount: String) {
        Flow.startHashTagDetailActivity(this, id, name, videosCount)
    }

    private fun initScrollListener() {
        binding.rvPopularHashTags.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Once the last row shows, the next page is asked for behind a loading row.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadMore && hasMorePagesGloble && linearLayoutManager != null &&
                    linearLayoutManager.findLastVisibleItemPosition() == popularHashTagsAdapter.itemCount - 1
                ) {
                    isLoadMore = true
                    // The row and the request are posted, so the adapter is not changed from
                    // inside the scroll callback, which RecyclerView can reject.
                    recyclerView.post {
                        popularHashTagsAdapter.addItem(PopularHashTagsData(isProgressBar = true))
                        // PAGE rises before the request, e.g. from 1 to 2. setPopularHashtags then
                        // sees a page above 1 and appends.
                        mViewModel.PAGE = mViewModel.PAGE + 1
                        mViewModel.getPopularHashTags(isLoadMore)
                    }
                }
            }
        })
    }

    /** The popular list comes back in place of the results or the no-results text. */
    private fun showPopularHashTags() {
        binding.rvSearch.hide()
        binding.tvErrorMsg.hide()
        binding.tvPopular.visible()
        binding.rvPopularHashTags.visible()
        // When no popular hashtags have loaded, the no-hashtags text is shown instead of a blank
        // list.
        if (popularHashTagsAdapter.itemCount == 0) showEmptyText(R.string.discovery_no_hashtags)
    }

    private fun showEmptyText(messageRes: Int) {
        // One text view serves both empty messages; the string resource passed in decides which
        // one appears.
        binding.tvErrorMsg.setText(messageRes)
        binding.tvErrorMsg.visible()
    }
    //endregion

    //region Navigator Methods
    override fun setSearchAllData(data: ArrayList<SearchAllData>?) {
        // Each search replaces the previous results; this list is not paged.
        searchAllAdapter.removeAllItems()
        data?.let { searchAllAdapter.addItems(it) }
        binding.tvPopular.hide()
        binding.rvPopularHashTags.hide()
        binding.tvErrorMsg.hide()
        binding.rvSearch.visible()
    }

    override fun setNoSearchAllData() {
        searchAllAdapter.removeAllItems()
        binding.tvPopular.hide()
        binding.rvPopularHashTags.hide()
        binding.rvSearch.hide()
        showEmptyText(R.string.discovery_no_results)
    }

    override fun setPopularHashtags(popularHashTags: ArrayList<PopularHashTagsData>?) {
        // Page 1 replaces the rows; a later page first drops the trailing loading row.
        if (mViewModel.PAGE == 1) {
            popularHashTagsAdapter.removeAllItems()
        } else {
            // isLoadMore is cleared only for later pages, which are the ones asked for by
            // scrolling.
            isLoadMore = false
            if (popularHashTagsAdapter.itemCount > 0 &&
                popularHashTagsAdapter.allItems[popularHashTagsAdapter.itemCount - 1].isProgressBar
            ) {
                popularHashTagsAdapter.removeItemAt(popularHashTagsAdapter.itemCount - 1)
            }
        }
        popularHashTags?.let { popularHashTagsAdapter.addItems(it) }
        // The empty text appears only while the popular list is visible, so a page arriving during
        // a search does not cover the results.
        if (binding.rvPopularHashTags.visibility == View.VISIBLE && popularHashTagsAdapter.itemCount == 0)
            showEmptyText(R.string.discovery_no_hashtags)
    }

    override fun setHasMorePages(hasMorePage: Boolean) {
        // False stops the scroll listener from asking for further pages.
        hasMorePagesGloble = hasMorePage
    }
    //endregion
}
