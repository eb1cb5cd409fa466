/*
 * Declares one callback receiving a LocalAudioModel item and an integer position.
 */
package com.privivik.app.listener

import com.privivik.app.network.request.LocalAudioModel

interface SongListner {

    fun onSeek(data: LocalAudioModel, position: Int)
}
