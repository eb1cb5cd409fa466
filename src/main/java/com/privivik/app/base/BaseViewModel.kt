package com.privivik.app.base

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the screen's navigator, the loading flag that the bindings observe, and the calls in
 * flight, which are disposed of when the ViewModel is cleared.
 */
abstract class BaseViewModel<N> : ViewModel() {

    private val mIsLoading = ObservableBoolean()
    val compositeDisposable = CompositeDisposable()

    var navigator: N? = null
        @JvmName("navigatorRef") get
        @JvmName("navigatorRefSet") set

    fun getNavigator(): N? = navigator

    fun setNavigator(navigator: N) {
        this.navigator = navigator
    }

    var isLoading: Boolean
        get() = mIsLoading.get()
        set(value) = mIsLoading.set(value)

    fun getIsLoading(): ObservableBoolean = mIsLoading

    fun setIsLoading(isLoading: Boolean) {
        mIsLoading.set(isLoading)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
