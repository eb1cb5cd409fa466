/*
 * View model for MainActivity, typed to MainNavigator, that only keeps a WebAPIManager and
 * PreferenceHelper.
 */
package com.privivik.app.ui.mainactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

class MainViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) : BaseViewModel<MainNavigator>()
