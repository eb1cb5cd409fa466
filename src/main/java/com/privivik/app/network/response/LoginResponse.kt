/*
 * Wraps the login payload under the JSON key data, which stays null when absent.
 */
package com.privivik.app.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LoginResponse(
    @SerializedName("data")
    @Expose
    var data: LoginData? = null,
) : BaseResponse(), Serializable
