/*
 * Settings screen that shows the notification and private-account toggles from the stored user
 * data, and sends each row tap to navigation, sharing, mail or a view-model toggle. onCreate
 * attaches the navigator first, then sets up the listeners, fullscreen mode and the initial toggle
 * icons. The view model reports back through statusUpdated, which redraws both icons from the
 * preferences.
 */
package com.privivik.app.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivitySettingsBinding
import com.privivik.app.utils.Flow
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : BaseActivity<ActivitySettingsBinding, SettingsViewModel>(),
    SettingsNavigator {
    private lateinit var mViewModel: SettingsViewModel
    lateinit var binding: ActivitySettingsBinding

    // Also stores the instance in the lateinit mViewModel. onCreate reads that field right after
    // super.onCreate, so this method must have run by then, or the access throws.
    override fun getViewModel(): SettingsViewModel {
        mViewModel =
            ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
                SettingsViewModel::class.java
            )
        return mViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)

        setListener()
        setFullscreen()
        setData()
    }

    // A flag equal to 1 shows the on drawable. Any other value, including 0, shows off.
    private fun setData() {
        if (PreferenceHelper.newInstance().userData.isNotification == 1) {
            ivNotification.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.on
                )
            )
        } else {
            ivNotification.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.off
                )
            )
        }

        if (PreferenceHelper.newInstance().userData.isPrivate == 1) {
            ivPrivate.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.on
                )
            )
        } else {
            ivPrivate.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.off
                )
            )
        }

        tvVersion.text = versionName
    }

    private fun setListener() {
        ivClose.setOnClickListener {
            finish()
        }

        rlBlockList.setOnClickListener {
            Flow.startBlockListActivity(this)
        }

        // Clears the preferences before opening the main screen. This activity itself is not
        // finished here.
        rlLogout.setOnClickListener {
            PreferenceHelper.newInstance().clearPreference()
            Flow.startMainActivity(this)
        }

        rlInviteFriend.setOnClickListener {
            // Shares a fixed plain-text invite through ACTION_SEND without a chooser. Any
            // exception, including a missing app that can handle it, is only printed.
            try {
                val sharingIntent = Intent()
                sharingIntent.action = Intent.ACTION_SEND
                sharingIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Join Hi-Fi : Discover Yourself & Make Your Amazing Videos.\n\niOS App: https://apps.apple.com/us/app/idYOUR_APP_STORE_ID\n\nAndroid App : https://play.google.com/store/apps/details?id=com.privivik.app"
                )
                sharingIntent.type = "text/plain"
                startActivity(sharingIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The three web rows differ only in the key string they pass to Flow.startWebActivity.
        rlTermsCondition.setOnClickListener {
            Flow.startWebActivity(this, "terms")
        }

        rlPrivacyPolicy.setOnClickListener {
            Flow.startWebActivity(this, "privacy")
        }

        rlFeedback.setOnClickListener {
            // Mail is restricted to one fixed package and wrapped in a chooser. Only
            // ActivityNotFoundException is caught, and it is shown as a toast, while other
            // exceptions propagate.
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "HiFi Feedback")
                intent.type = "text/html"
                intent.setPackage("com.google.android.gm")
                startActivity(Intent.createChooser(intent, "Send mail"))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(
                    this, "No App Found",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        rlAboutUs.setOnClickListener {
            Flow.startWebActivity(this, "support")
        }

        // Toggling is left to the view model. The icons change only when it calls statusUpdated.
        rlNotifications.setOnClickListener {
            mViewModel.markNotificationStatus()
        }

        rlPrivateAccount.setOnClickListener {
            mViewModel.markPrivateStatus()
        }
    }

    override fun statusUpdated() {
        setData()
    }
}
