/*
 * Gson model for a reply listing videos as VideoForYouData from "data", plus "aditional_data";
 * both stay null when the key is absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProfileVideosResponse(
        @Expose
        @SerializedName("data")
        var data: ArrayList<VideoForYouData>? = null,
        @Expose
        @SerializedName("aditional_data")
        var aditionalData: AditionalData? = null
) : BaseResponse(), Serializable
