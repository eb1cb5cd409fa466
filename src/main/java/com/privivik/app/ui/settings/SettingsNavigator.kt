package com.privivik.app.ui.settings

import com.privivik.app.base.Navigator

/**
 * Callbacks from SettingsViewModel to the settings screen.
 */
interface SettingsNavigator : Navigator {
    /** A switch was changed on the server and in the stored user: redraw both switches. */
    fun statusUpdated()
    fun logout()
}
