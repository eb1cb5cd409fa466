/*
 * Callbacks a hi-fi song screen implements to receive songs, paging state, empty results and
 * logout.
 */
package com.privivik.app.ui.hifisongfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.HiFiSongData

import java.util.ArrayList

interface HiFiSongNavigator : Navigator {
    fun logout();
    fun setHiFiSongs(data: ArrayList<HiFiSongData>)
    fun setHasMorePages(hasMorePages: Boolean)
    fun setNoHiFiSong()
}
