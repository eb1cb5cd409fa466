/*
 * Runs the phone-number login request for its screen. The screen calls login, and login first asks
 * the navigator whether the device is online. If it is, login shows loading, sends the request on
 * the IO scheduler and handles the reply on the main thread. On success code 1 it opens OTP entry.
 * Every outcome turns loading off and reports back through the navigator. Both subscriptions are
 * added to compositeDisposable.
 */
package com.privivik.app.ui.phonenumber

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PhoneNumberViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper)
    : BaseViewModel<PhoneNumberNavigator>() {

    /**
     * All nine arguments are forwarded unchanged, in this order, to webAPIManager.login.
     */
    fun login(provider : String,
              providerId : String,
              providerName : String,
              providerEmail : String,
              providerAvatar : String,
              providerMobileNo : String,
              mobileNo : String,
              deviceType : String,
              deviceToken : String) {
        // If no navigator is set, the safe calls skip the check, so no request is sent and nothing
        // is added to compositeDisposable.
        navigator?.hasInternetConnection()
            ?.subscribe(object : Consumer<Boolean> {
                override fun accept(isConnected: Boolean?) {
                    if (isConnected!!) {
                        setIsLoading(true)
                        webAPIManager.login(
                            provider, providerId, providerName, providerEmail, providerAvatar, providerMobileNo,
                            mobileNo, deviceType, deviceToken
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : SingleObserver<LoginResponse> {
                                override fun onSuccess(response: LoginResponse) {
                                    setIsLoading(false)
                                    // Only a success code of 1 moves on to OTP entry, using the
                                    // mobileNo passed to login. Any other code reports the server
                                    // message.
                                    if (response.success == 1) {
                                        navigator?.onFailed(response.message)
                                        navigator?.openOtpActivity(mobileNo)
                                    }else{
                                        navigator?.onFailed(response.message)
                                    }
                                }

                                override fun onSubscribe(d: Disposable) {
                                    // Keeping the request's disposable here lets it be disposed
                                    // together with the view model's other subscriptions.
                                    compositeDisposable.add(d)
                                }

                                override fun onError(e: Throwable) {
                                    // Resets loading on failure too, so each path that started
                                    // loading also ends it.
                                    setIsLoading(false)
                                    navigator?.onFailed(e.message.toString())
                                }
                            })
                    } else {
                        // When offline, loading is cleared and only the no-internet callback
                        // fires. No request is made.
                        setIsLoading(false)
                        navigator?.noInternet()
                    }
                }
            })?.let { compositeDisposable.add(it) }
    }
}
