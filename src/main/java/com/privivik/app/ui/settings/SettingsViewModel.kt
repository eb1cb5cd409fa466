/*
 * Toggles two per-user flags, notification and private, on the server and mirrors each confirmed
 * change in the locally stored user data. Each public method asks the navigator for a connectivity
 * observable. When that observable emits true, the method shows loading and sends the flipped flag
 * as "1" or "0" on an IO thread, then handles the LoginResponse on the main thread. The response's
 * success code picks the outcome: 1 flips and saves the stored flag, -1 logs out, and anything
 * else reports the server message. Both the connectivity and request subscriptions go into
 * compositeDisposable so they can be disposed together.
 */
package com.privivik.app.ui.settings

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingsViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<SettingsNavigator?>() {

    /**
     * Does nothing if the navigator or its connectivity observable is null. Every true emission
     * from that observable starts a new request, so repeated emissions send repeated toggles.
     */
    fun markNotificationStatus() {
        // Copied into a local val so the null check smart-casts; the callbacks below re-read the
        // property with ?. because they run later.
        val navigator = navigator
        if (navigator != null) {
            val hasInternetConnection =
                navigator.hasInternetConnection()
            if (hasInternetConnection != null) {
                compositeDisposable.add(
                    hasInternetConnection.subscribe { hasInternet: Boolean ->
                        if (hasInternet) {
                            setIsLoading(true)
                            // Request the opposite of the currently stored notification flag
                            webAPIManager.markNotificationStatus(if (pref.userData.isNotification == 0) "1" else "0")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<LoginResponse> {
                                    override fun onSubscribe(d: Disposable) {
                                        compositeDisposable.add(d)
                                    }

                                    // Loading is cleared before branching, so all three outcomes
                                    // leave the loading state off.
                                    override fun onSuccess(loginResponse: LoginResponse) {
                                        setIsLoading(false)
                                        // The local flag changes only after the server confirms.
                                        // For example, a stored 0 sends "1" and then becomes 1.
                                        // Any non-zero stored value counts as on, so a stored 2
                                        // sends "0" and becomes 0.
                                        if (loginResponse.success == 1) {
                                            // Re-reads the preferences here instead of reusing the
                                            // value read when the request was built.
                                            val data = pref.userData
                                            if (data.isNotification == 0)
                                                data.isNotification = 1
                                            else
                                                data.isNotification = 0
                                            pref.saveUserData(data)
                                            this@SettingsViewModel.navigator?.statusUpdated()
                                        } else if (loginResponse.success == -1) {
                                            // A success code of -1 ends the session instead of
                                            // reporting an error.
                                            this@SettingsViewModel.navigator?.logout()
                                        } else {
                                            this@SettingsViewModel.navigator?.onFailed(loginResponse.message)
                                        }
                                    }

                                    // Transport or parsing failures land here; a null message
                                    // becomes the text "null" through toString.
                                    override fun onError(e: Throwable) {
                                        setIsLoading(false)
                                        this@SettingsViewModel.navigator?.onFailed(
                                            e.message.toString()
                                        )
                                    }
                                })
                        } else {
                            // Without a connection no request is made, and any loading state is
                            // cleared before notifying the navigator.
                            setIsLoading(false)
                            this@SettingsViewModel.navigator?.noInternet()
                        }
                    })
            }
        }
    }

    /**
     * Follows the same flow and outcome rules as markNotificationStatus, but for the isPrivate
     * flag.
     */
    fun markPrivateStatus() {
        val navigator = navigator
        if (navigator != null) {
            val hasInternetConnection =
                navigator.hasInternetConnection()
            if (hasInternetConnection != null) {
                compositeDisposable.add(
                    hasInternetConnection.subscribe { hasInternet: Boolean ->
                        if (hasInternet) {
                            setIsLoading(true)
                            // Request the opposite of the currently stored private flag
                            webAPIManager.markPrivateStatus(if (pref.userData.isPrivate == 0) "1" else "0")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<LoginResponse> {
                                    override fun onSubscribe(d: Disposable) {
                                        compositeDisposable.add(d)
                                    }

                                    override fun onSuccess(loginResponse: LoginResponse) {
                                        setIsLoading(false)
                                        // For example, a stored isPrivate of 1 sends "0" and, once
                                        // confirmed, is saved as 0.
                                        if (loginResponse.success == 1) {
                                            val data = pref.userData
                                            if (data.isPrivate == 0)
                                                data.isPrivate = 1
                                            else
                                                data.isPrivate = 0
                                            pref.saveUserData(data)
                                            this@SettingsViewModel.navigator?.statusUpdated()
                                        } else if (loginResponse.success == -1) {
                                            this@SettingsViewModel.navigator?.logout()
                                        } else {
                                            this@SettingsViewModel.navigator?.onFailed(loginResponse.message)
                                        }
                                    }

                                    // Same error handling as the notification request: loading is
                                    // cleared and the exception text is passed to onFailed.
                                    override fun onError(e: Throwable) {
                                        setIsLoading(false)
                                        this@SettingsViewModel.navigator?.onFailed(
                                            e.message.toString()
                                        )
                                    }
                                })
                        } else {
                            setIsLoading(false)
                            this@SettingsViewModel.navigator?.noInternet()
                        }
                    })
            }
        }
    }
}
