/*
 * A view model for a picture feed screen: it loads pages of items and sends per-item actions
 * (like, mark viewed, follow, block, report, delete) through WebAPIManager, then reports the
 * results to the navigator. Each public method first subscribes to the navigator's
 * hasInternetConnection. Only when that emits true does it run the API call on the io scheduler
 * and handle the reply on the main thread. The connectivity subscription and each request's
 * Disposable both go into the inherited compositeDisposable. In replies, success 1 means the call
 * worked and -1 triggers navigator.logout(); most other codes show the server message.
 */
package com.privivik.app.ui.picturelistfragment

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

class PictureListViewModel (var webAPIManager: WebAPIManager, var pref:PreferenceHelper) :
    BaseViewModel<PictureListNavigator>() {
    /**
     * Page number sent as text to imageForYou, starting at 1. No method in this class changes it,
     * so a load-more call asks for whatever page it holds at that moment.
     */
    var PAGE=1
    /**
     * isLoadMore only decides whether the loading indicator is raised; the request is the same
     * either way. A non-empty list goes to setVideosForYou, while an empty list, a failure code,
     * an error or no connection each lead to setNoVideosForYou.
     */
    fun imageForYou(isLoadMore:Boolean) {

        // When navigator is null, the whole chain is skipped and nothing is added to
        // compositeDisposable. A request is started for every true the connectivity stream emits,
        // not just the first.
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                if(!isLoadMore){
                    setIsLoading(true)
                }
                // Networking runs on the io scheduler and callbacks come back on the main thread,
                // so the navigator is only touched on the UI thread.
                webAPIManager.imageForYou(PAGE.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {
                        override fun onSubscribe(d: Disposable) {

                            // Holding the request's Disposable lets a clear of compositeDisposable
                            // cancel an in-flight call so its callbacks no longer reach the
                            // screen.
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(videoForYouResponse: VideoForYouResponse) {
                            setIsLoading(false)
                            // aditionalData is applied before the success code is checked, so the
                            // more-pages flag and the notification badge update even when the
                            // reply is -1 or a failure.
                            videoForYouResponse.aditionalData?.let{aditionalData->
                                navigator?.setHasMorePages(aditionalData.hasMorePages)
                                // The count becomes a yes/no flag: 3 unread gives true, 0 gives
                                // false.
                                navigator?.setUnReadNotificationCount(if(aditionalData.unreadNotificationCount>0) true else false)
                            }
                            when (videoForYouResponse.success) {
                                1 -> {
                                    // With success 1 but null data, no list callback fires and the
                                    // screen keeps whatever it already shows.
                                    if (videoForYouResponse.data!=null){
                                        if (videoForYouResponse.data!!.size>0){
                                            navigator?.setVideosForYou(videoForYouResponse.data!!)
                                        }else{
                                            navigator?.setNoVideosForYou()
                                        }
                                    }
                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                                else -> {
                                    // Any code other than 1 or -1 (for example 0) clears the list
                                    // and passes the server message to onFailed.
                                    navigator?.setNoVideosForYou()
                                    navigator?.onFailed(videoForYouResponse.message)
                                }
                            }
                        }

                        // Transport or parsing failures land here. A null exception message
                        // reaches onFailed as the text "null", because Kotlin's toString on null
                        // returns that.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoVideosForYou()
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            }else{
                // Offline: the loader is cleared even if it was never raised, which happens on a
                // load-more call.
                setIsLoading(false)
                navigator?.setNoVideosForYou()
            }
        }?.let { compositeDisposable.add(it) }
    }
    /**
     * No loader is raised for a like toggle, yet the error and offline paths still call
     * setIsLoading(false). On success, the same videoData instance is handed back so the screen
     * can update that item.
     */
    fun imageLikeUnLike(videoData: VideoForYouData) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                webAPIManager.imageLikeUnLike(videoData.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoLikeUnLikeResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(videoLikeUnLikeResponse: VideoLikeUnLikeResponse) {
                            // Codes other than 1 and -1 are dropped with no message to the user.
                            when (videoLikeUnLikeResponse.success) {
                                1 -> {
                                  navigator?.likeUnlikeSuccess(videoData)
                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            }else{
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it) }
    }
    /**
     * Fire-and-forget: only a -1 reply has a visible effect, and errors are not reported to the
     * user.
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

                        override fun onSuccess(videoForYouResponse: VideoForYouResponse) {
                            when (videoForYouResponse.success) {
                                1 -> {

                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                        }
                    })
            }else{
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it) }
    }

    fun followUnfollow(videoData: VideoForYouData) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                // The author's id is sent as text. When createdBy or its id is null, the argument
                // becomes the string "null".
                webAPIManager.followUnfollow(videoData.createdBy?.id.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<VideoForYouResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(videoForYouResponse: VideoForYouResponse) {
                            // The follow result is not passed to the navigator; only -1 (logout)
                            // changes anything on screen.
                            when (videoForYouResponse.success) {
                                1 -> {

                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                        }
                    })
            }else{
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it)
        }
    }

    /**
     * Unlike the like, view and follow calls, this one raises the loader before the request. Every
     * reply path, success or error, lowers it again.
     */
    fun blockUnBlockUser(userId:String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.blockUnBlockUser(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<BlockListResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(blockListResponse: BlockListResponse) { setIsLoading(false)
                            // Success and failure both go through onFailed, so the server message
                            // is shown whatever the outcome. Only -1 is handled differently.
                            when (blockListResponse.success) {
                                1 -> {
                                    navigator?.onFailed(blockListResponse.message)
                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                                else->{
                                    navigator?.onFailed(blockListResponse.message)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            }else{
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it) }
    }
    /**
     * Same flow as blockUnBlockUser: loader up, then the server message is shown through onFailed
     * on 1 or any code other than -1.
     */
    fun videoReport(videoId:String) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.videoReport(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<BlockListResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(blockListResponse: BlockListResponse) { setIsLoading(false)
                            when (blockListResponse.success) {
                                1 -> {
                                    navigator?.onFailed(blockListResponse.message)
                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                                else->{
                                    navigator?.onFailed(blockListResponse.message)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            }else{
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it) }
    }

    /**
     * position is never sent to the server. It only comes back through deletePictureSuccess so the
     * screen knows which row to remove.
     */
    fun imageDelete(videoId: String, position:Int) {
        navigator?.hasInternetConnection()?.subscribe { isConnected ->
            if (isConnected) {
                setIsLoading(true)
                webAPIManager.imageDelete(videoId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<BlockListResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(blockListResponse: BlockListResponse) { setIsLoading(false)
                            when (blockListResponse.success) {
                                1 -> {
                                    // The row removal is signalled before the server message is
                                    // shown. Both calls happen only for success 1.
                                    navigator?.deletePictureSuccess(position)
                                    navigator?.onFailed(blockListResponse.message)
                                }
                                -1 -> {
                                    navigator?.logout()
                                }
                                else->{
                                    navigator?.onFailed(blockListResponse.message)
                                }
                            }
                        }

                        // On error the row is kept and only the exception text is shown.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })
            }else{
                // Offline: nothing is sent, the loader is cleared and no message is shown.
                setIsLoading(false)
            }
        }?.let { compositeDisposable.add(it) }
    }

}
