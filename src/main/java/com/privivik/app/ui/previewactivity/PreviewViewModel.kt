/*
 * Preview-screen view model holding the injected API manager, the preferences and a PAGE_VISITOR
 * counter starting at 1.
 */
package com.privivik.app.ui.previewactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class PreviewViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<PreviewNavigator>() {

    var PAGE_VISITOR: Int = 1

}
