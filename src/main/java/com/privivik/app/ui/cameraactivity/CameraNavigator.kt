package com.privivik.app.ui.cameraactivity

import com.privivik.app.base.Navigator

/**
 * The camera screen makes no server call of its own: only the base members.
 */
interface CameraNavigator : Navigator
