/*
 * Holds the API manager and preference helper given to the picture screen's view model at
 * construction, plus a page counter.
 */
package com.privivik.app.ui.picmainfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class PicMainViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) : BaseViewModel<PicMainNavigator>()
{
    var webAPIManager: WebAPIManager
    var pref: PreferenceHelper
    /**
     * Page counter that starts at 1.
     */
    var PAGE = 1


    init
    {
        this.webAPIManager = webAPIManager
        this.pref = pref
    }
}
