package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.base.BaseViewModel
import com.privivik.app.base.Navigator
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.network.response.VideoForYouResponse
import com.privivik.app.network.response.VideoLikeUnLikeResponse

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * What the two Home feeds (For You and Following) share: pages of videos, likes, views, follows,
 * blocks and reports. Each call checks connectivity first, then makes the request. A feed names
 * its endpoint and passes the results on to its own navigator, whose members have their own names.
 */
abstract class VideoFeedViewModel<N : Navigator>(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<N>() {

    /**
     * Page number sent with each videoFeed request, starting at 1; the fragment moves it.
     */
    var PAGE = 1

    //region Feed's own
    /** The page's request, and the navigator's calls under the names the feed's navigator gives them. */
    protected abstract fun videoPage(page: String): Single<VideoForYouResponse>
    protected abstract fun setVideos(data: ArrayList<VideoForYouData>)
    protected abstract fun setNoVideos()
    protected abstract fun setHasMorePages(hasMorePages: Boolean)
    protected abstract fun setUnReadNotificationCount(shouldDisplay: Boolean)
    protected abstract fun likeUnlikeSuccess(videoData: VideoForYouData)
    protected abstract fun logout()
    //endregion

    //region Feed
    fun videoFeed(isLoadMore: Boolean) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                // Only a first-page load shows the loader; a next page shows its progress row.
                if (!isLoadMore) {
                    setIsLoading(true)
                }
                videoPage(PAGE.toString())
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
                                setHasMorePages(it.hasMorePages)
                                setUnReadNotificationCount(it.unreadNotificationCount > 0)
                            }
                            when (videoForYouResponse.success) {
                                1 -> {
                                    videoForYouResponse.data?.let {
                                        if (it.size > 0) {
                                            setVideos(it)
                                        } else {
                                            setNoVideos()
                                        }
                                    }
                                }
                                -1 -> logout()
                                else -> {
                                    setNoVideos()
                                    navigator?.onFailed(videoForYouResponse.message)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            setNoVideos()
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            } else {
                setIsLoading(false)
                setNoVideos()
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
                                logout()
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
