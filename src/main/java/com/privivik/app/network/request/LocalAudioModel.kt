package com.privivik.app.network.request

import android.net.Uri

/**
 * A song found on the device through MediaStore. album and artist may be null, as MediaStore leaves
 * them; duration is in milliseconds. The fields in the body hold the row's playing and cutter state,
 * like HiFiSongData and DeezerSongData: startFromSec, endAtSec and prevStartSec are milliseconds
 * despite their names.
 */
data class LocalAudioModel(
    var path: String,
    var name: String,
    var album: String?,
    var artist: String?,
    var duration: Long,
    var imagePath: Uri
) {
    var isPlaying: Boolean = false
    var isCutter: Boolean = false
    var isPrepared: Boolean = false
    var startFromSec: Long = 0
    var endAtSec: Long = 0
    var prevStartSec: Long = -1
}
