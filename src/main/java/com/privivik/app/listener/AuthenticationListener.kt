package com.privivik.app.listener

/**
 * Told the access token that the Instagram sign-in dialog received.
 */
interface AuthenticationListener {
    fun onTokenReceived(auth_token: String?)
}
