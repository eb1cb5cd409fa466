package com.privivik.app.ui.notificationfragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.NotificationAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.databinding.FragmentNotificationBinding
import com.privivik.app.network.response.NotificationData
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

/**
 * The notifications tab (signed in only; MainActivity checks). It lists the likes, comments and
 * follows the user got, or the empty text. A follow row can follow back; a row opens the video,
 * picture or user it is about, and the picture of a row opens that user.
 */
class NotificationFragment : BaseFragment<FragmentNotificationBinding, NotificationViewModel>(), NotificationNavigator {

    //region variables
    lateinit var mViewModel: NotificationViewModel
    lateinit var notificationAdapter: NotificationAdapter
    //endregion

    //region Static Method
    companion object {
        fun newInstance(): NotificationFragment {
            val args = Bundle()
            val fragment = NotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }
    //endregion

    //region BaseClass Methods
    override fun getLayoutId(): Int = R.layout.fragment_notification

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getViewModel(): NotificationViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(NotificationViewModel::class.java)
        return mViewModel
    }
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpNotificationList()
        mViewModel.getNotifications()
    }
    //endregion

    //region Custom Methods
    private fun setUpNotificationList() {
        val activity = requireActivity()
        viewDataBinding.rvNotification.layoutManager = LinearLayoutManager(activity)
        notificationAdapter = NotificationAdapter(activity) { _, item, view ->
            when {
                view.id == R.id.tvNotificationFollow -> mViewModel.followUnfollow(item)
                view.id == R.id.ivNotificationUser -> Flow.startOtherUserProfileActivity(activity, item.createdBy.id)
                item.notifiableType == NotificationAdapter.TYPE_VIDEO ->
                    Flow.startSingleVideoActivity(activity, item.notifiable, item.notifiableId)
                item.notifiableType == NotificationAdapter.TYPE_IMAGE -> Flow.startSingleImageActivity(activity, item.notifiable)
                else -> Flow.startOtherUserProfileActivity(activity, item.createdBy.id)
            }
        }
        viewDataBinding.rvNotification.adapter = notificationAdapter
    }
    //endregion

    //region Navigator Methods
    override fun setNotificationData(data: ArrayList<NotificationData>) {
        notificationAdapter.removeAllItems()
        notificationAdapter.addItems(data)
        viewDataBinding.tvErrorMsg.hide()
        viewDataBinding.rvNotification.visible()
    }

    override fun setNoNotificationData() {
        notificationAdapter.removeAllItems()
        viewDataBinding.rvNotification.hide()
        viewDataBinding.tvErrorMsg.visible()
    }
    //endregion
}
