/*
 * Maps two keys: has_more_pages for paging, and unread_notification_count, which stays 0 when the
 * key is absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AditionalData(
        @Expose
        @SerializedName("has_more_pages")
        var hasMorePages: Boolean = false,
        @Expose
        @SerializedName("unread_notification_count")
        var unreadNotificationCount: Int = 0
) : Serializable
