package com.privivik.app.ui.postimage

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

/**
 * Holds only the injected API manager and preferences: the upload itself runs in PostImageWorker,
 * so that it goes on after the screen closes.
 */
class PostImageViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<PostImageNavigator>()
