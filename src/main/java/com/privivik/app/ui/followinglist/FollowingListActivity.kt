/*
 * Lists the users that one user follows by pairing this activity with FollowingListViewModel,
 * whose PAGE field is set by onCreate and by the scroll listener. The first request is for page 1.
 * ProfileScrollListener asks for each later page through loadMoreItems, while isLoading and
 * isLastPage permit it. The navigator methods below either replace the rows, on page 1, or drop
 * the trailing progress row before appending. A follow tap keeps its row in followPosition, and
 * the server's confirmation flips that row's flag through followUnFollowSuccess.
 */
package com.privivik.app.ui.followinglist

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.FollowingListAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityFollowinglistBinding
import com.privivik.app.network.response.FollowingListData
import com.privivik.app.ui.otheruserprofile.ProfileScrollListener
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

/**
 * The users followed by the user in the "user_id" extra, a page at a time. A row opens that user's
 * profile; its button follows or unfollows that user (signed-out users go to sign-in).
 */
class FollowingListActivity : BaseActivity<ActivityFollowinglistBinding, FollowingListViewModel>(),
    FollowingListNavigator {

    lateinit var binding: ActivityFollowinglistBinding
    private lateinit var mViewModel: FollowingListViewModel
    lateinit var adapter: FollowingListAdapter
    var hasMorePagesGloble = false
    var isLoadMore = false
    // The row whose follow button was tapped last, flipped when the server confirms.
    private var followPosition = -1

    /**
     * Read on every access; a missing extra becomes the text "null" through toString().
     */
    val userId: String
        get() = intent.extras?.getString("user_id").toString()

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_followinglist

    override fun getViewModel(): FollowingListViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())[FollowingListViewModel::class.java]
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setFullscreen()
        binding.ivBack.setOnClickListener { finish() }
        setRecyclerView()
        // With PAGE at 1, the first answer replaces the rows instead of appending.
        mViewModel.PAGE = 1
        mViewModel.getFollowings(userId, false)
    }

    private fun setRecyclerView() {
        binding.rvFollowing.layoutManager = LinearLayoutManager(this)
        adapter = FollowingListAdapter(this) { position, item, view ->
            if (view.id == R.id.tvFollow) {
                // A stored token and the signed-in flag must both hold; otherwise sign-in opens
                // and no request is made.
                if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn()) {
                    // A newer tap overwrites this, and the next confirmation flips that newer row.
                    followPosition = position
                    mViewModel.followUnfollow(item.id)
                } else {
                    Flow.startLoginActivity(this)
                }
            } else {
                Flow.startOtherUserProfileActivity(this, item.id)
            }
        }
        binding.rvFollowing.adapter = adapter
        binding.rvFollowing.addOnScrollListener(object : ProfileScrollListener(this) {
            override fun isLastPage(): Boolean = !hasMorePagesGloble

            override fun isLoading(): Boolean = isLoadMore

            override fun loadMoreItems() {
                // The progress row goes in before PAGE is raised, so it sits last when the answer
                // arrives.
                isLoadMore = true
                adapter.addItem(FollowingListData(isProgressBar = true))
                mViewModel.PAGE++
                mViewModel.getFollowings(userId, true)
            }
        })
    }

    private fun removeProgressRow() {
        isLoadMore = false
        if (adapter.itemCount > 0 && adapter.items[adapter.itemCount - 1].isProgressBar) {
            adapter.removeItemAt(adapter.itemCount - 1)
        }
    }

    override fun setFollowindList(data: ArrayList<FollowingListData>) {
        // This method takes a non-null list, so there is no null check before the rows change.
        if (mViewModel.PAGE == 1) adapter.removeAllItems() else removeProgressRow()
        adapter.addItems(data)
        binding.rvFollowing.visible()
        binding.tvErrorMsg.hide()
    }

    override fun setNoFollowindList() {
        if (mViewModel.PAGE == 1) {
            adapter.removeAllItems()
            binding.rvFollowing.hide()
            binding.tvErrorMsg.visible()
        } else {
            // An empty later page leaves the shown rows alone and removes only the progress row.
            removeProgressRow()
        }
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    override fun followUnFollowSuccess() {
        // Skips the flip when nothing was tapped (-1) or the row is gone, for example because page
        // 1 was loaded again with fewer rows.
        if (followPosition in 0 until adapter.itemCount) {
            val item = adapter.items[followPosition]
            item.isFollowedByMe = !item.isFollowedByMe
            adapter.notifyItemChanged(followPosition)
        }
    }
}
