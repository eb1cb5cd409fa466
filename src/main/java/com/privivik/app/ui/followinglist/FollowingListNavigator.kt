/*
 * Callback contract FollowingListViewModel drives with outcomes: a non-empty list, an empty state,
 * logout, the paging flag and follow-toggle success.
 */
package com.privivik.app.ui.followinglist

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.FollowingListData

import java.util.ArrayList

interface FollowingListNavigator : Navigator {
    fun logout()
    fun setFollowindList(data: ArrayList<FollowingListData>)
    fun setNoFollowindList()
    fun followUnFollowSuccess()
    fun setHasMorePages(hasMorePages : Boolean)

}
