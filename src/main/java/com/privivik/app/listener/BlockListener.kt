package com.privivik.app.listener

/**
 * Told when the user confirms "Block" in the block sheet.
 */
interface BlockListener {
    fun onBlock()
}
