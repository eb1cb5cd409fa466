/*
 * Gson model of the author nested in Videos.createdBy, with name, username, avatar and follow
 * flag.
 */
package com.privivik.app.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All-default parameters give a no-arg constructor, so keys absent from the JSON keep these
 * defaults.
 */
data class CreatedBy(
        var id: String = "",
        @Expose
        @SerializedName("name")
        var name: String = "",
        @Expose
        @SerializedName("username")
        var username: String = "",
        @Expose
        @SerializedName("avatar")
        var avatar: String = "",
        @Expose
        @SerializedName("is_followed_by_me")
        var isFollowedByMe: Boolean = false
) : Serializable
