/*
 * Loads paged ambassadors for a search term and toggles following an ambassador, reporting results
 * to a HomeNavigator. Both methods first subscribe to the navigator's connectivity check. Only
 * when online do they call the web API on an IO thread and handle the reply on the main thread.
 * Every subscription is added to compositeDisposable, so disposing it cancels outstanding checks
 * and requests. A success code of -1 from either endpoint makes the navigator log out.
 */
package com.privivik.app.ui.homefragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.AmbassadorsResponse
import com.privivik.app.network.response.VideoForYouResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HomeViewModel(var webAPIManager: WebAPIManager, var pref : PreferenceHelper) :
    BaseViewModel<HomeNavigator>() {

    /**
     * Page number sent as a string with each ambassador request, starting at 1; nothing in this
     * class increments it.
     */
    var PAGE = 1

    fun getAmbassadors(isLoadMore: Boolean, searchTerm: String) {
        // If navigator is null, the safe calls skip the whole check and request.
        navigator?.hasInternetConnection()?.subscribe({ isNetworkConnected ->
            if (isNetworkConnected) {
                // Only a first load raises the loading flag; load-more calls leave it untouched.
                if (!isLoadMore) {
                    setIsLoading(true)
                }
                // Arguments go in the order search term, then page.
                webAPIManager.getAmbassadors(
                    searchTerm, (PAGE).toString()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<AmbassadorsResponse> {

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(t: AmbassadorsResponse) {
                            setIsLoading(false)
                            // The paging flag is updated before the success check, so it applies
                            // even when the code is -1 or another failure.
                            t.aditionalData?.let {
                                navigator?.setHasMorePages(it.hasMorePages)
                            }
                            if (t.success == 1) {
                                // Null data with success 1 results in neither setAmbassador nor
                                // setNoAmbassador being called.
                                t.data?.let {
                                    if (it.size > 0) {
                                        navigator?.setAmbassador(it)
                                    } else {
                                        navigator?.setNoAmbassador()
                                    }
                                }
                            } else if (t.success == -1) {
                                // On -1 the navigator logs out without clearing the list or
                                // showing a message.
                                navigator?.logout()
                            } else {
                                // Any other code shows the empty state plus the server message.
                                navigator?.setNoAmbassador()
                                navigator?.onFailed(t.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoAmbassador()
                            // A null exception message is shown as the text "null", because
                            // toString is called on the nullable value.
                            navigator?.onFailed(e.message.toString())
                        }

                    })
            } else {
                // When offline, no request is made; the empty state and the no-internet notice are
                // shown.
                setIsLoading(false)
                navigator?.setNoAmbassador()
                navigator?.noInternet()
            }
        })?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * No loading indicator is raised, and a successful toggle changes nothing on screen; success
     * -1 logs out, and a failed call is reported to the view.
     */
    fun followUnfollow(
        ambassadorId: String
    ) {
        navigator?.hasInternetConnection()?.subscribe({ isNetworkConnected ->
            if (isNetworkConnected) {
                webAPIManager.followUnfollow(
                    ambassadorId
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(t: VideoForYouResponse) {
                            // Codes other than 1 and -1 fall through with no callback and no
                            // message.
                            if (t.success == 1) {
                            } else if (t.success == -1) {
                                navigator?.logout()
                            }
                        }

                        override fun onError(e: Throwable) {
                            // Clears loading although this method never sets it.
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }

                    })
            } else {
                setIsLoading(false)
                // When offline, the follow request is never sent; only the no-internet notice is
                // shown.
                navigator?.noInternet()
            }
        })?.let {
            compositeDisposable.add(it)
        }
    }

}
