/*
 * Declares one callback receiving a HiFiSongData item and an integer position.
 */
package com.privivik.app.listener

import com.privivik.app.network.response.HiFiSongData

interface HiFiListner {

    fun onSeek(data: HiFiSongData, position: Int)
}
