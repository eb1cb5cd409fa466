/*
 * Send-otp reply that carries an optional otp string beside the BaseResponse fields.
 */
package com.privivik.app.network.response

data class SendOtpResponse (
        var otp : String? = null
): BaseResponse()
