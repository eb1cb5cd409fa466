/*
 * Wraps a list of songs and their extra data as Gson reads them from one response.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both fields default to null, so callers must handle a missing data list or aditional_data block.
 */
data class HiFiSongResponse(
        @SerializedName("data")
        @Expose
        var data: ArrayList<HiFiSongData>? = null,

        @SerializedName("aditional_data")
        @Expose
        var aditionalData: AditionalCommentsHiFiSongData? = null
): BaseResponse(), Serializable
