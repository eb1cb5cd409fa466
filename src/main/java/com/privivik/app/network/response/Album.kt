/*
 * Holds an album's id, title and cover_medium. Only title has a SerializedName, and the others use
 * their own field names as keys.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Album(
    var id: String = "",
    @Expose
    @SerializedName("title")
    var title: String = "",
    var cover_medium: String = ""
): Serializable
