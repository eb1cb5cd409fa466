package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The envelope of every answer: success is 1 when the call was done and -1 when the user's token
 * is no longer valid; message says what happened.
 */
open class BaseResponse : Serializable {
    @SerializedName("success")
    @Expose
    var success: Int? = null

    @SerializedName("message")
    @Expose
    var message: String? = null
}
