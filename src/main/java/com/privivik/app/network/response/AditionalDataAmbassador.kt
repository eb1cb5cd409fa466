/*
 * Holds has_more_pages. Unlike the other response classes here, it does not implement
 * Serializable.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AditionalDataAmbassador(
        @Expose
        @SerializedName("has_more_pages")
        var hasMorePages: Boolean = false
)
