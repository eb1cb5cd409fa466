/*
 * Callbacks for a followed-videos list: filling or emptying it, returning a liked video, the
 * paging flag, and whether an unread-notification count shows.
 */
package com.privivik.app.ui.followvideolistfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

interface FollowVideoListNavigator : Navigator {
    fun logout()
    fun setVideosFollow(data: ArrayList<VideoForYouData>)
    fun setNoVideosFollow()
    fun likeUnlikeSuccess(videoData : VideoForYouData)
    fun setHasMorePages(hasMorePages: Boolean)
    fun setUnReadNotificationCount(shouldDisplay : Boolean)
}
