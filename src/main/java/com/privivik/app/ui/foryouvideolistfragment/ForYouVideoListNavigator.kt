/*
 * Callbacks for the for-you video list: filling or emptying it, returning a liked video, a deleted
 * position, the paging flag and unread-notification display.
 */
package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

interface ForYouVideoListNavigator : Navigator {
    fun logout()
    fun setVideosForYou(data: ArrayList<VideoForYouData>)
    fun setNoVideosForYou()
    fun likeUnlikeSuccess(videoData : VideoForYouData)
    fun videoDeleteSuccess(position: Int)
    fun setHasMorePages(hasMorePages: Boolean)
    fun setUnReadNotificationCount(shouldDisplay : Boolean)

}
