/*
 * Declares one callback receiving a DeezerSongData item and an integer position.
 */
package com.privivik.app.listener

import com.privivik.app.network.response.DeezerSongData

interface DeezerSongListner {

    fun onSeek(data: DeezerSongData, position: Int)
}
