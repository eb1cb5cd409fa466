/*
 * Holds one popular hashtag, with its video count kept as a string and its videos list null when
 * absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * isProgressBar has no annotation and starts false until code sets it.
 */
data class PopularHashTagsData(

    var id: String = "",

    @Expose
    @SerializedName("name") var name: String = "",

    @Expose
    @SerializedName("videos_count") var videosCount: String = "",

    @Expose
    @SerializedName("videos") var videos: ArrayList<VideoForYouData>? = null,

    var isProgressBar: Boolean = false
): Serializable
