/*
 * Holds the has_more_pages flag for a followers list, defaulting to false when the key is missing.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AditionalFollowersData(
        @Expose
        @SerializedName("has_more_pages")
        var hasMorePages: Boolean = false
) : Serializable
