package com.privivik.app.ui.localsongfragment

import com.privivik.app.base.Navigator

/**
 * The device's songs are read by the fragment itself, so its view model drives no extra callbacks.
 */
interface LocalSongNavigator : Navigator
