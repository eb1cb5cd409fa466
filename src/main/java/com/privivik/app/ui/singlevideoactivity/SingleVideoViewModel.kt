/*
 * Backs the single video screen: it fetches one video's details and deletes a video. The feed
 * actions come from VideoActionsViewModel, whose two callbacks are forwarded here to
 * SingleVideoNavigator. Each request waits for a positive connectivity check, runs on the io
 * scheduler and answers on the main thread. Every subscription is kept in compositeDisposable.
 */
package com.privivik.app.ui.singlevideoactivity

import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.SingleVideoResponse
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.foryouvideolistfragment.VideoActionsViewModel

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One video on its own: loaded by id when no item was passed in, then liked, followed, blocked or
 * reported as in the feeds (VideoActionsViewModel), or deleted. Each call checks connectivity
 * first, then makes the request.
 */
class SingleVideoViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) :
    VideoActionsViewModel<SingleVideoNavigator>(webAPIManager, pref) {

    /**
     * Passes the base class's like or unlike result straight on to the screen.
     */
    override fun likeUnlikeSuccess(videoData: VideoForYouData) { navigator?.likeUnlikeSuccess(videoData) }
    override fun logout() { navigator?.logout() }

    /**
     * Used when the screen was opened with only an id. Success code 1 hands response.data to the
     * screen, -1 signs out, and anything else passes the server's message to onFailed.
     */
    fun getVideoDetail(videoId: String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.getVideoDetail(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<SingleVideoResponse> {
                        override fun onSubscribe(d: Disposable) {
                            // Registered before the request runs, so clearing the view model
                            // cancels the detail load too.
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(response: SingleVideoResponse) {
                            setIsLoading(false)
                            when (response.success) {
                                1 -> navigator?.getVideoResponse(response.data)
                                -1 -> navigator?.logout()
                                else -> navigator?.onFailed(response.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                // Offline, only noInternet is called; the loading flag was never raised on this
                // path, so nothing needs resetting.
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    /**
     * On success the screen closes, as the video is gone.
     */
    fun videoDelete(videoId: String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.videoDelete(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageObserver { navigator?.deleteVideoSuccess() })
            } else {
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }
}
