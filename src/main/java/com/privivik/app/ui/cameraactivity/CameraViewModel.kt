package com.privivik.app.ui.cameraactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

/**
 * Holds the camera screen's loading flag; recording and merging run in the activity.
 */
class CameraViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<CameraNavigator>()
