package com.privivik.app.ui.postvideo

import com.privivik.app.base.Navigator

/**
 * The post goes through PostVideoWorker, so the screen needs only the base members.
 */
interface PostVideoNavigator : Navigator
