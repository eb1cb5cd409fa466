/*
 * Wraps a song list reply: DeezerSongData items under "data", null when the key is absent, plus
 * the BaseResponse fields.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeezerSongResponse(
    @Expose
    @SerializedName("data")
    var data: ArrayList<DeezerSongData>? = null
) : BaseResponse(), Serializable
