/*
 * Holds one notification that Gson reads from JSON, with its creator and a nested video entry.
 * Because it is Serializable, CreatedBy and VideoForYouData must be serializable too.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.privivik.app.network.CreatedBy
import java.io.Serializable

/**
 * Every parameter has a default, so a missing key leaves an empty string or empty object, not
 * null. isRead stays a string.
 */
data class NotificationData(
    var description: String = "",

    @Expose
    @SerializedName("action") var action: String = "",

    @Expose
    @SerializedName("title") var title: String = "",

    @Expose
    @SerializedName("notifiable_type") var notifiableType: String = "",

    @Expose
    @SerializedName("notifiable_id") var notifiableId: String = "",

    @Expose
    @SerializedName("is_read") var isRead: String = "",

    @Expose
    @SerializedName("created_at_label") var createdAtLabel: String = "",

    @SerializedName("created_by") var createdBy: CreatedBy = CreatedBy(),
    @SerializedName("notifiable") var notifiable: VideoForYouData = VideoForYouData()
): Serializable
