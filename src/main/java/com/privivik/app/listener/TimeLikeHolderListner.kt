/*
 * Declares one callback that receives the VideoForYouData item to play.
 */
package com.privivik.app.listener

import com.privivik.app.network.response.VideoForYouData

interface TimeLikeHolderListner {
    fun onPlayVideo(item: VideoForYouData)
}
