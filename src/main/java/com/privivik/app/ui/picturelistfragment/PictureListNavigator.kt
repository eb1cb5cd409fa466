/*
 * Lists the callbacks a picture list view model can make on its screen: paging state, loaded or
 * empty lists, like and delete results, unread notification state, and logout.
 */
package com.privivik.app.ui.picturelistfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

interface PictureListNavigator : Navigator {
    fun setHasMorePages(hasMorePages: Boolean)
    fun setVideosForYou(videosForYouList: ArrayList<VideoForYouData>)
    fun setNoVideosForYou()
    fun likeUnlikeSuccess(videoForYouData: VideoForYouData)
    fun setUnReadNotificationCount(unReadNotificationCount: Boolean)
    fun logout()
    /**
     * Gets the list position of the deleted picture, so the screen can update that entry.
     */
    fun deletePictureSuccess(position: Int)
}
