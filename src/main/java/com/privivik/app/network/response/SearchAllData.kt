/*
 * One search result item; every field is a String that defaults to empty.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchAllData(
        var id: String = "",
        @Expose
        @SerializedName("title")
        var title: String = "",
        var type: String = "",
        var avatar: String = "",
        @Expose
        @SerializedName("videos_count")
        var videosCount: String = ""
        ) : Serializable {
}
