package com.privivik.app.ui.login

import com.privivik.app.base.Navigator

/**
 * Callbacks from LoginViewModel to the sign-in screen.
 */
interface LoginNavigator : Navigator {
    /** The server accepted the sign-in through [provider] ("facebook", "twitter" or "google"). */
    fun finishActivity(provider: String)
}
