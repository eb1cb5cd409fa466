/*
 * Holds the has_more_pages flag of a comments response, and it keeps false when that key is
 * absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AditionalCommentsData(
        @Expose
        @SerializedName("has_more_pages")
        var hasMorePages: Boolean = false
) : Serializable
