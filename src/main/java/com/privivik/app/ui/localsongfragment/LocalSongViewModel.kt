/*
 * View model for LocalSongNavigator that keeps a WebAPIManager and PreferenceHelper but adds no
 * logic.
 */
package com.privivik.app.ui.localsongfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class LocalSongViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper):
    BaseViewModel<LocalSongNavigator>(){

}
