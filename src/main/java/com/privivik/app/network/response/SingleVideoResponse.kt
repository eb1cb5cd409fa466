/*
 * Reply holding a single VideoForYouData under "data" and optional "aditional_data".
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data has no default, so callers must supply it.
 */
data class SingleVideoResponse(
        @Expose
        @SerializedName("data")
        var data: VideoForYouData,
        @Expose
        @SerializedName("aditional_data")
        var aditionalData: AditionalData? = null
) : BaseResponse(), Serializable
