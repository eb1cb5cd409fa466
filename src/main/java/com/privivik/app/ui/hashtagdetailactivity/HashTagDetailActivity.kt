package com.privivik.app.ui.hashtagdetailactivity

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.HashTagVideosAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityHashtagDetailBinding
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.Flow

/**
 * One hashtag's videos, page by page, in a grid under its name and video count. The server's
 * answer carries no name, so both come from the extras the screen was opened with
 * (Flow.startHashTagDetailActivity). A video opens on its own.
 */
class HashTagDetailActivity : BaseActivity<ActivityHashtagDetailBinding, HashTagDetailViewModel>(),
    HashTagDetailNavigator {

    //region variables
    private lateinit var mViewModel: HashTagDetailViewModel
    lateinit var binding: ActivityHashtagDetailBinding
    lateinit var hashTagVideosAdapter: HashTagVideosAdapter
    var isLoadMore = false
    var hasMorePagesGloble = false

    val hashTagId: String
        get() = intent.getStringExtra("hashtag_id") ?: ""
    //endregion

    //region BaseClass Methods
    override fun getViewModel(): HashTagDetailViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(HashTagDetailViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_hashtag_detail
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.navigator = this
        setFullscreen()
        setHeader()
        setRecyclerView()
        setListener()
        mViewModel.PAGE = 1
        isLoadMore = false
        mViewModel.getHashTagDetail(hashTagId, isLoadMore)
    }
    //endregion

    //region Custom Methods
    private fun setHeader() {
        binding.tvHashName.text = getString(R.string.discovery_hashtag_name, intent.getStringExtra("hashtag_name") ?: "")
        binding.tvVideoCount.text = getString(R.string.discovery_videos_count, intent.getStringExtra("videos_count") ?: "0")
    }

    private fun setRecyclerView() {
        binding.rvVideos.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.rvVideos.isNestedScrollingEnabled = false
        hashTagVideosAdapter = HashTagVideosAdapter(this) { _, item, view ->
            if (view.id == R.id.ivHashTagVideo) Flow.startSingleVideoActivity(this, item, item.id)
        }
        binding.rvVideos.adapter = hashTagVideosAdapter
    }

    private fun setListener() {
        binding.ivBack.setOnClickListener { finish() }
        // The grid grows inside the ScrollView, so the next page is asked for when the ScrollView
        // reaches its end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.rlScroll.setOnScrollChangeListener { view, _, _, _, _ ->
                if (!view.canScrollVertically(1)) loadMoreItems()
            }
        }
    }

    private fun loadMoreItems() {
        if (!isLoadMore && hasMorePagesGloble) {
            isLoadMore = true
            hashTagVideosAdapter.addItem(VideoForYouData(isProgressBar = true))
            mViewModel.PAGE++
            mViewModel.getHashTagDetail(hashTagId, isLoadMore)
        }
    }
    //endregion

    //region Navigator Methods
    override fun setVideos(data: ArrayList<VideoForYouData>) {
        // Page 1 replaces the grid; a later page first drops the trailing loading cell.
        if (mViewModel.PAGE == 1) {
            hashTagVideosAdapter.removeAllItems()
        } else {
            isLoadMore = false
            if (hashTagVideosAdapter.itemCount > 0 &&
                hashTagVideosAdapter.allItems[hashTagVideosAdapter.itemCount - 1].isProgressBar
            ) {
                hashTagVideosAdapter.removeItemAt(hashTagVideosAdapter.itemCount - 1)
            }
        }
        hashTagVideosAdapter.addItems(data)
    }

    override fun setNoVideos() {
        if (mViewModel.PAGE == 1) hashTagVideosAdapter.removeAllItems()
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }
    //endregion
}
