/*
 * Waits SPLASH_TIME_MS, 2000 ms, on the main thread, then asks the navigator to open the main
 * screen.
 */
package com.privivik.app.ui.splashactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Keeps the splash screen up for SPLASH_TIME_MS, then hands over to the main screen.
 */
class SplashViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) : BaseViewModel<SplashNavigator>() {

    fun startSplashTimer() {
        // Because the timer is in compositeDisposable, clearing the view model before it fires
        // cancels the hand-over; with no navigator attached, nothing opens.
        compositeDisposable.add(
            Single.timer(SPLASH_TIME_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { _ -> navigator?.openMainActivity() }
        )
    }

    companion object {
        const val SPLASH_TIME_MS = 2000L
    }
}
