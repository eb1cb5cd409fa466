package com.privivik.app.adapter

import android.net.Uri

import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.Config
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.MediaSourceBuilder

/**
 * ExoPlayer view helper that plays its media in a loop.
 * Attach this helper to your Toro-managed views, which are [ToroPlayer] instances.
 */

class LoopingPlayerHelper :ExoPlayerViewHelper {

    constructor(player: ToroPlayer, mediaUri: Uri, extension:String?=null) : super(
        player,
        mediaUri,
        extension,
        loopingConfig
    )

    constructor(player: ToroPlayer, uri: Uri) : this(
        player,
        uri,
        null
    )

    /**
     * This path does not use loopingConfig, so looping depends on how the playable was configured.
     */
    constructor(player: ToroPlayer, playable: ExoPlayable) : super(player, playable)


    companion object {
        // Shared by every helper built from a Uri, so those all repeat their media.
        private val loopingConfig = Config.Builder()
            .setMediaSourceBuilder(MediaSourceBuilder.LOOPING)
            .build()
    }
}
