/*
 * Runs the picture screen's report and delete actions, each only after the navigator reports a
 * connection. Every subscription goes into compositeDisposable, so clearing the view model stops
 * pending work. Delete results arrive on the main thread and are routed by the server's success
 * code.
 */
package com.privivik.app.ui.singleimageactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.ui.singlevideoactivity.SingleVideoNavigator
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The calls of the full-screen picture: reporting it (through VideoReportConsumer, which answers
 * on the navigator) and deleting one's own, after which the screen closes.
 */
class SingleImageViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<SingleVideoNavigator>() {

    //region report
    fun videoReport(videoId: String) {
        // VideoReportConsumer gets this view model and the id, and handles the report and its
        // answer; the returned subscription is kept for disposal.
        navigator?.hasInternetConnection()?.subscribe(VideoReportConsumer(this, videoId))
            ?.let { compositeDisposable.add(it) }
    }
    //endregion

    //region delete
    fun imageDelete(imageId: String) {
        // If no navigator is attached, the safe calls stop before anything subscribes, and nothing
        // happens.
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.imageDelete(imageId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<BlockListResponse> {
                        override fun onSubscribe(d: Disposable) {
                            // Keeping the request's Disposable lets compositeDisposable cancel the
                            // delete while it is in flight.
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(blockListResponse: BlockListResponse) {
                            setIsLoading(false)
                            // Code 1 means deleted: the server's message is passed to onFailed,
                            // then deleteVideoSuccess closes the screen; -1 signs out; any other
                            // code is a failure.
                            when (blockListResponse.success) {
                                1 -> {
                                    navigator?.onFailed(blockListResponse.message)
                                    navigator?.deleteVideoSuccess()
                                }
                                -1 -> navigator?.logout()
                                else -> navigator?.onFailed(blockListResponse.message)
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            // A throwable without a message yields the text "null" here, as
                            // toString on a null String? does.
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                setIsLoading(false)
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }
    //endregion
}
