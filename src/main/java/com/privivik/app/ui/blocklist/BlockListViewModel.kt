/*
 * Loads the user's blocked list and toggles a block for one user, reporting each outcome to a
 * BlockListNavigator. Both methods first subscribe to the navigator's connectivity check, and only
 * a true result starts a request on the IO scheduler whose callbacks run on the main thread. The
 * connectivity subscription and the request's Disposable both go into compositeDisposable, so they
 * share one lifetime. A server status of 1 counts as success, -1 makes the navigator log out, and
 * any other value is handled as a failure.
 */
package com.privivik.app.ui.blocklist

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BlockListViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<BlockListNavigator>() {


    /**
     * If navigator is null, the safe calls skip the connectivity check entirely, disposable stays
     * null and no request is made.
     */
    fun getBlockedUsers() {
        val disposable =
            navigator?.hasInternetConnection()?.subscribe { hasInternet ->
                if (hasInternet) {
                    setIsLoading(true)
                    webAPIManager.getBlockedUsers()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<BlockListResponse> {
                            override fun onSubscribe(d: Disposable) {
                                // Registering the request's Disposable here keeps it in the same
                                // container as the outer connectivity subscription.
                                compositeDisposable.add(d)
                            }

                            // On failure the list view is cleared before the message is shown, and
                            // a null exception message reaches the view as the text "null" through
                            // toString.
                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.setNoBlockedList()
                                navigator?.onFailed(e.message.toString())

                            }

                            override fun onSuccess(blockListResponse: BlockListResponse) {
                                setIsLoading(false)
                                if (blockListResponse.success == 1) {
                                    // With status 1 but null data, nothing is shown after the
                                    // loading reset; a list of size 0 shows the empty state rather
                                    // than an empty list.
                                    blockListResponse.data?.let {
                                        if (it.size > 0) {
                                            navigator?.setBlokedList(it)
                                        } else {
                                            navigator?.setNoBlockedList()
                                        }
                                    }

                                } else if (blockListResponse.success == -1) {
                                    navigator?.logout()
                                } else {
                                    navigator?.setNoBlockedList()
                                }
                            }
                        })
                } else {
                    // Offline, the empty state is shown before the no-internet notice.
                    setIsLoading(false)
                    navigator?.setNoBlockedList()
                    navigator?.noInternet()
                }
            }
        disposable?.let { compositeDisposable.add(it) }
    }

    /**
     * Toggles the block state of userId through a single endpoint and, on status 1, refetches the
     * whole list rather than editing it locally.
     */
    fun blockUnBlockUser(userId: String) {
        val disposable =
            navigator?.hasInternetConnection()?.subscribe { hasInternet ->
                if (hasInternet) {
                    setIsLoading(true)
                    webAPIManager.blockUnBlockUser(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<BlockListResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.onFailed(e.message.toString())

                            }

                            override fun onSuccess(response: BlockListResponse) {
                                setIsLoading(false)
                                if (response.success == 1) {
                                    navigator?.onFailed(response.message)
                                    // The refetch sets loading to true again, so the indicator
                                    // reappears for the reload.
                                    getBlockedUsers()
                                } else if (response.success == -1) {
                                    navigator?.logout()
                                } else {
                                    navigator?.onFailed(response.message)
                                }
                            }
                        })
                } else {
                    setIsLoading(false)
                    navigator?.noInternet()
                }
            }
        disposable?.let { compositeDisposable.add(it) }
    }

}
