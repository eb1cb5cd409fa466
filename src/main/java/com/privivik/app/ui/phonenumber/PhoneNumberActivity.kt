/*
 * Screen where the user enters a mobile number and asks for it to be verified. The verify button
 * checks that the field holds exactly ten characters once spaces are removed. It then hands the
 * number to the view model's login call. When the view model reports success through the navigator
 * callback, openOtpActivity starts the OTP screen. A "finish" reply from that screen is passed
 * back to this screen's caller, and this screen closes.
 */
package com.privivik.app.ui.phonenumber

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityPhoneNumberBinding
import com.privivik.app.utils.Flow

class PhoneNumberActivity : BaseActivity<ActivityPhoneNumberBinding, PhoneNumberViewModel>(),
    PhoneNumberNavigator {

    lateinit var binding: ActivityPhoneNumberBinding
    /**
     * Assigned only inside getViewModel, so reading it before getViewModel has run throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: PhoneNumberViewModel


    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_number
    }

    override fun getViewModel(): PhoneNumberViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())[PhoneNumberViewModel::class.java]
        return mViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        // Needs getViewModel to have been called already, because that is the only place
        // mViewModel is set. Registering this screen as navigator lets login callbacks reach
        // openOtpActivity and the error handlers.
        mViewModel.setNavigator(this)
        setListener()
        setFullscreen()
    }

    private fun setListener() {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatButton>(R.id.btnVerifyNumber).setOnClickListener {
            // Sends "mobile_no" as the provider, leaves the six provider fields as empty strings,
            // and passes the space-stripped number, "android" and the stored FCM token, in the
            // order login declares them.
            if (isValid()) mViewModel.login(
                "mobile_no",
                "",
                "",
                "",
                "",
                "",
                findViewById<AppCompatEditText>(R.id.etPhone).text.toString().replace(" ", ""),
                "android",
                PreferenceHelper.newInstance().fcmToken
            )
        }
    }

    /**
     * Strips spaces before checking. "98765 43210" becomes 10 digits and passes, while "12345"
     * fails. Every failure shows an error and returns false, so no request is sent.
     */
    private fun isValid(): Boolean {
        when {
            // Checked before the length rule, so an empty or all-space field gets the enter-phone
            // message rather than the incorrect-phone one.
            findViewById<AppCompatEditText>(R.id.etPhone).text.toString().replace(" ", "").isEmpty()
            -> {
                showError(getString(R.string.err_enter_phone))
                return false
            }
            findViewById<AppCompatEditText>(R.id.etPhone).text.toString().replace(" ", "").length != 10
            -> {
                showError(getString(R.string.err_incorrect_phone))
                return false
            }
        }
        return true
    }

    override fun openOtpActivity(phone: String) {
        // Started for a result; the reply is handled in onActivityResult below.
        Flow.startOTPActivityWithResult(this@PhoneNumberActivity,phone)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 602 with a "finish" extra equal to "yes". Any other reply
        // leaves this screen open.
        if (requestCode == 602) {
            if (data != null){
                if (data.hasExtra("finish")){
                    if (data.getStringExtra("finish") == "yes"){
                        val resultIntent =  Intent()
                        // Forwards the same flag to this screen's caller with RESULT_OK before
                        // closing.
                        resultIntent.putExtra("finish","yes")
                        setResult(RESULT_OK,resultIntent)
                        finish()
                    }
                }
            }
        }
    }
}
