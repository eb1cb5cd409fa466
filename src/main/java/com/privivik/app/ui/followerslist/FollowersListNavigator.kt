package com.privivik.app.ui.followerslist

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.FollowersListData

/**
 * Callbacks from FollowersListViewModel, delivered on the main thread because responses are
 * observed there.
 */
interface FollowersListNavigator : Navigator {
    /** sets the follower list
     *  @param [data] array of followers data*/
    fun setFollowersList(data: ArrayList<FollowersListData>?)

    /**calls when the followers list is empty*/
    fun setNoFollowersList()

    /**calls has more pages*/
    fun setHasMorePages(hasMorePages: Boolean)

    /**calls when user logged out*/
    fun logout()

    /**calls when follow or unfollow api call is successful*/
    fun followUnFollowSuccess()
}
