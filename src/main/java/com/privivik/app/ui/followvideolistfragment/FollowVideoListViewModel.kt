package com.privivik.app.ui.followvideolistfragment

import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.foryouvideolistfragment.VideoFeedViewModel

import java.util.ArrayList

/**
 * The Following feed (video/following: videos of the creators the user follows; it needs a
 * signed-in user): the calls of VideoFeedViewModel, with no delete.
 */
class FollowVideoListViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) :
    VideoFeedViewModel<FollowVideoListNavigator>(webAPIManager, pref) {

    //region Feed's own
    override fun videoPage(page: String) = webAPIManager.videoFollowingList(page)
    override fun setVideos(data: ArrayList<VideoForYouData>) { navigator?.setVideosFollow(data) }
    override fun setNoVideos() { navigator?.setNoVideosFollow() }
    override fun setHasMorePages(hasMorePages: Boolean) { navigator?.setHasMorePages(hasMorePages) }
    override fun setUnReadNotificationCount(shouldDisplay: Boolean) { navigator?.setUnReadNotificationCount(shouldDisplay) }
    override fun likeUnlikeSuccess(videoData: VideoForYouData) { navigator?.likeUnlikeSuccess(videoData) }
    override fun logout() { navigator?.logout() }
    //endregion
}
