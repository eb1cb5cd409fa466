/*
 * Wraps a comments reply: the CommentsData list under "data" and extra details under
 * "aditional_data", added to the BaseResponse fields.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Both fields stay null when the JSON omits their keys, so callers must check before iterating.
 */
data class CommentsResponse(
    @Expose
    @SerializedName("data")
    var data: ArrayList<CommentsData>? = null,
    @Expose
    @SerializedName("aditional_data")
    var aditionalData: AditionalCommentsData? = null
) : BaseResponse(), Serializable
