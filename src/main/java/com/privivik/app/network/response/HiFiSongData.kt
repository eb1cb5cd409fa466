/*
 * Models one song entry that Gson reads from JSON, along with local playback and trimming state
 * that the JSON does not name. Being Serializable lets an instance pass whole through Java
 * serialization.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only file_url, image_url and title are mapped to JSON keys. prevStartSec defaults to -1, unlike
 * the other times, which start at 0.
 */
data class HiFiSongData(
        var description: String = "",
        @SerializedName("file_url")
        @Expose
        var fileUrl: String = "",
        @SerializedName("image_url")
        @Expose
        var imageUrl: String = "",

        @SerializedName("title")
        @Expose
        var title: String = "",

        var id: String = "",
        var localSongPath: String = "",
        var isProgressBar: Boolean = false,
        var isPlaying: Boolean = false,
        var duration: Long = 0,
        var startFromSec: Long = 0,
        var endAtSec: Long = 0,
        var prevStartSec: Long = -1,
        var isPrepared: Boolean = false,
        var isCutter: Boolean = false
): Serializable
