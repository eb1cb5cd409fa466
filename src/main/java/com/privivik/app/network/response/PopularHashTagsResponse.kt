/*
 * Gson model for a popular-hashtags reply: the "data" array becomes a list of PopularHashTagsData,
 * alongside optional "aditional_data".
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PopularHashTagsResponse(
        @Expose
        @SerializedName("data")
        var data: ArrayList<PopularHashTagsData>? = null,
        @Expose
        @SerializedName("aditional_data")
        var aditionalData: AditionalData? = null
) : BaseResponse(), Serializable
