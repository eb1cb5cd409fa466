package com.privivik.app.ui.followvideolistfragment

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.databinding.FragmentFollowVideoListBinding
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.foryouvideolistfragment.VideoFeedFragment

import java.util.ArrayList

/**
 * The Following feed of Home (VideoFeedFragment): the videos of the creators the user follows;
 * signed in only. It holds none of one's own videos, so nothing here deletes.
 */
class FollowVideoListFragment : VideoFeedFragment<FragmentFollowVideoListBinding, FollowVideoListViewModel>(),
    FollowVideoListNavigator {

    //region Static Method
    companion object {
        fun newInstance(): FollowVideoListFragment {
            val args = Bundle()
            val fragment = FollowVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    //endregion

    //region BaseClass Methods
    override fun getLayoutId(): Int = R.layout.fragment_follow_video_list

    override fun getViewModel(): FollowVideoListViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(FollowVideoListViewModel::class.java)
        return mViewModel
    }

    override fun rvVideos() = getViewDataBinding().rvVideoFollow

    override fun srlVideos() = getViewDataBinding().srlForYou
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.navigator = this
    }
    //endregion

    //region Navigator Methods
    override fun setVideosFollow(data: ArrayList<VideoForYouData>) = setVideos(data)

    override fun setNoVideosFollow() = clearForPage()
    //endregion
}
