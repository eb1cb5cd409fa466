package com.privivik.app.ui.mainactivity

import com.privivik.app.base.Navigator

/**
 * The main screen asks nothing of its ViewModel beyond the base calls.
 */
interface MainNavigator : Navigator
