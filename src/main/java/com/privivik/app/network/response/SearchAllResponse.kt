/*
 * Search reply: the "data" array maps to a SearchAllData list, which is left null if absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchAllResponse(
        @Expose
        @SerializedName("data")
        var data: ArrayList<SearchAllData>? = null
):BaseResponse(),Serializable
