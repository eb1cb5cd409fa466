/*
 * Holds one video's details from a like or unlike reply. Gson maps the snake_case JSON keys onto
 * the fields, and Serializable lets the object be put into an Intent or Bundle.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.privivik.app.network.CreatedBy
import java.io.Serializable

/**
 * Likes, views and comments arrive as strings, not numbers. Every parameter has a default, so a
 * key missing from the JSON keeps its default value.
 */
data class VideoLikeUnLikeData(
        var id: String = "",
        @Expose
        @SerializedName("description") var description: String = "",
        @Expose
        @SerializedName("file_url") var fileUrl: String = "",
        @Expose
        @SerializedName("image_url") var imageUrl: String = "",
        @Expose
        @SerializedName("likes") var likes: String = "",
        @Expose
        @SerializedName("views") var views: String = "",
        @Expose
        @SerializedName("comments") var comments: String = "",
        @Expose
        @SerializedName("created_by") var createdBy: CreatedBy? = null,

        @Expose
        @SerializedName("is_liked") var isLike : Boolean =false,

        var isProgressBar: Boolean = false
) : Serializable
