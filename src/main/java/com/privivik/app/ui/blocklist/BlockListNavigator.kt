/*
 * Callbacks the block-list view model uses to drive its screen: a filled list, an empty state, or
 * logout.
 */
package com.privivik.app.ui.blocklist

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.BlockListData
import java.util.ArrayList

interface BlockListNavigator : Navigator {
    fun logout()
    fun setBlokedList(data: ArrayList<BlockListData>)
    fun setNoBlockedList()
}
