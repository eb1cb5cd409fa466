/*
 * Lets the splash timer tell its screen to open the main screen.
 */
package com.privivik.app.ui.splashactivity

import com.privivik.app.base.Navigator

interface SplashNavigator : Navigator {
    fun openMainActivity()
}
