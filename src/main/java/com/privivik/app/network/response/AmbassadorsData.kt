/*
 * Models one ambassador object from a JSON response, with @SerializedName mapping each snake_case
 * key to a property.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AmbassadorsData(
    var id: String = "",
    @Expose @SerializedName("name") var name: String = "",
    @Expose @SerializedName("email") var email: String = "",
    @Expose @SerializedName("username") var username: String = "",
    @Expose @SerializedName("avatar") var avatar: String = "",
    @Expose @SerializedName("followers_count") var followersCount: String = "",
    @Expose @SerializedName("instagram_id") var instagramId: String = "",
    @Expose @SerializedName("youtube_id") var youtubeId: String = "",
    @Expose @SerializedName("is_followed_by_me") var isFollowedByMe: Boolean = false,
    var isProgressBar: Boolean = false

)
