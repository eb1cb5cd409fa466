/*
 * Holds one comment read by Gson from JSON. The defaults mean a missing key leaves an empty
 * string, or a null user.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CommentsData(
    var id  : String = "",
    @Expose
    @SerializedName("text")
    var text  : String = "",
    @Expose
    @SerializedName("created_at")
    var createdAt  : String = "",
    @Expose
    @SerializedName("created_at_label")
    var createdAtLabel  : String = "",
    @Expose
    @SerializedName("user")
    var user  : User?   = null,
    var isProgressBar   : Boolean = false

) : Serializable
