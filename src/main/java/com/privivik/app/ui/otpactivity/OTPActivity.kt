/*
 * Shows a four-field code entry screen for the number passed in the "phone" extra and hands the
 * entered code to OTPViewModel for checking. Typing moves focus forward through the fields, and a
 * digit in the fourth field joins all four and starts verification. The activity is the view
 * model's OTPNavigator: the view model calls back here to open profile editing, to finish, or to
 * resend. Every way this screen closes itself returns RESULT_OK with the extra finish="yes",
 * including when it passes on such a result from the profile editor under request code 603.
 */
package com.privivik.app.ui.otpactivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.custom.ChatEditText
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityOtpBinding
import com.privivik.app.listener.MyTextWatcher
import com.privivik.app.utils.Flow
import com.privivik.app.utils.Utils

class OTPActivity : BaseActivity<ActivityOtpBinding, OTPViewModel>(), OTPNavigator {

    lateinit var binding: ActivityOtpBinding
    lateinit var mViewModel: OTPViewModel

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_otp
    }


    /**
     * Stores the instance in mViewModel, the field every other method here reads; that field is
     * lateinit, so any use before this method has run throws.
     */
    override fun getViewModel(): OTPViewModel {

        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
            OTPViewModel::class.java
        )
        return mViewModel
    }

    /**
     * Read from the intent on each call, so verifyOtp and resendOtp both send the number this
     * activity was started with; with no extras at all it returns an empty string.
     */
    private fun getPhone(): String {
        val bundle = intent.extras
        return if (bundle != null) {
            bundle.getString("phone").toString()
        } else {
            ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        // Must happen before any watcher can fire, because the view model reaches both its
        // connectivity check and its results through the navigator and skips them while it is
        // null.
        mViewModel.setNavigator(this)
        addTextWatcher()
        setData()

        setFullscreen()
        Utils.showKeyboard(this)

        findViewById<ChatEditText>(R.id.etOtpOne).requestFocus()

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    private fun setData() {
        findViewById<AppCompatTextView>(R.id.tvPhoneValue).text = getPhone()
    }

    // Typing a digit moves focus forward; backspace clears the previous field and moves focus back.
    private fun addTextWatcher() {

        findViewById<ChatEditText>(R.id.etOtpOne).addTextChangedListener(object : MyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Tests the field's whole text rather than the change, so deleting its digit
                // leaves focus where it is.
                if (findViewById<ChatEditText>(R.id.etOtpOne).text.toString().isNotEmpty()) {
                    findViewById<ChatEditText>(R.id.etOtpTwo).requestFocus()
                }
            }

        })


        findViewById<ChatEditText>(R.id.etOtpTwo).addTextChangedListener(object : MyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<ChatEditText>(R.id.etOtpTwo).text.toString().isNotEmpty()) {
                    findViewById<ChatEditText>(R.id.etOtpTwo).setTextColor(
                        ContextCompat.getColor(
                            this@OTPActivity,
                            R.color.white
                        )
                    )
                    findViewById<ChatEditText>(R.id.etOtpThree).requestFocus()
                }
            }

        })

        // Returning false leaves the key event unconsumed, so the field still handles the delete
        // key itself after the previous field is cleared.
        findViewById<ChatEditText>(R.id.etOtpTwo).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Only key-down is acted on, so the up event of the same press does not repeat the
                // clear and refocus.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        findViewById<ChatEditText>(R.id.etOtpOne).setText("")
                        findViewById<ChatEditText>(R.id.etOtpOne).requestFocus()
                    }
                }
                return false
            }
        })


        findViewById<ChatEditText>(R.id.etOtpThree).addTextChangedListener(object :
            MyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<ChatEditText>(R.id.etOtpThree).text.toString().isNotEmpty()) {
                    findViewById<ChatEditText>(R.id.etOtpThree).setTextColor(
                        ContextCompat.getColor(
                            this@OTPActivity,
                            R.color.white
                        )
                    )
                    findViewById<ChatEditText>(R.id.etOtpFour).requestFocus()
                }
            }

        })

        findViewById<ChatEditText>(R.id.etOtpThree).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        findViewById<ChatEditText>(R.id.etOtpTwo).setText("")
                        findViewById<ChatEditText>(R.id.etOtpTwo).requestFocus()
                    }
                }
                return false
            }
        })


        // Only the fourth field triggers verification, and it does so as soon as it becomes
        // non-empty, whatever the other three hold.
        findViewById<ChatEditText>(R.id.etOtpFour).addTextChangedListener(object : MyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (findViewById<ChatEditText>(R.id.etOtpFour).text.toString().isNotEmpty()) {
                    verifyOtp()
                }
            }
        })

        findViewById<ChatEditText>(R.id.etOtpFour).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        findViewById<ChatEditText>(R.id.etOtpThree).setText("")
                        findViewById<ChatEditText>(R.id.etOtpThree).requestFocus()
                    }
                }
                return false
            }
        })

    }

    /**
     * Joins the fields in order, e.g. "4","0","7","1" gives "4071"; an empty field adds nothing,
     * so a shorter string is sent as it stands.
     */
    fun verifyOtp() {
        val otp =
            findViewById<ChatEditText>(R.id.etOtpOne).text.toString() + findViewById<ChatEditText>(
                R.id.etOtpTwo
            ).text.toString() + findViewById<ChatEditText>(
                R.id.etOtpThree
            ).text.toString() + findViewById<ChatEditText>(
                R.id.etOtpFour
            ).text.toString()
        mViewModel.verifyOtp(getPhone(), otp)
    }

    /**
     * With no stored name the profile editor is started, yet this activity still returns RESULT_OK
     * and finishes straight after.
     */
    override fun checkWhichActivityToOpen() {
        if (PreferenceHelper.newInstance().userData.name.isEmpty()) {
            Flow.startEditProfileActivityWithResult(this, true)
        }
        val intent = Intent()
        intent.putExtra("finish", "yes")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun openEditProfileActivity() {
        Flow.startEditProfileActivityWithResult(this, true)
    }

    override fun finishActivity() {
        val intent = Intent()
        intent.putExtra("finish", "yes")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Reached from OTPViewModel.resendOtp; it routes back to reSendOtp because the phone number is
     * read from this activity's intent.
     */
    override fun resendOtp() {
        mViewModel.reSendOtp(getPhone())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request code 603 whose finish extra equals "yes" closes this screen;
        // any other result leaves the user on code entry.
        if (requestCode == 603 && data != null) {
            if (data.hasExtra("finish") && data.getStringExtra("finish") == "yes") {
                val intent = Intent()
                intent.putExtra("finish", "yes")
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
