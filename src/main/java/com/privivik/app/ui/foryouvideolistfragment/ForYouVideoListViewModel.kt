package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.base.BaseViewModel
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
 * The For You feed: pages of videos, likes, views, follows, blocks, reports and deletes. Each call
 * checks connectivity first, then makes the request.
 */
class ForYouVideoListViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<ForYouVideoListNavigator>() {

    /**
     * Page number sent with each videoForYou request, starting at 1; the fragment moves it.
     */
    var PAGE = 1

    //region Feed
    fun videoForYou(isLoadMore: Boolean) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                // Only a first-page load shows the loader; a next page shows its progress row.
                if (!isLoadMore) {
                    setIsLoading(true)
                }
                webAPIManager.videoForYou(PAGE.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(videoForYouResponse: VideoForYouResponse) {
                            setIsLoading(false)
                            // Paging and the unread dot are applied whatever the success code.
                            videoForYouResponse.aditionalData?.let {
                                navigator?.setHasMorePages(it.hasMorePages)
                                navigator?.setUnReadNotificationCount(it.unreadNotificationCount > 0)
                            }
                            when (videoForYouResponse.success) {
                                1 -> {
                                    videoForYouResponse.data?.let {
                                        if (it.size > 0) {
                                            navigator?.setVideosForYou(it)
                                        } else {
                                            navigator?.setNoVideosForYou()
                                        }
                                    }
                                }
                                -1 -> navigator?.logout()
                                else -> {
                                    navigator?.setNoVideosForYou()
                                    navigator?.onFailed(videoForYouResponse.message)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoVideosForYou()
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                setIsLoading(false)
                navigator?.setNoVideosForYou()
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }
    //endregion

    //region Row actions
    /**
     * The row has already changed on screen; the navigator hears only of success 1.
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

    /**
     * Counts a view of the video; nothing is shown, only -1 acts.
     */
    fun videoMarkViewd(videoData: VideoForYouData) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                webAPIManager.videoMarkViewd(videoData.id)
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
                        }
                    })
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
     * position is passed back unchanged so the fragment removes that row.
     */
    fun videoDelete(videoId: String, position: Int) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.videoDelete(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageObserver { navigator?.videoDeleteSuccess(position) })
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
    //endregion
}
