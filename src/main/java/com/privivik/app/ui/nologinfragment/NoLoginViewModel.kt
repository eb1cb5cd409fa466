/*
 * View model that only stores a WebAPIManager, a PreferenceHelper and a mutable PAGE_VISITOR value
 * starting at 1.
 */
package com.privivik.app.ui.nologinfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class NoLoginViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) : BaseViewModel<NoLoginNavigator>() {
    var webAPIManager = webAPIManager
    var pref= pref
    var PAGE_VISITOR = 1
}
