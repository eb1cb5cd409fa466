/*
 * Models one block list entry decoded from JSON by Gson.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BlockListData(
        var id: String = "",
        @Expose @SerializedName("name") var name: String = "",
        @Expose @SerializedName("username") var username: String = "",
        @Expose @SerializedName("avatar") var avatar: String = "",
        @Expose @SerializedName("followers") var followers: String = ""
) : Serializable
