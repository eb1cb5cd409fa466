/*
 * Runs the network side of code verification and resending for a screen implementing OTPNavigator.
 * Each request first subscribes to the navigator's connectivity check; when online it shows
 * loading, calls WebAPIManager on the io scheduler and handles the reply on the main thread,
 * otherwise it clears loading and reports no internet. The check and the request subscriptions
 * both go into compositeDisposable. Results reach the screen only through navigator calls, which
 * are skipped while no navigator is set.
 */
package com.privivik.app.ui.otpactivity

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.network.response.SendOtpResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class OTPViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<OTPNavigator>() {

    fun verifyOtp(phone: String, otp: String) {
        navigator?.hasInternetConnection()?.subscribe { isInternet ->
            if (isInternet) {
                setIsLoading(true)
                webAPIManager.verifyOtp(phone, otp)!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<LoginResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(responseData: LoginResponse) {
                            setIsLoading(false)

                            // Only success == 1 counts as verified; any other value shows the
                            // server's message. A verified reply with null data changes nothing
                            // beyond hiding the loading state.
                            if (responseData.success == 1) {
                                val userDetail = responseData.data
                                if (userDetail != null) {
                                    // Saved before a screen is chosen, so later reads of
                                    // PreferenceHelper, such as the name check in the activity,
                                    // see this user and token.
                                    pref.saveUserData(userDetail)
                                    pref.userLoginToken = userDetail.token
                                    // An empty name marks the user as not logged in and opens
                                    // profile editing; only a named user is marked logged in and
                                    // the screen closes.
                                    if (userDetail.name.isEmpty()) {
                                        pref.setLoggedIn(false)
                                        navigator?.openEditProfileActivity()
                                    } else {
                                        pref.setLoggedIn(true)
                                        navigator?.finishActivity()
                                    }
                                }
                            } else {
                                navigator?.onFailed(responseData.message)
                            }
                        }

                        // Ends loading and reports the exception's message through the same
                        // onFailed path as a rejected code.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })

            } else {
                setIsLoading(false)
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    fun finishActivity() {

    }

    fun reSendOtp(mobileNo: String) {
        navigator?.hasInternetConnection()?.subscribe { isInternet ->
            if (isInternet) {
                setIsLoading(true)
                webAPIManager.reSendOtp(mobileNo)!!.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<SendOtpResponse> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onSuccess(responseData: SendOtpResponse) {
                            setIsLoading(false)
                            // The server's message goes to onFailed on every reply, so the screen
                            // shows it whether or not the resend worked.
                            navigator?.onFailed(responseData.message)
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }
                    })

            } else {
                setIsLoading(false)
                navigator?.noInternet()
            }
        }?.let { compositeDisposable.add(it) }
    }

    /**
     * Goes through the navigator because this class keeps no phone number; the activity answers by
     * calling reSendOtp with its own.
     */
    fun resendOtp() {
        navigator?.resendOtp()
    }

}
