/*
 * Loads the user's notifications and toggles following a notification's creator, reporting every
 * outcome through NotificationNavigator. Each method first subscribes to the navigator's
 * connectivity check, and only when it reports true calls WebAPIManager on the io scheduler,
 * handling the reply on the main thread. Both the connectivity subscription and the request
 * disposable are added to the inherited compositeDisposable. A reply code of 1 means success and
 * -1 leads to logout. A successful follow change reloads the whole list.
 */
package com.privivik.app.ui.notificationfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.NotificationData
import com.privivik.app.network.response.NotificationResponse
import com.privivik.app.network.response.VideoForYouResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class NotificationViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) : BaseViewModel<NotificationNavigator>() {
    var webAPIManager = webAPIManager
    var pref = pref

    /**
     * When the navigator is null, nothing runs and no subscription is made; otherwise the loading
     * indicator is cleared on success, on error and when offline.
     */
    fun getNotifications() {
        navigator?.hasInternetConnection()?.subscribe({ it: Boolean ->
            if (it) {
                setIsLoading(true)
                webAPIManager.getNotifications()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<NotificationResponse> {
                        override fun onSubscribe(d: Disposable) {
                            // Keeping the request disposable lets it be disposed together with the
                            // connectivity subscription.
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(t: NotificationResponse) {
                            setIsLoading(false)
                            // Only code 1 with a non-empty list shows data; a null or empty list,
                            // or any code other than 1 or -1 (for example 0), shows the empty
                            // state.
                            if (t.success == 1) {
                                val data = t.data

                                if (data != null) {
                                    if (data.size > 0) {
                                        navigator?.setNotificationData(data)
                                    } else {
                                        navigator?.setNoNotificationData()
                                    }
                                } else {
                                    navigator?.setNoNotificationData()
                                }
                            } else if (t.success == -1) {
                                // -1 only asks the navigator to log out; neither the list nor the
                                // empty state is set.
                                navigator?.logout()
                            } else {
                                navigator?.setNoNotificationData()
                            }
                        }

                        // Any failure of the request is shown the same way as an empty result.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoNotificationData()
                        }

                    })
            } else {
                setIsLoading(false)
                // Offline, no request is sent; noInternet is declared on the base Navigator.
                navigator?.noInternet()
            }
        })?.let { compositeDisposable.add(it) }
    }

    /**
     * One call serves both follow and unfollow, since the request carries only
     * notificationData.createdBy.id.
     */
    fun followUnfollow(notificationData: NotificationData) {
        navigator?.hasInternetConnection()?.subscribe({ it: Boolean ->
            if (it) {
                setIsLoading(true)
                webAPIManager.followUnfollow(notificationData.createdBy.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // Reply codes other than 1 and -1 are ignored after the loading indicator
                        // is cleared.
                        override fun onSuccess(t: VideoForYouResponse) {
                            setIsLoading(false)
                            if (t.success == 1) {
                                // The list is fetched again rather than updated locally, so
                                // connectivity is checked and loading is shown a second time.
                                getNotifications()
                            } else if (t.success == -1) {
                                navigator?.logout()
                            }
                        }

                        // A failure only clears the loading indicator; the shown list stays
                        // unchanged and nothing is reported.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                        }

                    })
            } else {
                setIsLoading(false)
                navigator?.noInternet()
            }
        })?.let { compositeDisposable.add(it) }
    }
}
