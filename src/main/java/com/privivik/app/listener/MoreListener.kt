package com.privivik.app.listener

/**
 * The actions of the more sheets of a video or a picture.
 */
interface MoreListener {
    fun onBlock()
    fun onReport()
    fun onShare()
    fun onDuet()
    fun onDelete()
    fun onDownload()
}
