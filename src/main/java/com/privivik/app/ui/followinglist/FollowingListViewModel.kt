/*
 * Loads one page of a user's followings and toggles following a user, reporting each outcome back
 * through the attached FollowingListNavigator. Each call first subscribes to the navigator's
 * connectivity check, then runs the WebAPIManager request on the io scheduler and handles the
 * result on the Android main thread. Both the connectivity subscription and the request
 * subscription go into the compositeDisposable inherited from BaseViewModel, so clearing that
 * container cancels them together. The page sent comes from PAGE, which this class reads but never
 * changes.
 */
package com.privivik.app.ui.followinglist

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.FollowingResponse
import com.privivik.app.network.response.VideoForYouResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FollowingListViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<FollowingListNavigator>() {

    /**
     * Page number sent with getFollowings as a string; it starts at 1 and only the caller can move
     * it to later pages.
     */
    var PAGE = 1
    /**
     * isLoadMore only suppresses showing the loading indicator for follow-on pages; every outcome
     * path below still calls setIsLoading(false).
     */
    fun getFollowings(userId: String, isLoadMore: Boolean) {
        // With no navigator attached nothing is requested, since every result is routed through
        // it.
        navigator?.let {
            it.hasInternetConnection()?.subscribe { it ->
                if (it) {
                    if (!isLoadMore) {
                        setIsLoading(true)
                    }
                    // PAGE is read when the request is built, e.g. PAGE = 3 sends "3".
                    webAPIManager.getFollowings(userId, PAGE.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<FollowingResponse> {
                            override fun onSuccess(t: FollowingResponse) {
                                setIsLoading(false)
                                // The paging flag is forwarded before the success check, so it
                                // reaches the navigator even with logout or failure codes.
                                t.aditionalData?.let { data ->
                                    navigator?.setHasMorePages(data.hasMorePages)
                                }
                                // Success codes: 1 delivers data, -1 forces logout, and any other
                                // value is shown as the empty state.
                                if (t.success == 1) {
                                    // With success 1 but null data neither list callback fires; an
                                    // empty list maps to setNoFollowindList.
                                    t.data?.let {
                                        if (it.size > 0) {
                                            navigator?.setFollowindList(it)
                                        } else {
                                            navigator?.setNoFollowindList()
                                        }
                                    }

                                } else if (t.success == -1) {
                                    navigator?.logout()
                                } else {
                                    navigator?.setNoFollowindList()
                                }
                            }

                            // Registering the request lets the shared compositeDisposable cancel
                            // it along with the connectivity subscription.
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            // Errors show the empty state, then pass the message text; a null
                            // message becomes the string "null" through toString.
                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.setNoFollowindList()
                                navigator?.onFailed(e.message.toString())

                            }

                        })
                } else {
                    // Offline: hide the indicator and show the empty state before the no-internet
                    // notice.
                    setIsLoading(false)
                    navigator?.setNoFollowindList()
                    navigator?.noInternet()
                }
            }?.let { compositeDisposable.add(it) }
        }
    }

    /**
     * Toggles following userId; only the success code of the VideoForYouResponse is read, no data.
     */
    fun followUnfollow(userId: String) {
        navigator?.let {
            it.hasInternetConnection()?.subscribe { it ->
                if (it) {
                    // Unlike getFollowings, the indicator is shown on every call here.
                    setIsLoading(true)
                    webAPIManager.followUnfollow(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<VideoForYouResponse> {
                            override fun onSuccess(t: VideoForYouResponse) {
                                setIsLoading(false)
                                // Codes other than 1 and -1 produce no navigator callback beyond
                                // hiding the indicator.
                                if (t.success == 1) {
                                    navigator?.followUnFollowSuccess()

                                } else if (t.success == -1) {
                                    navigator?.logout()
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            // Failure leaves the list as it is and only reports the message text.
                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.onFailed(e.message.toString())

                            }

                        })
                } else {
                    // Offline here leaves the list untouched, unlike getFollowings.
                    setIsLoading(false)
                    navigator?.noInternet()
                }
            }?.let { compositeDisposable.add(it) }
        }
    }
}
