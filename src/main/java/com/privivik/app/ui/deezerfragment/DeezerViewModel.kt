/*
 * Searches Deezer audio and reports the outcome to the navigator. It checks connectivity through
 * the navigator first, and starts the web request only when online. The request runs on the io
 * scheduler, and its callbacks run on the main thread. Both subscriptions go into
 * compositeDisposable. Every path clears the loading state. The error and offline paths also show
 * the empty state before their message.
 */
package com.privivik.app.ui.deezerfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.DeezerSongResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DeezerViewModel(
        var webAPIManager: WebAPIManager,
        var pref: PreferenceHelper
) : BaseViewModel<DeezerNavigator>() {

    /**
     * With no navigator attached, nothing is subscribed and the loading flag stays unchanged.
     */
    fun getDeezerAudios(search: String) {
        getNavigator()?.hasInternetConnection()?.subscribe({ isOnline ->
            if (isOnline) {
                setIsLoading(true)
                webAPIManager.getDeezerAudios(search)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<DeezerSongResponse> {
                            override fun onSuccess(response: DeezerSongResponse) {
                                setIsLoading(false)
                                // A null data list triggers no callback, so the screen keeps its
                                // previous state.
                                response.data?.let {
                                    if (it.size > 0) {
                                        getNavigator()?.setDeezerSongs(it)
                                    } else {
                                        getNavigator()?.setNoDeezerSong()
                                    }
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                getNavigator()?.setNoDeezerSong()
                                // A null message reaches onFailed as the text "null" through
                                // toString.
                                getNavigator()?.onFailed(e.message.toString())
                            }

                        })
            } else {
                setIsLoading(false)
                getNavigator()?.setNoDeezerSong()
                getNavigator()?.noInternet()
            }
        })?.let {
            compositeDisposable.add(it)
        }
    }
}
