/*
 * Fetches a profile by id and sends profile edits through webAPIManager, storing the returned user
 * data with pref and reporting each outcome to the navigator. Both methods follow one path: they
 * subscribe to the navigator's Single<Boolean> connectivity check, and only when it emits true
 * they start the request on the io scheduler and handle its result on the Android main thread.
 * isLoading is raised before the request and lowered on every outcome. The response's success code
 * picks the branch: 1 stores the data, -1 logs out, and any other value reports the server's
 * message. Every subscription handle is kept in compositeDisposable.
 */
package com.privivik.app.ui.editprofile

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EditProfileViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) : BaseViewModel<EditProfileNavigator>() {
    /**This method used for api call to get the user profile data
     * @param [id]  id to get the user data
     * */
    fun getProfile(id: String) {
        // If navigator is null this value is null, the subscribe below is skipped, and the call
        // does nothing at all, not even a noInternet callback.
        val getInternetValue: Single<Boolean>? = navigator?.hasInternetConnection()
        val checkInternetSubscribe: Disposable? = getInternetValue?.subscribe(Consumer { internet ->
            if (internet) {
                // Raised only after the connectivity check passes, so the offline branch never
                // shows loading; each SingleObserver callback below clears it again.
                isLoading = true
                // subscribeOn runs the network call on the io scheduler and observeOn returns the
                // result to the main thread, so pref writes and navigator callbacks happen on the
                // UI thread.
                webAPIManager.getProfile(id)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : SingleObserver<LoginResponse> {
                            override fun onSuccess(loginResponse: LoginResponse) {
                                isLoading = false
                                // Example: success 1 with data saves it and calls displayUserData,
                                // success -1 calls logout, and success 0 or any other value passes
                                // the server's message to onFailed.
                                if (loginResponse.success == 1) {
                                    // When data is null the save is skipped but displayUserData
                                    // still runs, so the screen shows whatever pref already held.
                                    loginResponse.data?.let { pref.saveUserData(userData = it) }
                                    navigator?.displayUserData()
                                } else {
                                    if (loginResponse.success == -1) {
                                        navigator?.logout()
                                    } else {
                                        navigator?.onFailed(loginResponse.message)
                                    }
                                }
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                // Adding the request handle to compositeDisposable means disposing
                                // that collection also cancels a request still in flight, along
                                // with the connectivity check.
                                compositeDisposable.add(disposable)
                            }

                            override fun onError(e: Throwable) {
                                isLoading = false
                                // toString turns a null message into the text "null" instead of
                                // throwing.
                                navigator?.onFailed(e.message.toString())
                            }

                        })
            } else {
                // Offline: clears the flag and reports noInternet without contacting
                // webAPIManager.
                isLoading = false
                navigator?.noInternet()
            }
        }
        )
        // The handle is null only when no check was started, which happens when navigator was
        // null.
        if (checkInternetSubscribe != null) {
            compositeDisposable.add(checkInternetSubscribe)
        }
    }

    /**This method used for api call to update user data
     * @param [name] name of the user
     * @param [username] username of the user
     * @param [email] email of the user
     * @param [mobile] mobile of the user
     * @param [instagramId] instagramId of the user
     * @param [profilePic] profile pic of the user
     * */
    fun updateProfile(name: String, username: String, email: String, mobile: String, instagramId: String, youtubeId: String, profilePic: String, coverPic: String) {
        val getInternetValue: Single<Boolean>? = navigator?.hasInternetConnection()
        val checkInternetSubscribe: Disposable? = getInternetValue?.subscribe(Consumer { internet ->
            if (internet) {
                isLoading = true
                webAPIManager.updateProfile(name, username, email, mobile, instagramId, youtubeId, profilePic, coverPic)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(object : SingleObserver<LoginResponse> {
                            override fun onSuccess(loginResponse: LoginResponse) {
                                isLoading = false
                                if (loginResponse.success == 1) {
                                    loginResponse.data?.let { pref.saveUserData(userData = it) }
                                    // The logged-in flag is set only when the response carried
                                    // data, together with saving it; a success with no data leaves
                                    // both pref values unchanged.
                                    loginResponse.data?.let { pref.setLoggedIn(isLoggedIn = true) }
                                    // finishActivity runs on every success code of 1, whether or
                                    // not data was present.
                                    navigator?.finishActivity()
                                } else {
                                    if (loginResponse.success == -1) {
                                        navigator?.logout()
                                    } else {
                                        navigator?.onFailed(loginResponse.message)
                                    }
                                }
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                compositeDisposable.add(disposable)
                            }

                            override fun onError(e: Throwable) {
                                isLoading = false
                                navigator?.onFailed(e.message.toString())
                            }

                        })
            } else {
                isLoading = false
                navigator?.noInternet()
            }
        }
        )
        if (checkInternetSubscribe != null) {
            compositeDisposable.add(checkInternetSubscribe)
        }
    }
}
