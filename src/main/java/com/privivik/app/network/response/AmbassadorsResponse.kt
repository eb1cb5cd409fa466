/*
 * Wraps the ambassador list from the data key with the aditional_data object, extending
 * BaseResponse.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Either field stays null when its key is absent.
 */
data class AmbassadorsResponse (
        @Expose @SerializedName("data") var data: ArrayList<AmbassadorsData>?=null,
        @Expose @SerializedName("aditional_data") var aditionalData: AditionalDataAmbassador?=null
) : BaseResponse(), Serializable
