package com.privivik.app.ui.nologinfragment

import com.privivik.app.base.Navigator

/**
 * The signed-out profile tab makes no requests, so it needs only the base callbacks.
 */
interface NoLoginNavigator : Navigator
