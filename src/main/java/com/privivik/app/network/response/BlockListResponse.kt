/*
 * Wraps the block list from the data key with its aditional_data object, extending BaseResponse.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A key absent from the JSON leaves its field null.
 */
data class BlockListResponse (
        @Expose @SerializedName("data") var data: ArrayList<BlockListData>?=null,
        @Expose @SerializedName("aditional_data") var aditionalData: AditionalBlockData?=null
) : BaseResponse(), Serializable
