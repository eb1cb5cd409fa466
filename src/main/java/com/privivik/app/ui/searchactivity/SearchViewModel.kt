/*
 * Fetches pages of popular hashtags and runs search queries, reporting each outcome to a
 * SearchNavigator. Both methods first subscribe to the navigator's connectivity check. Only when
 * it emits true is the web call made, on an IO thread, with results observed on the main thread.
 * The outer and inner subscriptions both go into the shared compositeDisposable. A response code
 * of 1 delivers data, -1 triggers logout, and any other code reports the server message.
 */
package com.privivik.app.ui.searchactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.PopularHashTagsResponse
import com.privivik.app.network.response.SearchAllResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) :
    BaseViewModel<SearchNavigator>() {
    /**
     * Page number sent, as a string, with the hashtag request. It starts at 1 and this class only
     * reads it, so whoever sets it decides which page is fetched.
     */
    var PAGE: Int = 1

    /**
     * isLoadMore only controls the loading flag. A first load raises isLoading, while a load-more
     * call leaves it unchanged during the fetch.
     */
    fun getPopularHashTags(isLoadMore: Boolean) {
        navigator?.hasInternetConnection()
            ?.subscribe { internet: Boolean ->
                if (internet) {
                    if (!isLoadMore) {
                        isLoading = true
                    }
                    webAPIManager.getPopularHashTags(PAGE.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<PopularHashTagsResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onSuccess(value: PopularHashTagsResponse) {
                                isLoading = false
                                // hasMorePages is forwarded before the success code is checked, so
                                // the navigator gets the paging flag even on a failed or logout
                                // response that carries additional data.
                                value.aditionalData?.let {
                                    navigator?.setHasMorePages(it.hasMorePages)
                                }
                                if (value.success == 1) {
                                    // With success 1 and a null data list, no navigator method is
                                    // called.
                                    value.data?.let { navigator?.setPopularHashtags(it) }
                                } else if (value.success == -1) {
                                    navigator?.logout()
                                } else {
                                    navigator?.onFailed(value.message)
                                }
                            }

                            override fun onError(e: Throwable) {
                                isLoading = false
                                // e.message may be null, and toString() then yields the text
                                // "null" instead of throwing.
                                navigator?.onFailed(e.message.toString())
                            }

                        })
                } else {
                    isLoading = false
                    navigator?.noInternet()
                }
            }?.let { compositeDisposable.add(it) }
    }

    /**
     * Unlike the hashtag call, a search always raises isLoading and has no paging. The query is
     * passed to the web call unchanged.
     */
    fun getSearchData(query: String) {
        navigator?.hasInternetConnection()
            ?.subscribe { internet ->
                if (internet) {
                    isLoading = true
                    webAPIManager.getSearchData(query)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<SearchAllResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onSuccess(t: SearchAllResponse) {
                                isLoading = false

                                if (t.success == 1)
                                    t.data?.let {
                                        // An empty but non-null list counts as no results: success
                                        // 1 with data [] calls setNoSearchAllData, while null data
                                        // is ignored.
                                        if (it.size > 0) {
                                            navigator?.setSearchAllData(it)
                                        } else {
                                            navigator?.setNoSearchAllData()
                                        }
                                    }
                                else if (t.success == -1)
                                    navigator?.logout()
                                else
                                    navigator?.onFailed(t.message)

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
            ?.let { compositeDisposable.add(it) }
    }
}
