/*
 * Runs a sign-in request only after a connectivity check through the navigator, then stores the
 * returned user when the server reports success. login asks the navigator for a reactive Boolean
 * source. When it emits true, the nine login fields go to WebAPIManager.login on an IO thread, and
 * the result is observed on the main thread. A success flag of 1 saves user data, token and
 * logged-in state to PreferenceHelper and calls finishActivity with the provider. Any other flag,
 * or an error, reaches onFailed instead. Both subscriptions are kept in compositeDisposable, and
 * isLoading is cleared on each result path.
 */
package com.privivik.app.ui.login

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LoginViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) :
    BaseViewModel<LoginNavigator>() {

    fun login(
        provider: String,
        providerId: String,
        providerName: String,
        providerEmail: String,
        providerAvatar: String,
        providerMobileNo: String,
        mobileNo: String,
        deviceType: String,
        deviceToken: String
    ) {
        // Without an attached navigator nothing happens: there is no connectivity check and no
        // request.
        if (navigator != null) {
            // A null source from hasInternetConnection also skips the whole login without any
            // callback.
            navigator!!.hasInternetConnection()?.let { single ->
                single.subscribe(object : Consumer<Boolean> {
                    @Throws(Exception::class)
                    override fun accept(hasInternet: Boolean) {
                        if (hasInternet) {
                            isLoading = true
                            webAPIManager.login(
                                provider,
                                providerId,
                                providerName,
                                providerEmail,
                                providerAvatar,
                                providerMobileNo,
                                mobileNo,
                                deviceType,
                                deviceToken
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : SingleObserver<LoginResponse> {
                                    override fun onSubscribe(d: Disposable) {
                                        // Keeping the request's disposable in the shared
                                        // compositeDisposable ties it to the view model's disposal
                                        // set.
                                        compositeDisposable.add(d)
                                    }

                                    override fun onSuccess(loginResponse: LoginResponse) {
                                        isLoading = false
                                        // Only exactly 1 counts as success; 0 or any other value
                                        // sends the server's message to onFailed.
                                        if (loginResponse.success == 1) {
                                            val resData = loginResponse.data
                                            // With success 1 but null data, nothing is saved, yet
                                            // finishActivity is still called below.
                                            if (resData != null) {
                                                pref.saveUserData(resData)
                                                // MainActivity reads this token and the isLoggedIn
                                                // flag before it opens notifications or the profile
                                                // screen.
                                                pref.userLoginToken = resData.token
                                                pref.isLoggedIn = true
                                            }
                                            if (navigator != null) {
                                                navigator!!.finishActivity(provider)
                                            }
                                        } else {
                                            if (navigator != null) {
                                                navigator!!.onFailed(loginResponse.message)
                                            }
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        isLoading = false
                                        if (navigator != null) {
                                            // If e.message is null, Kotlin's toString on null
                                            // passes the text "null" to onFailed.
                                            navigator!!.onFailed(e.message.toString())
                                        }
                                    }
                                })
                        } else {
                            // isLoading was not set true on this path; it is reset anyway so the
                            // flag ends false.
                            isLoading = false
                            if (navigator != null) {
                                navigator!!.noInternet()
                            }
                        }
                    }
                })?.let { compositeDisposable.add(it) }
            }
        }
    }
}
