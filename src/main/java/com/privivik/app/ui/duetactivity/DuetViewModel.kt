/*
 * Holds the web manager and preferences for the duet screen, plus a mutable PAGE_VISITOR starting
 * at 1.
 */
package com.privivik.app.ui.duetactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class DuetViewModel(
        var webAPIManager: WebAPIManager,
        var pref: PreferenceHelper
) : BaseViewModel<DuetNavigator>() {

    var PAGE_VISITOR = 1

}
