/*
 * Shows the users the account has blocked and lets each one be unblocked from its row. onCreate
 * registers the activity as the view model's navigator, wires the back button and the list, and
 * then asks the view model for the blocked users. The view model answers through setBlokedList or
 * setNoBlockedList, which switch between the list and an error text. mViewModel is assigned only
 * inside getViewModel, so that call must run before onCreate uses it.
 */
package com.privivik.app.ui.blocklist

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.BlockListAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivityBlocklistBinding
import com.privivik.app.network.response.BlockListData
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible
import kotlinx.android.synthetic.main.activity_blocklist.*
import java.util.ArrayList

class BlockListActivity : BaseActivity<ActivityBlocklistBinding, BlockListViewModel>(), BlockListNavigator {
    lateinit var binding: ActivityBlocklistBinding
    private lateinit var mViewModel: BlockListViewModel
    lateinit var adapter: BlockListAdapter
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_blocklist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setFullscreen()
        setListener()
        setRecyclerView()
        mViewModel.getBlockedUsers()
    }


    private fun setListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun getViewModel(): BlockListViewModel {
        // ViewModelProvider returns the same view model instance across configuration changes, so
        // the list request is not lost on rotation.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(BlockListViewModel::class.java)
        return mViewModel
    }

    private fun setRecyclerView() {
        rvBlockList.layoutManager = LinearLayoutManager(this)
        // Tapping the unfollow button on a row unblocks that user
        adapter = BlockListAdapter(this) { i, userData, view ->
            if (view.id == R.id.btnUnFollow) {
                mViewModel.blockUnBlockUser(userData.id)
            }
        }
        rvBlockList.adapter = adapter
    }

    override fun setBlokedList(data: ArrayList<BlockListData>) {
        // Clearing first makes each result replace the shown rows rather than add to them.
        adapter.removeAllItems()
        adapter.addItems(data)
        rvBlockList.visible()
        tvErrorMsg.hide()
    }

    override fun setNoBlockedList() {
        rvBlockList.hide()
        tvErrorMsg.visible()
    }
}
