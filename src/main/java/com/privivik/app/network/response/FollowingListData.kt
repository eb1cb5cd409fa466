/*
 * Holds one followed-account entry that Gson decodes from a following list response, field for
 * field like FollowersListData.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults give Gson a no-arg constructor, so missing keys keep them; id and isProgressBar carry
 * no annotations.
 */
data class FollowingListData(var id: String = "",
                        @SerializedName("name")
                             @Expose var name: String = "",
                        @SerializedName("username")
                             @Expose var username: String = "",
                        @SerializedName("avatar")
                             @Expose var avatar: String = "",
                        @SerializedName("is_followed_by_me")
                             @Expose var isFollowedByMe: Boolean = false,
                        var isProgressBar: Boolean = false) : Serializable
