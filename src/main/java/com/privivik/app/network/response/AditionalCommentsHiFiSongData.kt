/*
 * Holds a has_more_pages flag. It is Serializable, so an instance can be written out with Java
 * serialization.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AditionalCommentsHiFiSongData (
    @Expose
    @SerializedName("has_more_pages")
    var hasMorePages: Boolean = false
): Serializable
