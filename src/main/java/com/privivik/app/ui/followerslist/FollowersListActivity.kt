/*
 * Lists a user's followers by pairing this activity with FollowersListViewModel, whose PAGE field
 * both onCreate and the scroll listener set. onCreate asks for page 1. ProfileScrollListener calls
 * loadMoreItems for later pages while isLoading and isLastPage allow it. Each answer comes back
 * through the navigator methods below, which replace the rows on page 1 or otherwise remove the
 * trailing progress row. A follow tap records its row in followPosition, and followUnFollowSuccess
 * flips that row's flag once the server confirms.
 */
package com.privivik.app.ui.followerslist

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.FollowersListAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityFollowerslistBinding
import com.privivik.app.network.response.FollowersListData
import com.privivik.app.ui.otheruserprofile.ProfileScrollListener
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

/**
 * The followers of the user in the "user_id" extra, a page at a time. A row opens that user's
 * profile; its button follows or unfollows that user (signed-out users go to sign-in).
 */
class FollowersListActivity : BaseActivity<ActivityFollowerslistBinding, FollowersListViewModel>(),
    FollowersListNavigator {

    lateinit var binding: ActivityFollowerslistBinding
    private lateinit var mViewModel: FollowersListViewModel
    lateinit var adapter: FollowersListAdapter
    var hasMorePagesGloble = false
    var isLoadMore = false
    // The row whose follow button was tapped last, flipped when the server confirms.
    private var followPosition = -1

    /**
     * Read anew on each use; with no extra, toString() on null gives the text "null".
     */
    val userId: String
        get() = intent.extras?.getString("user_id").toString()

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_followerslist

    override fun getViewModel(): FollowersListViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())[FollowersListViewModel::class.java]
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setFullscreen()
        binding.ivBack.setOnClickListener { finish() }
        setRecyclerView()
        // Page 1 makes the first answer replace the rows.
        mViewModel.PAGE = 1
        mViewModel.getFollowers(userId, false)
    }

    private fun setRecyclerView() {
        binding.rvFollowers.layoutManager = LinearLayoutManager(this)
        adapter = FollowersListAdapter(this) { position, item, view ->
            if (view.id == R.id.tvFollow) {
                // Both a stored token and the signed-in flag are needed; otherwise sign-in opens
                // and nothing is sent.
                if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn()) {
                    // Only the latest tap is kept, so a reply flips the row tapped last.
                    followPosition = position
                    mViewModel.followUnfollow(item.id)
                } else {
                    Flow.startLoginActivity(this)
                }
            } else {
                Flow.startOtherUserProfileActivity(this, item.id)
            }
        }
        binding.rvFollowers.adapter = adapter
        binding.rvFollowers.addOnScrollListener(object : ProfileScrollListener(this) {
            override fun isLastPage(): Boolean = !hasMorePagesGloble

            override fun isLoading(): Boolean = isLoadMore

            override fun loadMoreItems() {
                // The progress row is appended before PAGE grows, so it is last when
                // removeProgressRow looks for it on the answer.
                isLoadMore = true
                adapter.addItem(FollowersListData(isProgressBar = true))
                mViewModel.PAGE++
                mViewModel.getFollowers(userId, true)
            }
        })
    }

    private fun removeProgressRow() {
        isLoadMore = false
        if (adapter.itemCount > 0 && adapter.items[adapter.itemCount - 1].isProgressBar) {
            adapter.removeItemAt(adapter.itemCount - 1)
        }
    }

    override fun setFollowersList(data: ArrayList<FollowersListData>?) {
        // A null list returns at once, and the rows, the progress row and isLoadMore stay as they
        // were.
        if (data == null) return
        if (mViewModel.PAGE == 1) adapter.removeAllItems() else removeProgressRow()
        adapter.addItems(data)
        binding.rvFollowers.visible()
        binding.tvErrorMsg.hide()
    }

    override fun setNoFollowersList() {
        if (mViewModel.PAGE == 1) {
            adapter.removeAllItems()
            binding.rvFollowers.hide()
            binding.tvErrorMsg.visible()
        } else {
            // A later empty page keeps the rows already shown and only drops the progress row.
            removeProgressRow()
        }
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    override fun followUnFollowSuccess() {
        // The range check skips the flip when no tap was recorded (-1) or the row no longer
        // exists, for example after a shorter page 1 replaced the list.
        if (followPosition in 0 until adapter.itemCount) {
            val item = adapter.items[followPosition]
            item.isFollowedByMe = !item.isFollowedByMe
            adapter.notifyItemChanged(followPosition)
        }
    }
}
