/*
 * Callbacks HashTagDetailViewModel uses to deliver videos, logout, failure and the has-more-pages
 * flag.
 */
package com.privivik.app.ui.hashtagdetailactivity

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

interface HashTagDetailNavigator : Navigator {
    fun logout()
    fun setVideos(data : ArrayList<VideoForYouData>)
    fun setNoVideos()
    fun setHasMorePages(hasMorePages: Boolean)
}
