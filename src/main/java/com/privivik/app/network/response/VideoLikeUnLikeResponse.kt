/*
 * Wraps a like or unlike reply: BaseResponse supplies the shared fields, and data stays null when
 * the key is absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoLikeUnLikeResponse(
        @Expose
        @SerializedName("data") var data: VideoLikeUnLikeData? = null
) : BaseResponse(), Serializable
