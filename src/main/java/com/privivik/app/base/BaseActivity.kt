/*
 * Sets up a data-bound screen and gives subclasses the helpers behind the Navigator calls: a
 * connectivity check wrapped in a Single, toasts for failures, and a sign-out that clears stored
 * preferences before opening the main screen. Subclasses supply the layout, the binding variable
 * id and the ViewModel. onCreate asks for the ViewModel before the layout exists, so getViewModel
 * must not read viewDataBinding.
 */
package com.privivik.app.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.utils.Flow
import io.reactivex.Single

/**
 * Binds the screen's layout to its ViewModel: getViewModel() runs first, then the layout is set
 * and the ViewModel is put in its binding variable.
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel<*>> : AppCompatActivity() {

    /**
     * lateinit: reading it before onCreate sets the layout throws. The getter gets a JVM name so
     * it does not clash with getViewDataBinding().
     */
    lateinit var viewDataBinding: T
        @JvmName("viewDataBindingRef") get

    fun getViewDataBinding(): T = viewDataBinding

    abstract fun getBindingVariable(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = getViewModel()
        viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId())
        viewDataBinding.setVariable(getBindingVariable(), viewModel)
        // Runs the pending bindings at once, so the views show the ViewModel's values before the
        // first frame.
        viewDataBinding.executePendingBindings()
    }

    val versionName: String
        get() = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    fun setFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun hasInternetConnection(): Single<Boolean> = Single.just(isNetworkConnected(this))

    fun onFailed(message: String?) {
        if (!message.isNullOrEmpty()) showError(message)
    }

    fun noInternet() {
        showError("No internet connection")
    }

    /** The token is no longer valid: the stored user goes and the main screen shows signed out. */
    fun logout() {
        PreferenceHelper.newInstance().clearPreference()
        Flow.startMainActivity(this)
    }

    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when no network is active, and that counts as not
            // connected.
            return cm.activeNetworkInfo?.isConnected ?: false
        }
    }
}
