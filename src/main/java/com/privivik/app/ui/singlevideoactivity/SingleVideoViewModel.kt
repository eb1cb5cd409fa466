package com.privivik.app.ui.singlevideoactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.network.response.SingleVideoResponse
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.network.response.VideoForYouResponse
import com.privivik.app.network.response.VideoLikeUnLikeResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One video on its own: loaded by id when no item was passed in, then liked, followed, blocked,
 * reported or deleted. Each call checks connectivity first, then makes the request.
 */
class SingleVideoViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<SingleVideoNavigator>() {

    fun getVideoDetail(videoId: String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.getVideoDetail(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<SingleVideoResponse> {
                        override fun onSubscribe(d: Disposable) {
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
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    /**
     * The video has already changed on screen; the navigator hears only of success 1.
     */
    fun videoLikeUnLike(videoData: VideoForYouData) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                webAPIManager.videoLikeUnLike(videoData.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoLikeUnLikeResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(response: VideoLikeUnLikeResponse) {
                            when (response.success) {
                                1 -> navigator?.likeUnlikeSuccess(videoData)
                                -1 -> navigator?.logout()
                            }
                        }

                        override fun onError(e: Throwable) {
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    fun followUnfollow(videoData: VideoForYouData) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                webAPIManager.followUnfollow(videoData.createdBy?.id.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(response: VideoForYouResponse) {
                            if (response.success == -1) {
                                navigator?.logout()
                            }
                        }

                        override fun onError(e: Throwable) {
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    fun blockUnBlockUser(userId: String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.blockUnBlockUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageObserver())
            } else {
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    fun videoReport(videoId: String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.videoReport(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageObserver())
            } else {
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

    /**
     * Clears the loader, runs onSuccess for success 1, then shows the server's message; -1 logs out.
     */
    private fun messageObserver(onSuccess: () -> Unit = {}) = object : SingleObserver<BlockListResponse> {
        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onSuccess(response: BlockListResponse) {
            setIsLoading(false)
            when (response.success) {
                1 -> {
                    onSuccess()
                    navigator?.onFailed(response.message)
                }
                -1 -> navigator?.logout()
                else -> navigator?.onFailed(response.message)
            }
        }

        override fun onError(e: Throwable) {
            setIsLoading(false)
            navigator?.onFailed(e.message.toString())
        }
    }
}
