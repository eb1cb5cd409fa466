/*
 * Loads and updates another user's profile screen. Each public method first subscribes to the
 * navigator's connectivity check. When connected, it makes one WebAPIManager request, runs it on
 * the io scheduler and delivers the result on the main thread. Every response follows one
 * convention: success 1 delivers data, -1 calls logout, and any other value is reported through
 * onFailed or an empty state. All methods share isLoading and compositeDisposable from
 * BaseViewModel, and both the connectivity subscription and the request subscription go into
 * compositeDisposable. PAGE starts at 1 and is only read here, by the video and image list
 * requests.
 */
package com.privivik.app.ui.otheruserprofile

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.network.response.ProfileVideosResponse
import com.privivik.app.network.response.VideoForYouResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OtherUserProfileViewModel : BaseViewModel<OtherUserProfileNavigator> {

    /**
     * Both dependencies are non-null properties without initializers, so this constructor is the
     * only place they are assigned.
     */
    constructor(webAPIManager: WebAPIManager, pref: PreferenceHelper) : super() {
        this.webAPIManager = webAPIManager
        this.pref = pref
    }

    var webAPIManager: WebAPIManager
    var pref: PreferenceHelper
    /**
     * Page number for videoListByUser and imageListByUser, sent as text: for example, 1 is sent as
     * "1". No method in this class changes it, so any paging depends on it being set before a
     * load-more call.
     */
    var PAGE: Int = 1

    //WEB SERVICE FOR GET USER PROFILE
    fun getProfile(id:String) {
        // If navigator is null, the safe call skips the whole chain: no request is made, isLoading
        // is untouched and nothing is added to compositeDisposable.
        navigator?.hasInternetConnection()?.subscribe { it ->
            if (it) {
                // Raised before the request. Each outcome (success, error or no connection) sets
                // it back to false.
                isLoading = true
                webAPIManager.getProfile(id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : SingleObserver<LoginResponse> {
                            override fun onSuccess(t: LoginResponse) {
                                isLoading = false
                                if (t.success == 1) {
                                    // If success is 1 but data is null, nothing is displayed and
                                    // nothing is reported.
                                    t.data?.run {
                                        navigator?.displayUserData(this)
                                    }
                                } else if (t.success == -1) {
                                    navigator?.logout()
                                }else {
                                    navigator?.onFailed(t.message)
                                }
                            }
                            override fun onSubscribe(d: Disposable) {
                                // Adding the request's disposable lets the view model cancel it
                                // together with its other subscriptions.
                                compositeDisposable.add(d)
                            }
                            override fun onError(e: Throwable) {
                                isLoading = false
                                // If the throwable has no message, toString on the null String?
                                // produces the literal text "null".
                                navigator?.onFailed(e.message.toString())
                            }
                        })
            }else {
                isLoading = false
                navigator?.noInternet()
            }
        }?.let {
            // Keeps the outer connectivity subscription so it is disposed along with the request
            // it started.
            compositeDisposable.add(it)
        }
    }

    //WEB SERVICE FOR GET USER VIDEOS
    fun videoListByUser(id:String,isLoadMore: Boolean) {
        navigator?.hasInternetConnection()?.subscribe { it ->
            if (it) {
                // Only a first-page load raises isLoading, so a load-more request does not show
                // the full loading state. onSuccess and onError still reset it in both cases.
                if(!isLoadMore)
                isLoading = true
                webAPIManager.videoListByUser(id,PAGE.toString())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : SingleObserver<ProfileVideosResponse> {
                            override fun onSuccess(t: ProfileVideosResponse) {
                                isLoading = false
                                // hasMorePages is forwarded before the success code is checked, so
                                // the paging flag updates even when success is not 1.
                                t.aditionalData?.let {
                                    navigator?.setHasMorePages(it.hasMorePages)
                                }
                                if (t.success == 1) {
                                    t.data?.run {
                                        // A non-null empty list shows the empty state, while a
                                        // null list shows nothing. For example, data of size 0
                                        // calls setNoVideos, and size 3 calls setVideos.
                                        if(this.size>0){
                                            navigator?.setVideos(this)  }else{
                                            navigator?.setNoVideos()
                                        }
                                    }
                                } else if (t.success == -1) {
                                    navigator?.logout()
                                }else {
                                   navigator?.setNoVideos()
                                }
                            }
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }
                            override fun onError(e: Throwable) {
                                isLoading = false
                                // On a transport error, the empty state is set first and then the
                                // message is shown, so the list area and the error are both
                                // updated.
                                navigator?.setNoVideos()
                                navigator?.onFailed(e.message.toString())
                            }
                        })
            }else {
                isLoading = false
                // Without a connection, the empty state is shown in addition to the no-internet
                // notice.
                navigator?.setNoVideos()
                navigator?.noInternet()
            }
        }?.let {
            compositeDisposable.add(it)
        }
    }

    //WEB SERVICE FOR GET USER PHOTOS
    fun imageListByUser(id: String, isLoadMore: Boolean) {
        navigator?.hasInternetConnection()?.subscribe { it ->
            if (it) {
                // The same loading rule as in videoListByUser: a load-more call leaves isLoading
                // as it is until the response arrives.
                if(!isLoadMore)
                isLoading = true
                webAPIManager.imageListByUser(id,PAGE.toString())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : SingleObserver<ProfileVideosResponse> {
                            override fun onSuccess(t: ProfileVideosResponse) {
                                isLoading = false
                                // As with videos, the hasMorePages flag is applied whatever the
                                // success code.
                                t.aditionalData?.let {
                                    navigator?.setHasMorePages(it.hasMorePages)
                                }
                                if (t.success == 1) {
                                    t.data?.run {
                                        // A non-null empty image list calls setNoImages, a
                                        // non-empty one calls setImages, and a null list leaves
                                        // the view unchanged.
                                        if(this.size>0){
                                            navigator?.setImages(this)  }else{
                                            navigator?.setNoImages()
                                        }
                                    }
                                } else if (t.success == -1) {
                                    navigator?.logout()
                                }else {
                                    // Any code other than 1 or -1 shows the empty image state
                                    // without passing the server message to onFailed.
                                    navigator?.setNoImages()
                                }
                            }
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }
                            override fun onError(e: Throwable) {
                                isLoading = false
                                navigator?.setNoImages()
                                navigator?.onFailed(e.message.toString())
                            }
                        })
            }else {
                isLoading = false
                navigator?.setNoImages()
                navigator?.noInternet()
            }
        }?.let {
            compositeDisposable.add(it)
        }
    }

    //WEB SERVICE FOR FOLLOW/UNFOLLOW USER
    fun followUnfollow(userId: String) {
        navigator?.hasInternetConnection()?.subscribe { it ->
            if (it) {
                // This request does not raise isLoading. The error and no-connection paths still
                // set it to false.
                webAPIManager.followUnfollow(userId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : SingleObserver<VideoForYouResponse> {
                            override fun onSuccess(t: VideoForYouResponse) {
                                // Only the success code is read. The response body is not passed
                                // on, so followUnFollowSuccess has no data from this call.
                                if (t.success == 1) {
                                    navigator?.followUnFollowSuccess()
                                } else if (t.success == -1) {
                                    navigator?.logout()
                                } else {
                                    // Server-side failures pass the response message to onFailed,
                                    // while transport errors pass the throwable's message.
                                    navigator?.onFailed(t.message)
                                }
                            }
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }
                            override fun onError(e: Throwable) {
                                isLoading = false
                                navigator?.onFailed(e.message.toString())
                            }
                        })
            }else {
                isLoading = false
                navigator?.noInternet()
            }
        }?.let {
            compositeDisposable.add(it)
        }
    }


    /**
     * Sends a block or unblock request for userId. On success, it reloads that user's profile
     * through getProfile, so displayUserData receives fresh data.
     */
    fun blockUnBlockUser(userId: String) {
        navigator?.hasInternetConnection()?.subscribe { it ->
            if (it) {
                // isLoading stays raised across the block request and is set again by the chained
                // getProfile call.
                isLoading = true
                webAPIManager.blockUnBlockUser(userId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : SingleObserver<BlockListResponse> {
                            override fun onSuccess(t: BlockListResponse) {
                                isLoading = false
                                if (t.success == 1) {
                                    // The server message is passed to onFailed on success too, and
                                    // then the same user id is reloaded.
                                    navigator?.onFailed(t.message)
                                    // Starts a second request with its own connectivity check, so
                                    // the profile reload depends on the connection at that moment.
                                    getProfile(userId)
                                }else if (t.success == -1) {
                                    navigator?.logout()
                                }else {
                                    navigator?.onFailed(t.message)
                                }
                            }
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }
                            override fun onError(e: Throwable) {
                                isLoading = false
                                // A failed request leaves the profile as it was and only reports
                                // the error text.
                                navigator?.onFailed(e.message.toString())
                            }
                        })
            }else {
                isLoading = false
                navigator?.noInternet()
            }
        }?.let {
            compositeDisposable.add(it)
        }
    }
}
