package com.privivik.app.ui.songselectionactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager

/**
 * Declares no members beyond the two constructor properties and BaseViewModel's: the tabs load
 * their songs through their own view models.
 */
class SongSelectionViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<SongSelectionNavigator>() {

}
