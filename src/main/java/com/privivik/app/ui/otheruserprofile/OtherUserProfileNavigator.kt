package com.privivik.app.ui.otheruserprofile

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.LoginData
import com.privivik.app.network.response.VideoForYouData

/**
 * Profile screen callbacks; displayUserData gets the loaded user, and setHasMorePages signals
 * whether more pages exist.
 */
interface OtherUserProfileNavigator : Navigator {
    fun displayUserData(userData: LoginData)
    fun setImages(data: java.util.ArrayList<VideoForYouData>)
    fun setVideos(data: java.util.ArrayList<VideoForYouData>)
    fun setNoImages()
    fun setNoVideos()
    fun followUnFollowSuccess()
    fun setHasMorePages(hasMorePages: Boolean)
    fun logout()
}
