/*
 * Sends a report request for one video when the connectivity flag is true, running it on the IO
 * scheduler and handling the reply on the Android main thread. The view model's loading flag is
 * set before the call and cleared on every outcome, and results reach the user through its
 * optional navigator.
 */
package com.privivik.app.ui.singleimageactivity

import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.ui.singlevideoactivity.SingleVideoNavigator
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class VideoReportConsumer(
    private val viewModel: SingleImageViewModel,
    private val videoId: String
) : Consumer<Boolean> {
    override fun accept(isConnected: Boolean) {
        if (isConnected) {
            viewModel.setIsLoading(true)
            viewModel.webAPIManager.videoReport(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BlockListResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // Adding the subscription to the view model's composite disposable lets it
                        // be disposed along with the view model's other requests.
                        viewModel.compositeDisposable.add(d)
                    }

                    override fun onSuccess(blockListResponse: BlockListResponse) {
                        viewModel.setIsLoading(false)
                        // A success code of -1 logs the user out, and any other code passes the
                        // server message to onFailed.
                        if (blockListResponse.success == 1) {
                            viewModel.navigator?.onFailed(blockListResponse.message)
                        } else if (blockListResponse.success == -1) {
                            viewModel.navigator?.logout()
                        } else {
                            viewModel.navigator?.onFailed(blockListResponse.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        viewModel.setIsLoading(false)
                        viewModel.navigator?.onFailed(e.message.toString())
                    }
                })
        } else viewModel.setIsLoading(false)
    }

}
