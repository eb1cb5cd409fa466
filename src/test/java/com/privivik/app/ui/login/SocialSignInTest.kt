/*
 * Each test starts from a fresh, signed-out LoginActivity with the terms box ticked, then drives
 * one provider. Provider screens are never run. The test takes the started-for-result intent,
 * checks its request code and feeds an answer back with receiveResult. The e-mail prompt is
 * reached by setting the Twitter fields on the activity and showing EmailDialogFragment directly.
 */
package com.privivik.app.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.webkit.WebView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.activity.WebActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.dialogue.EmailDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import com.privivik.app.deviceSetup
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Facebook, Google and Twitter sign-in, the e-mail prompt, and the terms page from sign-in. */
class SocialSignInTest : AppTest() {

    /**
     * Rebuilt before every test by openSignIn.
     */
    private lateinit var login: LoginActivity

    @Before
    fun openSignIn() {
        deviceSetup()
        PreferenceHelper.newInstance().clearPreference()
        login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Ticked so that the provider buttons get past the terms check.
        login.findViewById<CheckBox>(R.id.cbIAgree)!!.isChecked = true
    }

    private fun click(id: Int) = login.findViewById<View>(id)!!.performClick()

    @Test
    fun googleAnswerSignsInWithFirstAndLastName() {
        click(R.id.tvGmail)
        val request = shadowOf(login).nextStartedActivityForResult
        // Google sign-in is started with request code 7.
        assertEquals(7, request.requestCode)
        // Builds a Google account from JSON through the library's factory; its display name is
        // what the app stores as the user's name.
        val account = GoogleSignInAccount.zab(
            """{"id":"g-42","email":"john@mail.example","displayName":"John Smith","expirationTime":"9999999999",
               "obfuscatedIdentifier":"x","grantedScopes":[]}"""
        )
        // Shaped like the Google sign-in result, with the account and a success status under the
        // extra keys the library reads.
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, answer)
        // A finish with "yes" and a stored user show that the whole sign-in went through to the
        // server.
        waitUntil { login.isFinishing }
        assertEquals("yes", shadowOf(login).resultIntent.getStringExtra("finish"))
        assertTrue(PreferenceHelper.newInstance().isLoggedIn())
        assertEquals("John Smith", PreferenceHelper.newInstance().userData.name)
    }

    @Test
    fun facebookRunsToItsLoginScreenAndADenialIsShown() {
        click(R.id.tvFacebook)
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(64206, request.requestCode)
        // A cancelled result with no data gives the denial toast and leaves the screen open.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Denied perission of facebook", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun twitterWithoutAnAccountHereLeavesTheUserSignedOut() {
        click(R.id.tvTwitter)
        // Runs the posted work on the main looper; afterwards there is still no token and the
        // screen stays open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)
        assertTrue(PreferenceHelper.newInstance().userLoginToken.isEmpty())
    }

    @Test
    fun emailPromptRefusesBadAddressesThenSignsInWithTheProvider() {
        // what getTwitterData does when Twitter answers without an e-mail
        login.socialLoginFbOrTwitter = "twitter"
        login.socialIdTwitter = "tw-7"
        login.firstNameTwitter = "Mira"
        login.lastNameTwitter = "Das"
        // Shown under the tag "TAG" so it can be found again; idling creates its view.
        EmailDialogFragment.newInstance().show(login.supportFragmentManager, "TAG")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = login.supportFragmentManager.findFragmentByTag("TAG") as EmailDialogFragment
        val view = dialog.requireView()
        // An empty field, then "mira@", give the two error toasts. A full address signs in with
        // the Twitter fields, with the name shown as first and last name joined by a space.
        view.findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.etEmail)!!.setText("mira@")
        view.findViewById<View>(R.id.btnSubmit)!!.performClick()
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast())
        view.findViewById<EditText>(R.id.etEmail)!!.setText("mira@mail.example")
        view.findViewById<View>(R.id.btnSubmit)!!.performClick()
        waitUntil { login.isFinishing }
        assertEquals("Mira Das", PreferenceHelper.newInstance().userData.name)
        assertEquals("mira@mail.example", PreferenceHelper.newInstance().userData.email)
    }

    @Test
    fun termsOpenInTheWebPage() {
        // The terms link opens WebActivity with the terms title and URL, and its back button
        // finishes it.
        click(R.id.tvTerms)
        val intent = shadowOf(login).nextStartedActivity
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        assertEquals(login.getString(R.string.terms_conditions), web.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        assertEquals("https://vendor.example/terms-conditions", shadowOf(web.findViewById<WebView>(R.id.webview)!!).lastLoadedUrl)
        web.findViewById<View>(R.id.ivBack)!!.performClick()
        assertTrue(web.isFinishing)
    }
}
