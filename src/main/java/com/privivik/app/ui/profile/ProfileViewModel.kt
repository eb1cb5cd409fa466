/*
 * Fetches the profile, the user's videos and the user's images for the profile screen, and reports
 * each outcome to the navigator. Every public method takes the same path: it subscribes to the
 * navigator's internet-check stream, and on true it runs the API call on the io scheduler and
 * observes on the main thread. It then maps the response's success code to navigator calls: 1
 * shows data, -1 logs out and any other code gives an empty or login state. The check subscription
 * and each request's Disposable are both kept in compositeDisposable. The two list calls share
 * PAGE and read the user id from pref.userData.
 */
package com.privivik.app.ui.profile

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.network.response.ProfileVideosResponse

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<ProfileNavigator>() {

    /**
     * Page number that both list calls send as a string, read when each request starts. Nothing in
     * this class changes it, so callers must set it before loading another page.
     */
    var PAGE = 1

    fun getProfile(id:String) {

        // With no navigator, or a null check stream, the method returns without a request, a
        // loading state or a message.
        navigator?.let {
            it.hasInternetConnection()?.let {
                compositeDisposable.add(
                    it.subscribe(object : Consumer<Boolean> {
                        override fun accept(isInternet: Boolean?) {
                            // The assertion throws on a null emission.
                            if (isInternet!!) {
                                setIsLoading(true)
                                webAPIManager.getProfile(id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : SingleObserver<LoginResponse> {
                                        override fun onError(e: Throwable) {
                                            setIsLoading(false)
                                            // A null error message reaches the navigator as the
                                            // text "null".
                                            navigator?.onFailed(e.message.toString())
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            // Keeping the request's Disposable beside the check
                                            // subscription lets both be disposed together.
                                            compositeDisposable.add(d)
                                        }

                                        override fun onSuccess(response: LoginResponse) {
                                            setIsLoading(false)
                                            // The assertion throws if success is missing, and
                                            // success 1 with null data only clears loading.
                                            if (response.success!! == 1) {
                                                response.data?.let {
                                                    // The data is saved before it is displayed, and the
                                                    // list calls read their user id from pref.userData.
                                                    pref.saveUserData(it)
                                                    navigator?.displayUserData(it)
                                                }

                                            } else if (response.success == -1) {
                                                // A code of -1 logs the user out, while any other
                                                // code, such as 0, sends them to the login page
                                                // instead of showing an error.
                                                navigator?.logout()
                                            }else {
                                                navigator?.displayLoginPage()
                                            }
                                        }
                                    })
                            } else {
                                setIsLoading(false)
                                navigator?.noInternet()
                            }

                        }
                    })
                )
            }

        }
    }

    /**
     * Loads page PAGE of the stored user's videos. When isLoadMore is true, loading is not turned
     * on, but every outcome still turns it off.
     */
    fun videoListByUser(isLoadMore: Boolean) {
        navigator?.let {
            it.hasInternetConnection()?.let {
                compositeDisposable.add(
                    it.subscribe(object : Consumer<Boolean> {
                        override fun accept(isInternet: Boolean?) {
                            if (isInternet!!) {
                                if (!isLoadMore) {
                                    setIsLoading(true)
                                }
                                // The id comes from stored user data rather than a parameter,
                                // unlike getProfile.
                                webAPIManager.videoListByUser(pref.userData.id, PAGE.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object :
                                        SingleObserver<ProfileVideosResponse> {
                                        override fun onError(e: Throwable) {

                                            setIsLoading(false)
                                            // On error, the empty-list state is set before the
                                            // failure message is shown.
                                            navigator?.setNoVideos()
                                            navigator?.onFailed(e.message.toString())
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            compositeDisposable.add(d)
                                        }

                                        override fun onSuccess(response: ProfileVideosResponse) {
                                            setIsLoading(false)

                                            // Paging is reported before success is checked, so
                                            // even a -1 or failing response that carries
                                            // aditionalData updates hasMorePages.
                                            response.aditionalData?.let {
                                                navigator?.setHasMorePages(it.hasMorePages)

                                            }

                                            if (response.success!! == 1) {
                                                response.data?.let {
                                                    // For example, an empty list gives setNoVideos and
                                                    // three items give setVideos, while null data leaves
                                                    // the view unchanged apart from loading.
                                                    if (it.size > 0) {
                                                        navigator?.setVideos(it)
                                                    } else {
                                                        navigator?.setNoVideos()
                                                    }
                                                }

                                            } else if (response.success == -1) {
                                                navigator?.logout()
                                            }else {
                                                // Any code other than 1 or -1 shows the empty state.
                                                navigator?.setNoVideos()
                                            }
                                        }
                                    })
                            } else {
                                setIsLoading(false)
                                // Without internet, the empty state is set first, then the
                                // no-internet notice.
                                navigator?.setNoVideos()
                                navigator?.noInternet()
                            }

                        }
                    })
                )
            }

        }
    }

    /**
     * Follows the same flow as videoListByUser but for images, through imageListByUser, setImages
     * and setNoImages. It reads the same PAGE and also uses the ProfileVideosResponse type.
     */
    fun imageListByUser(isLoadMore: Boolean) {
        navigator?.let {
            it.hasInternetConnection()?.let {
                compositeDisposable.add(
                    it.subscribe(object : Consumer<Boolean> {
                        override fun accept(isInternet: Boolean?) {
                            if (isInternet!!) {
                                if (!isLoadMore) {
                                    setIsLoading(true)
                                }
                                webAPIManager.imageListByUser(pref.userData.id, PAGE.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object :
                                        SingleObserver<ProfileVideosResponse> {
                                        override fun onError(e: Throwable) {

                                            setIsLoading(false)
                                            navigator?.setNoImages()
                                            navigator?.onFailed(e.message.toString())
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            compositeDisposable.add(d)
                                        }

                                        override fun onSuccess(response: ProfileVideosResponse) {
                                            setIsLoading(false)

                                            // As with videos, hasMorePages is set from any
                                            // response carrying aditionalData, so the single
                                            // setHasMorePages setter serves both lists.
                                            response.aditionalData?.let {
                                                navigator?.setHasMorePages(it.hasMorePages)

                                            }

                                            if (response.success!! == 1) {
                                                response.data?.let {
                                                    // A non-empty list goes to setImages and an empty
                                                    // one to setNoImages, while null data adds nothing.
                                                    if (it.size > 0) {
                                                        navigator?.setImages(it)
                                                    } else {
                                                        navigator?.setNoImages()
                                                    }
                                                }

                                            } else if (response.success == -1) {
                                                navigator?.logout()
                                            }else {
                                                navigator?.setNoImages()
                                            }
                                        }
                                    })
                            } else {
                                // Loading is cleared here too, even when isLoadMore kept it from
                                // being turned on.
                                setIsLoading(false)
                                navigator?.setNoImages()
                                navigator?.noInternet()
                            }

                        }
                    })
                )
            }

        }
    }
}
