/*
 * Gson model of one audio item; title, description and URL fields map to snake_case JSON keys.
 */
package com.privivik.app.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Unannotated id and afterDownloadAudioFileUrl are skipped by a Gson that excludes unexposed
 * fields.
 */
data class Audio(
    var id: String = "",
    @Expose
    @SerializedName("title")
    var title: String = "",
    @Expose
    @SerializedName("description")
    var description: String = "",
    @Expose
    @SerializedName("image_url")
    var imageUrl: String = "",
    @Expose
    @SerializedName("file_url")
    var fileUrl: String = "",
    var afterDownloadAudioFileUrl: String = ""
) : Serializable
