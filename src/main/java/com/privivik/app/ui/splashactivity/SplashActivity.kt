package com.privivik.app.ui.splashactivity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.databinding.ActivitySplashBinding
import com.privivik.app.ui.mainactivity.MainActivity

/**
 * The launcher: shows the logo, then opens the main screen and leaves the back stack.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), SplashNavigator {

    //region variables
    private lateinit var mViewModel: SplashViewModel
    //endregion

    //region BaseClass Methods
    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun getViewModel(): SplashViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(SplashViewModel::class.java)
        return mViewModel
    }
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.setNavigator(this)
        setFullscreen()
        mViewModel.startSplashTimer()
    }
    //endregion

    //region Navigator Methods
    override fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
    //endregion
}
