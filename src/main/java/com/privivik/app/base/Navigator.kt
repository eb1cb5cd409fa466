package com.privivik.app.base

import io.reactivex.Single

/**
 * What every screen offers its ViewModel: the connectivity check that starts each call, and the
 * two ways a call reports that it could not be done.
 */
interface Navigator {
    fun hasInternetConnection(): Single<Boolean>
    fun onFailed(message: String?)
    fun noInternet()
}
