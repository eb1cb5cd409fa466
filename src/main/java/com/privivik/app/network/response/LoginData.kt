/*
 * Holds a user record that Gson decodes from JSON, with each annotated property bound to the
 * snake_case key in its @SerializedName. Counts arrive as strings, and the notification and
 * privacy flags are integers.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginData(
    var id: String = "",

    @SerializedName("name")
    @Expose
    var name: String = "",

    @SerializedName("username")
    @Expose
    var username: String = "",

    @SerializedName("mobile_no")
    @Expose
    var mobileNo: String = "",

    @SerializedName("email")
    @Expose
    var email: String = "",

    @SerializedName("avatar")
    @Expose
    var avatar: String = "",

    @SerializedName("cover")
    @Expose
    var cover: String = "",

    @SerializedName("token")
    @Expose
    var token: String = "",


    @SerializedName("followers_count")
    @Expose
    var followersCount: String = "",


    @SerializedName("followings_count")
    @Expose
    var followingsCount: String = "",


    @SerializedName("videos_count")
    @Expose
    var videosCount: String = "",


    @SerializedName("is_followed_by_me")
    @Expose
    var isFollowedByMe: Boolean = false,

    @SerializedName("is_notification")
    @Expose
    var isNotification: Int = 1,


    @SerializedName("is_private")
    @Expose
    var isPrivate: Int = 0,


    @SerializedName("instagram_id")
    @Expose
    var instagramId: String = "",

    @SerializedName("youtube_id")
    @Expose
    var youtubeId: String = ""
) : Serializable
