package com.privivik.app.ui.editprofile

import com.privivik.app.base.Navigator

/**
 * Callbacks from EditProfileViewModel to the edit-profile screen.
 */
interface EditProfileNavigator : Navigator {
    /** The profile was saved. */
    fun finishActivity()

    /** The stored user was refreshed from the server: fill the form from it. */
    fun displayUserData()
    fun logout()
}
