/*
 * Declares what the profile tab must handle: the user's details or the sign-in page, video and
 * picture lists or their empty states, whether more pages exist, and logout.
 */
package com.privivik.app.ui.profile

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.LoginData
import com.privivik.app.network.response.VideoForYouData

/**
 * Callbacks from ProfileViewModel to the own-profile tab.
 */
interface ProfileNavigator : Navigator {
    fun displayUserData(userData: LoginData)
    fun displayLoginPage()
    fun setVideos(data: ArrayList<VideoForYouData>)
    fun setImages(data: ArrayList<VideoForYouData>)
    fun setNoVideos()
    fun setNoImages()
    fun setHasMorePages(hasMorePages: Boolean)
    fun logout()
}
