/*
 * Supplies VideoFeedFragment with the For You layout, its ViewModel and its list views, and routes
 * the ForYouVideoListNavigator callbacks to the shared setVideos and clearForPage. It overrides
 * deleteVideo, so the sheet's Delete sends the video's id and row index to
 * ForYouVideoListViewModel, which hands the index back to videoDeleteSuccess.
 */
package com.privivik.app.ui.foryouvideolistfragment

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.databinding.FragmentForyouVideoListBinding
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

/**
 * The For You feed of Home (VideoFeedFragment), where one's own videos can be deleted.
 */
class ForYouVideoListFragment : VideoFeedFragment<FragmentForyouVideoListBinding, ForYouVideoListViewModel>(),
    ForYouVideoListNavigator {

    //region Static Method
    companion object {
        fun newInstance(): ForYouVideoListFragment {
            val args = Bundle()
            val fragment = ForYouVideoListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    //endregion

    //region BaseClass Methods
    override fun getLayoutId(): Int = R.layout.fragment_foryou_video_list

    override fun getViewModel(): ForYouVideoListViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(ForYouVideoListViewModel::class.java)
        return mViewModel
    }

    override fun rvVideos() = getViewDataBinding().rvVideoForYou

    override fun srlVideos() = getViewDataBinding().srlForYou

    override fun deleteVideo(videoData: VideoForYouData) {
        // indexOf finds the row by equality and gives -1 when the video is no longer in the list.
        mViewModel.videoDelete(videoData.id, adapter.data.indexOf(videoData))
    }
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, which runs before onViewCreated, where the base class makes the first
        // feed request.
        mViewModel.navigator = this
    }
    //endregion

    //region Navigator Methods
    override fun setVideosForYou(data: ArrayList<VideoForYouData>) = setVideos(data)

    /**
     * An empty answer only clears: on page 1 the list is left empty, and on a later page only the
     * progress row goes.
     */
    override fun setNoVideosForYou() = clearForPage()

    override fun videoDeleteSuccess(position: Int) {
        // The index is the one taken when Delete was tapped.
        adapter.removeItemAt(position)
    }
    //endregion
}
