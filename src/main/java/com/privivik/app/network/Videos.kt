/*
 * Gson model of one video with counts, like state and a nullable nested CreatedBy author.
 */
package com.privivik.app.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Counts are kept as strings; createdBy stays null when the JSON lacks created_by, and CreatedBy
 * is Serializable so the whole object serializes.
 */
data class Videos(
    var id: String = "",
    @Expose
    @SerializedName("description")
    var description: String = "",
    @Expose
    @SerializedName("file_url")
    var fileUrl: String = "",
    @Expose
    @SerializedName("image_url")
    var imageUrl: String = "",
    @Expose
    @SerializedName("likes")
    var likes: String = "",
    @Expose
    @SerializedName("views")
    var views: String = "",
    @Expose
    @SerializedName("comments")
    var comments: String = "",
    @Expose
    @SerializedName("is_liked")
    var isLiked: Boolean = false,
    @Expose
    @SerializedName("created_by")
    var createdBy: CreatedBy? = null
) : Serializable
