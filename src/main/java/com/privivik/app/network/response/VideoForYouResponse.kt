/*
 * Wraps one feed page: a nullable list of VideoForYouData under the key data, plus AditionalData
 * under aditional_data, alongside whatever BaseResponse contributes.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VideoForYouResponse(
    @SerializedName("data") @Expose var data: ArrayList<VideoForYouData>? = null,
    @SerializedName("aditional_data") @Expose var aditionalData : AditionalData? = null
): BaseResponse(), Serializable
