/*
 * Fetches one page of videos for a hashtag id and reports the outcome through the attached
 * HashTagDetailNavigator. A connectivity check gates the request, which runs on the io scheduler
 * and is observed on the Android main thread; both subscriptions join the inherited
 * compositeDisposable. The flow matches FollowingListViewModel.getFollowings, except that failure
 * codes report the server message instead of an empty state.
 */
package com.privivik.app.ui.hashtagdetailactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.HashTagDetailResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HashTagDetailViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<HashTagDetailNavigator>() {
    /**
     * Page sent as a string to getHashTagDetail; nothing in this class moves it past 1.
     */
    var PAGE = 1

    /**
     * isLoadMore skips showing the loading indicator; each branch below still clears it.
     */
    fun getHashTagDetail(id : String,isLoadMore : Boolean){
        navigator?.let {
            it.hasInternetConnection()?.subscribe { isConnected: Boolean ->
                if (isConnected) {
                    if (!isLoadMore){
                        setIsLoading(true)
                    }

                    webAPIManager.getHashTagDetail(id,PAGE.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<HashTagDetailResponse> {
                            override fun onSuccess(t: HashTagDetailResponse) {
                                setIsLoading(false)
                                // The paging flag is forwarded whatever the success code.
                                t.aditionalData?.let { data ->
                                    navigator?.setHasMorePages(data.hasMorePages)
                                }
                                // An empty list still goes to setVideos and null data is dropped;
                                // setNoVideos is never called from this class.
                                if (t.success == 1){
                                    t.data?.let {
                                        navigator?.setVideos(it)
                                    }
                                }
                                else if(t.success==-1){
                                    navigator?.logout()
                                }
                                else{
                                    // Any code besides 1 and -1 forwards the server's message.
                                    navigator?.onFailed(t.message)
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            // Errors report only the exception message; a null message arrives as
                            // the text "null".
                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.onFailed(e.message.toString())

                            }

                        })
                } else {
                    // Offline: clear the indicator and notify; no list callback fires.
                    setIsLoading(false)
                    navigator?.noInternet()
                }
            }?.let { compositeDisposable.add(it) }
        }

    }
}
