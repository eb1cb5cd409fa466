/*
 * Loads a user's followers one page at a time and toggles following of a creator through
 * webAPIManager, reporting results to the FollowersListNavigator. Each method first subscribes to
 * the navigator's connectivity Single. Only when that Single emits true does it issue the request
 * on the io scheduler and handle the response on the Android main thread. getFollowers sends the
 * current PAGE and passes the server's hasMorePages flag to the navigator. It maps empty, failed
 * and offline outcomes to setNoFollowersList. Both methods keep every subscription handle in
 * compositeDisposable and treat a success code of -1 as a logout.
 */
package com.privivik.app.ui.followerslist

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.FollowersResponse
import com.privivik.app.network.response.VideoForYouResponse
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class FollowersListViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) : BaseViewModel<FollowersListNavigator>() {
    /**
     * Page number sent as text to getFollowers, starting at 1; nothing in this class changes it,
     * so moving to another page must be done from outside before calling getFollowers.
     */
    var PAGE: Int = 1

    /**This method used for api call to get followers list
     * @param [userId]  id to get followers list
     * @param [isLoadMore]  load more followers boolean variable
     * */
    fun getFollowers(userId: String, isLoadMore: Boolean) {
        val getInternetValue: Single<Boolean>? = navigator?.hasInternetConnection()
        val checkInternetSubscribe: Disposable? = getInternetValue?.subscribe(Consumer { internet ->
            if (internet) {
                // A load-more request leaves the loading flag untouched so the full-screen state
                // is not shown again, yet onSuccess and onError still set it to false.
                if (!isLoadMore) {
                    isLoading = true
                }
                webAPIManager.getFollowers(userId, PAGE.toString())
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : SingleObserver<FollowersResponse> {
                            override fun onSuccess(followersResponse: FollowersResponse) {
                                isLoading = false
                                // hasMorePages is reported before the success code is checked, so
                                // a failed response that carries aditionalData still updates
                                // paging.
                                followersResponse.aditionalData?.let { navigator?.setHasMorePages(it.hasMorePages) }

                                if (followersResponse.success == 1) {

                                    // With success 1 but null data, neither setFollowersList nor
                                    // setNoFollowersList is called.
                                    followersResponse.data?.let {
                                        // Example: 10 followers go to setFollowersList, and an
                                        // empty list goes to setNoFollowersList.
                                        if (it.size > 0) {
                                            navigator?.setFollowersList(it)
                                        } else {
                                            navigator?.setNoFollowersList()
                                        }
                                    }

                                } else {
                                    if (followersResponse.success == -1) {
                                        navigator?.logout()
                                    } else {
                                        // Unlike the profile calls, any other failure code shows
                                        // the empty state without passing the server's message on.
                                        navigator?.setNoFollowersList()
                                    }
                                }
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                compositeDisposable.add(disposable)
                            }

                            // On a network error, the empty state is shown first and then the
                            // error message, so the list is never left half-loaded.
                            override fun onError(e: Throwable) {
                                isLoading = false
                                navigator?.setNoFollowersList()
                                navigator?.onFailed(e.message.toString())
                            }

                        })

            } else {
                isLoading = false
                // Offline: shows the empty state and reports noInternet without any request.
                navigator?.setNoFollowersList()
                navigator?.noInternet()
            }
        }
        )
        if (checkInternetSubscribe != null) {
            compositeDisposable.add(checkInternetSubscribe)
        }
    }

    /**This method used for api call to follow/unfollow the creator
     * @param [userId]  id of the creator to follow/unfollow
     * */
    fun followUnfollow(userId: String) {
        val getInternetValue: Single<Boolean>? = navigator?.hasInternetConnection()
        val checkInternetSubscribe: Disposable? = getInternetValue?.subscribe(Consumer { internet ->
            if (internet) {
                isLoading = true
                webAPIManager.followUnfollow(userId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : SingleObserver<VideoForYouResponse> {
                            override fun onSuccess(followResponse: VideoForYouResponse) {
                                isLoading = false
                                // A success code other than 1 or -1 only clears isLoading; no
                                // navigator method is called.
                                if (followResponse.success == 1) {
                                    navigator?.followUnFollowSuccess()
                                } else {
                                    if (followResponse.success == -1) {
                                        navigator?.logout()
                                    }
                                }
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                // Keeps the toggle request in compositeDisposable, like the
                                // followers request, so disposing the collection cancels it.
                                compositeDisposable.add(disposable)
                            }

                            override fun onError(e: Throwable) {
                                isLoading = false
                                navigator?.onFailed(e.message.toString())
                            }

                        })

            } else {
                isLoading = false
                navigator?.noInternet()
            }
        }
        )
        // The handle is null only when navigator was null and no check was started.
        if (checkInternetSubscribe != null) {
            compositeDisposable.add(checkInternetSubscribe)
        }
    }

}
