package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.base.Navigator
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.network.response.VideoForYouResponse
import com.privivik.app.network.response.VideoLikeUnLikeResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * What a screen of videos does to a video or its creator (the Home feeds and one video on its own):
 * likes, follows, blocks and reports. Each call checks connectivity first, then makes the request.
 * A screen passes the results on to its own navigator, whose members have their own names.
 */
abstract class VideoActionsViewModel<N : Navigator>(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<N>() {

    /** The navigator's calls under the names the screen's navigator gives them. */
    protected abstract fun likeUnlikeSuccess(videoData: VideoForYouData)
    protected abstract fun logout()

    //region Row actions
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
                                1 -> likeUnlikeSuccess(videoData)
                                -1 -> logout()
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

    /**
     * Follows or unfollows the video's creator; the rows have already changed on screen.
     */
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
                                logout()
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

    /**
     * The server's message is shown whatever the outcome, except -1, which logs out.
     */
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
     * Clears the loader, runs onSuccess for success 1, then shows the server's message; -1 logs out.
     */
    protected fun messageObserver(onSuccess: () -> Unit = {}) = object : SingleObserver<BlockListResponse> {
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
                -1 -> logout()
                else -> navigator?.onFailed(response.message)
            }
        }

        override fun onError(e: Throwable) {
            setIsLoading(false)
            navigator?.onFailed(e.message.toString())
        }
    }
    //endregion
}
