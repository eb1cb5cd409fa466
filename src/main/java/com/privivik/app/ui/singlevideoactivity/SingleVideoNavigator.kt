package com.privivik.app.ui.singlevideoactivity

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.VideoForYouData

/**
 * Shared by the single video and the single picture screens.
 */
interface SingleVideoNavigator : Navigator {
    fun getVideoResponse(videoData: VideoForYouData)
    fun likeUnlikeSuccess(videoData: VideoForYouData)
    fun deleteVideoSuccess()
    fun logout()
}
