/*
 * Wraps a hashtag detail reply decoded by Gson, with VideoForYouData items under "data" and
 * AditionalData under "aditional_data", both null when absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HashTagDetailResponse(
    @Expose
    @SerializedName("data")
    var data: ArrayList<VideoForYouData>? = null,
    @SerializedName("aditional_data")
    @Expose
    var aditionalData: AditionalData? = null,

    ) : BaseResponse(), Serializable
