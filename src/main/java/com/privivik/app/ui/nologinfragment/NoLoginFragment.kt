/*
 * Profile tab shown while the user is signed out; its button starts the sign-in flow. Every
 * onResume checks the stored token and the login flag. When both say the user is signed in, it
 * pushes ProfileFragment through MainActivity, so the tab switches after the user returns from
 * sign-in. The view model is created in getViewModel and gets this fragment as its navigator in
 * onCreate; NoLoginNavigator adds no calls of its own.
 */
package com.privivik.app.ui.nologinfragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseFragment
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.FragmentNoLoginBinding
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.profile.ProfileFragment
import com.privivik.app.utils.Flow

/**
 * The profile tab while signed out: a prompt and a button that opens sign-in. Once the user has
 * signed in and comes back, the tab shows the profile instead.
 */
class NoLoginFragment : BaseFragment<FragmentNoLoginBinding, NoLoginViewModel>(), NoLoginNavigator {

    companion object {
        fun newInstance(): NoLoginFragment {
            val fragment = NoLoginFragment()
            // An empty Bundle is set; the fragment reads no arguments.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    lateinit var mViewModel: NoLoginViewModel

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.fragment_no_login

    override fun getViewModel(): NoLoginViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())[NoLoginViewModel::class.java]
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.setNavigator(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewDataBinding().btnLogin.setOnClickListener {
            // activity is null once the fragment is detached, and the tap then does nothing.
            activity?.let { Flow.startLoginActivity(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        val pref = PreferenceHelper.newInstance()
        // Both a non-empty token and isLoggedIn are required. Outside MainActivity the safe cast
        // gives null and nothing is pushed.
        if (pref.userLoginToken.isNotEmpty() && pref.isLoggedIn()) {
            (activity as? MainActivity)?.pushFragment(ProfileFragment.newInstance())
        }
    }
}
