package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.base.Navigator
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.network.response.VideoForYouResponse

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * What the two Home feeds (For You and Following) share: pages of videos and views, with the row
 * actions of VideoActionsViewModel. Each call checks connectivity first, then makes the request. A
 * feed names its endpoint and passes the results on to its own navigator, whose members have their
 * own names.
 */
abstract class VideoFeedViewModel<N : Navigator>(webAPIManager: WebAPIManager, pref: PreferenceHelper) :
    VideoActionsViewModel<N>(webAPIManager, pref) {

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

    //region Views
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

    //endregion
}
