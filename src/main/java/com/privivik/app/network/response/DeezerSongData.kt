/*
 * Describes one song for Gson parsing and for passing as Serializable. Only title carries @Expose;
 * the other fields use their plain names or are set in code.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The time fields are Longs that start at zero, except prevStartSec, which starts at -1L so an
 * unset value differs from a start at zero.
 */
data class DeezerSongData(
    var id                      : String    = "",
    var preview                 : String    = "",
    var album                   : Album?    = null,
    @Expose
    @SerializedName("title")
    var title                   : String    = "",
    var localSongPath           : String    = "",
    var isProgressBar           : Boolean   = false,
    var isPlaying               : Boolean   = false,
    var duration                : Long      = 0L,
    var startFromSec            : Long      = 0,
    var endAtSec                : Long      = 0,
    var prevStartSec            : Long      = -1L,
    var isPrepared              : Boolean   = false,
    var isCutter                : Boolean   = false
) : Serializable
