/*
 * Walks phone sign-in through the chain of screens the app starts: the main screen's profile tab,
 * LoginActivity, PhoneNumberActivity (request 601), OTPActivity (602) and, for a new user,
 * EditProfileActivity (603). Each screen is built by Robolectric from the intent the previous one
 * started. Results are fed back by hand with receiveResult so that the finish chain can be checked
 * link by link. One-time codes come from the test server through server.otpFor, so a number must
 * have reached the code screen before its code is read.
 */
package com.privivik.app.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.editprofile.EditProfileActivity
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.otpactivity.OTPActivity
import com.privivik.app.ui.phonenumber.PhoneNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import com.privivik.app.deviceSetup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Sign in by phone number and one-time code, from the signed-out profile tab. */
class PhoneSignInTest : AppTest() {

    @Before
    fun likeOnADevice() = deviceSetup()

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    /**
     * The code screen has four single-digit fields; field i gets character i of the code, so the
     * code needs at least four characters or substring throws.
     */
    private fun typeCode(otp: OTPActivity, code: String) {
        listOf(R.id.etOtpOne, R.id.etOtpTwo, R.id.etOtpThree, R.id.etOtpFour).forEachIndexed { i, id ->
            otp.findViewById<EditText>(id)!!.setText(code.substring(i, i + 1))
        }
    }

    /**
     * The screen started for [requestCode]. Robolectric keeps one list of started screens for the
     * whole app, where the screens opened earlier still stand, so it is looked for by its code.
     */
    private fun startedForResult(activity: Activity, requestCode: Int): Intent {
        // Set inside the wait and read only after waitUntil returns, which happens once the
        // predicate has found a match.
        lateinit var intent: Intent
        waitUntil {
            // Drains the pending started-for-result entries until null. Entries with other request
            // codes are consumed and dropped on this pass.
            generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .firstOrNull { it.requestCode == requestCode }?.also { intent = it.intent } != null
        }
        return intent
    }

    /** Main screen, profile tab, "Sign in": the sign-in screen. */
    private fun openLogin(): Pair<org.robolectric.android.controller.ActivityController<MainActivity>, LoginActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        click(main.get(), R.id.llProfile)
        // The profile tab shows btnLogin only once its fragment is in place.
        waitUntil { main.get().findViewById<View>(R.id.btnLogin) != null }
        click(main.get(), R.id.btnLogin)
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The controller is returned too, so a test can pause and resume the main screen later.
        return main to Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    /** From the sign-in screen to the code screen for [phone]. */
    private fun openOtp(login: LoginActivity, phone: String): Triple<PhoneNumberActivity, Intent, OTPActivity> {
        // Without the ticked terms box, tvPhone only shows a toast, as the first test shows.
        login.findViewById<android.widget.CheckBox>(R.id.cbIAgree)!!.isChecked = true
        click(login, R.id.tvPhone)
        val phoneIntent = shadowOf(login).nextStartedActivityForResult
        // The start intent is returned so the final result can be fed back to the login screen
        // with the intent it used.
        assertEquals(601, phoneIntent.requestCode)
        val phoneScreen = Robolectric.buildActivity(PhoneNumberActivity::class.java, phoneIntent.intent).setup().get()
        phoneScreen.findViewById<EditText>(R.id.etPhone)!!.setText(phone)
        click(phoneScreen, R.id.btnVerifyNumber)
        val otpIntent = startedForResult(phoneScreen, 602)
        assertEquals(phone, otpIntent.getStringExtra("phone"))
        return Triple(phoneScreen, phoneIntent.intent, Robolectric.buildActivity(OTPActivity::class.java, otpIntent).setup().get())
    }

    @Test
    fun newUserSignsInByPhoneAndGoesOnToEditTheProfile() {
        PreferenceHelper.newInstance().clearPreference()
        val (_, login) = openLogin()

        click(login, R.id.tvPhone)
        // With the box unticked, the toast names the terms and no screen is started.
        assertEquals("Please accept " + login.getString(R.string.terms_conditions), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(login).nextStartedActivity)

        login.findViewById<android.widget.CheckBox>(R.id.cbIAgree)!!.isChecked = true
        click(login, R.id.tvPhone)
        val phoneScreen = Robolectric.buildActivity(PhoneNumberActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        // An empty number gives err_enter_phone; "98765 4321" with a space gives
        // err_incorrect_phone.
        click(phoneScreen, R.id.btnVerifyNumber)
        assertEquals(login.getString(R.string.err_enter_phone), ShadowToast.getTextOfLatestToast())
        phoneScreen.findViewById<EditText>(R.id.etPhone)!!.setText("98765 4321")
        click(phoneScreen, R.id.btnVerifyNumber)
        assertEquals(login.getString(R.string.err_incorrect_phone), ShadowToast.getTextOfLatestToast())

        val (phone, phoneIntent, otp) = openOtp(login, "9876543210")
        assertEquals("9876543210", otp.findViewById<android.widget.TextView>(R.id.tvPhoneValue)!!.text.toString())

        // a wrong code: the server's refusal is shown and nobody is signed in
        val wrong = server.otpFor("9876543210").map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        // The wrong code raises each digit by one mod 10, so "1290" becomes "2301" and differs
        // from the real code in every place. The toast count is taken first so the wait sees the
        // server's new refusal toast.
        val toasts = ShadowToast.shownToastCount()
        typeCode(otp, wrong)
        waitUntil { ShadowToast.shownToastCount() > toasts }
        assertFalse(otp.isFinishing)
        // An empty token means no session was stored.
        assertTrue(PreferenceHelper.newInstance().userLoginToken.isEmpty())

        // the resend control asks the server for a new code
        val beforeResend = ShadowToast.shownToastCount()
        click(otp, R.id.tvResendNewCode)
        waitUntil { ShadowToast.shownToastCount() > beforeResend }

        // otpFor is asked again after the resend, so the typed code is the current one.
        typeCode(otp, server.otpFor("9876543210"))
        // A new user is sent to profile editing with is_from_registration. The token is already
        // stored, but isLoggedIn stays false until the profile is saved.
        val edit = startedForResult(otp, 603)
        assertEquals(EditProfileActivity::class.java.name, edit.component!!.className)
        assertTrue(edit.getBooleanExtra("is_from_registration", false))
        assertTrue(PreferenceHelper.newInstance().userLoginToken.isNotEmpty())
        assertFalse(PreferenceHelper.newInstance().isLoggedIn())

        // the saved profile closes the chain back to where sign-in was asked
        val done = Intent().putExtra("finish", "yes")
        // Each screen gets RESULT_OK with finish "yes" for the intent it started, finishes, and
        // passes the same extra back, until the login screen finishes with RESULT_OK.
        shadowOf(otp).receiveResult(edit, Activity.RESULT_OK, done)
        assertTrue(otp.isFinishing)
        assertEquals("yes", shadowOf(otp).resultIntent.getStringExtra("finish"))
        shadowOf(phone).receiveResult(otp.intent, Activity.RESULT_OK, done)
        assertTrue(phone.isFinishing)
        shadowOf(login).receiveResult(phoneIntent, Activity.RESULT_OK, done)
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun knownUserIsSignedInAndTheProfileTabShowsTheProfile() {
        // Registers the number with the name "Ravi", then signs out, so the server knows the user
        // and the app starts signed out.
        signIn("9876500001", "Ravi")
        PreferenceHelper.newInstance().clearPreference()
        val (main, login) = openLogin()
        val (_, _, otp) = openOtp(login, "9876500001")
        typeCode(otp, server.otpFor("9876500001"))
        // A known user skips profile editing: the code screen finishes by itself with finish
        // "yes".
        waitUntil { otp.isFinishing }
        assertEquals("yes", shadowOf(otp).resultIntent.getStringExtra("finish"))
        assertTrue(PreferenceHelper.newInstance().isLoggedIn())
        assertEquals("Ravi", PreferenceHelper.newInstance().userData.name)

        // Pausing and resuming lets the profile tab redraw for the signed-in user.
        main.pause().resume()
        waitUntil { visibleTexts(main.get().window.decorView).contains("Ravi") }
    }
}

