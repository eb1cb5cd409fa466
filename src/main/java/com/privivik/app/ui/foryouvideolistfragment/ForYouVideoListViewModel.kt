/*
 * Binds VideoFeedViewModel's abstract hooks to the ForYouVideoListNavigator members, so the shared
 * feed, like, follow and notification logic reaches this fragment. It also adds the delete call.
 * videoDelete checks connectivity, turns the loader on, and hands messageObserver a callback that
 * reports the row back only on success 1.
 */
package com.privivik.app.ui.foryouvideolistfragment

import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.VideoForYouData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * The For You feed (video/foryou): the calls of VideoFeedViewModel, and deletes.
 */
class ForYouVideoListViewModel(webAPIManager: WebAPIManager, pref: PreferenceHelper) :
    VideoFeedViewModel<ForYouVideoListNavigator>(webAPIManager, pref) {

    //region Feed's own
    override fun videoPage(page: String) = webAPIManager.videoForYou(page)
    /**
     * Each hook forwards only while a navigator is set; with none, the answer is dropped.
     */
    override fun setVideos(data: ArrayList<VideoForYouData>) { navigator?.setVideosForYou(data) }
    override fun setNoVideos() { navigator?.setNoVideosForYou() }
    override fun setHasMorePages(hasMorePages: Boolean) { navigator?.setHasMorePages(hasMorePages) }
    override fun setUnReadNotificationCount(shouldDisplay: Boolean) { navigator?.setUnReadNotificationCount(shouldDisplay) }
    override fun likeUnlikeSuccess(videoData: VideoForYouData) { navigator?.likeUnlikeSuccess(videoData) }
    override fun logout() { navigator?.logout() }
    //endregion

    //region Row actions
    /**
     * position is passed back unchanged so the fragment removes that row.
     */
    fun videoDelete(videoId: String, position: Int) {
        // Nothing happens if no navigator is set; the connectivity subscription is kept in
        // compositeDisposable.
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                // messageObserver turns the loader off again on any answer or error.
                setIsLoading(true)
                webAPIManager.videoDelete(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messageObserver { navigator?.videoDeleteSuccess(position) })
            } else {
                // Without a connection, no request is made and the loader is not turned on.
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }
    //endregion
}
