/*
 * Wraps a following page decoded by Gson, with FollowingListData entries under "data" and
 * AditionalFollowingData under "aditional_data", both null when absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FollowingResponse(
    @SerializedName("data")
    @Expose
    var data: ArrayList<FollowingListData>? = null,
    @Expose
    @SerializedName("aditional_data")
    var aditionalData: AditionalFollowingData? = null
) : BaseResponse(), Serializable
