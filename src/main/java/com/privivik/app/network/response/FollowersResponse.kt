/*
 * Wraps a followers page decoded by Gson, with FollowersListData entries under "data" and extra
 * details under "aditional_data"; either stays null when its key is absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FollowersResponse(
    @SerializedName("data")
    @Expose
    var data: ArrayList<FollowersListData>? = null,
    @SerializedName("aditional_data")
    @Expose
    var aditionalData: AditionalFollowersData? = null
) : BaseResponse(), Serializable
