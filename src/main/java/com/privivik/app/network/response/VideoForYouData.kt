/*
 * Holds one feed video parsed from JSON by Gson, with each annotated property read from the
 * snake_case key named in its @SerializedName. Missing keys fall back to empty strings, false or
 * null. Counts such as likes, views and comments arrive as strings.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.privivik.app.network.Audio
import com.privivik.app.network.CreatedBy

import java.io.Serializable

data class VideoForYouData(
    var id: String = "",
    @SerializedName("description") @Expose var description: String = "",
    @SerializedName("file_url") @Expose var fileUrl: String = "",
    @SerializedName("shareable_link") @Expose var shareableLink: String = "",
    @SerializedName("image_url") @Expose var imageUrl: String = "",
    @SerializedName("likes") @Expose var likes: String = "",
    @SerializedName("views") @Expose var views: String = "",
    @SerializedName("comments") @Expose var comments: String = "",
    @SerializedName("created_by") @Expose var createdBy: CreatedBy? = null,
    @SerializedName("audio") @Expose var audio: Audio? = null,
    @SerializedName("is_liked") @Expose var isLike: Boolean = false,
    @SerializedName("is_duetable") @Expose var isDuetable: Boolean = false,
    @SerializedName("is_dueted") @Expose var isDueted: Boolean = false,
    var isProgressBar: Boolean = false
): Serializable
