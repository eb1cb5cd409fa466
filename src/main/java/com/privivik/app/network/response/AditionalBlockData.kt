/*
 * Carries the paging flag that Gson fills from a JSON response's has_more_pages key, false by
 * default.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AditionalBlockData(
        @Expose
        @SerializedName("has_more_pages")
        var hasMorePages: Boolean = false
) : Serializable
