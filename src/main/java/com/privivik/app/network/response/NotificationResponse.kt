/*
 * Wraps the notification list under the JSON key data. data stays null when that key is absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class NotificationResponse(

    @Expose
    @SerializedName("data") var data: ArrayList<NotificationData>? = null
): BaseResponse(), Serializable
