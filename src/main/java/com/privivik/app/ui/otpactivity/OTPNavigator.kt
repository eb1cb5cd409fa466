package com.privivik.app.ui.otpactivity

import com.privivik.app.base.Navigator

/**
 * Callbacks from OTPViewModel to the one-time-code screen.
 */
interface OTPNavigator : Navigator {
    fun checkWhichActivityToOpen()

    /** A new user (no name yet) fills in the profile first. */
    fun openEditProfileActivity()

    /** Signed in: close the chain back to where sign-in was asked. */
    fun finishActivity()

    /** The resend control was tapped. */
    fun resendOtp()
}
