/*
 * Keeps the API manager and preference helper passed in at construction for the view model that
 * reports to a PostVideoNavigator.
 */
package com.privivik.app.ui.postvideo

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class PostVideoViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) : BaseViewModel<PostVideoNavigator>()
{
    var webAPIManager: WebAPIManager
    var pref: PreferenceHelper

    init
    {
        this.webAPIManager = webAPIManager
        this.pref = pref
    }
}
