/*
 * Loads one page of hi-fi songs for a search term and reports the outcome to the attached
 * navigator. getAudios first waits on the navigator's connectivity check. When online, it calls
 * the web API on an IO thread and handles the reply on the main thread. Both the check and the
 * request go into compositeDisposable, so disposing it cancels any pending work. The page number
 * comes from PAGE_SONG, which this class reads but never changes.
 */
package com.privivik.app.ui.hifisongfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.HiFiSongResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HiFiSongViewModel (var webAPIManager: WebAPIManager, var pref : PreferenceHelper) :
    BaseViewModel<HiFiSongNavigator>() {

    /**
     * Page number sent as a string with each audio request, starting at 1.
     */
    var PAGE_SONG = 1

    fun getAudios(isLoadMore: Boolean, searchTerm: String) {
        // With a null navigator, the safe calls skip both the connectivity check and the request.
        navigator?.hasInternetConnection()?.subscribe({ isNetworkConnected ->
            if (isNetworkConnected) {
                // Only a fresh load raises the loading flag; load-more requests leave it as it is.
                if (!isLoadMore) {
                    setIsLoading(true)
                }
                webAPIManager.getAudios(
                    (PAGE_SONG).toString(), searchTerm
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<HiFiSongResponse> {

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(response: HiFiSongResponse) {
                            setIsLoading(false)
                            // hasMorePages is forwarded whenever aditionalData is present, even
                            // when success is not 1.
                            response.aditionalData?.let {
                                navigator?.setHasMorePages(it.hasMorePages)
                            }
                            if (response.success == 1) {
                                // A null data list with success 1 calls neither setHiFiSongs nor
                                // setNoHiFiSong.
                                response.data?.let {
                                    if (it.size > 0) {
                                        navigator?.setHiFiSongs(it)
                                    } else {
                                        navigator?.setNoHiFiSong()
                                    }
                                }
                            } else {
                                // Any success code other than 1 clears the list and shows the
                                // server's message.
                                navigator?.setNoHiFiSong()
                                navigator?.onFailed(response.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoHiFiSong()
                            // A null exception message reaches the view as the text "null",
                            // because toString is called on the nullable value.
                            navigator?.onFailed(e.message.toString())
                        }

                    })
            } else {
                // When offline, no request is made; loading is cleared and the empty state is
                // shown.
                setIsLoading(false)
                navigator?.setNoHiFiSong()
                navigator?.noInternet()
            }
        })?.let {
            compositeDisposable.add(it)
        }
    }
}
