/*
 * Same contract as BaseActivity, split over the fragment lifecycle: the ViewModel is fetched in
 * onCreate and kept in mViewModel, the binding is inflated in onCreateView, and the variable is
 * set in onViewCreated. The helpers go through context or activity, so while the fragment is
 * detached each one does nothing, or reports no connection.
 */
package com.privivik.app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.utils.Flow
import io.reactivex.Single

/**
 * The fragment form of BaseActivity: getViewModel() runs in onCreate, the layout is inflated as a
 * binding in onCreateView and the ViewModel is put in its binding variable.
 */
abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<*>> : Fragment() {

    lateinit var viewDataBinding: T
        @JvmName("viewDataBindingRef") get
    /**
     * Null until onCreate; onViewCreated, which runs later, puts it into the binding.
     */
    private var mViewModel: V? = null

    fun getViewDataBinding(): T = viewDataBinding

    abstract fun getBindingVariable(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): V

    val baseActivity: FragmentActivity
        /**
         * requireActivity throws when the fragment is not attached, so use this only while it is
         * attached.
         */
        @JvmName("baseActivityRef") get() = requireActivity()

    fun getBaseActivity(): FragmentActivity = baseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.setVariable(getBindingVariable(), mViewModel)
        viewDataBinding.executePendingBindings()
    }

    fun hasInternetConnection(): Single<Boolean> =
        Single.just(context?.let { BaseActivity.isNetworkConnected(it) } ?: false)

    fun onFailed(message: String?) {
        if (!message.isNullOrEmpty()) context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    fun noInternet() {
        onFailed("No internet connection")
    }

    /** The token is no longer valid: the stored user goes and the main screen shows signed out. */
    fun logout() {
        PreferenceHelper.newInstance().clearPreference()
        activity?.let { Flow.startMainActivity(it) }
    }
}
