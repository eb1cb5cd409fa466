/*
 * Runs the sign-in screen. Once the agreement box is ticked, the user can pick phone, Facebook,
 * Twitter or Google, and the Instagram button opens a dialog. Each social path collects an id, a
 * display name, an e-mail and sometimes a picture URL, then calls the view model's login with
 * "android" and the stored FCM token. When Facebook or Twitter gives no e-mail, an e-mail dialog
 * asks for one and onEnterEmail finishes the login from the saved fields. Results from launched
 * screens come back through onActivityResult, which routes them by request code, and
 * finishActivity signs out the named provider and closes the screen with finish="yes".
 */
package com.privivik.app.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.custom.AuthenticationDialogNew
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityLoginBinding
import com.privivik.app.dialogue.EmailDialogFragment
import com.privivik.app.listener.AuthenticationListener
import com.privivik.app.utils.Flow
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterApiClient
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient
import com.twitter.sdk.android.core.models.User

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import org.json.JSONException
import org.json.JSONObject

/**
 * The view model reaches this screen through LoginNavigator. The Google client reports connection
 * problems through OnConnectionFailedListener, and EnterEmailListner receives the e-mail typed
 * into the dialog.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>(), LoginNavigator
    , GoogleApiClient.OnConnectionFailedListener, AuthenticationListener, EmailDialogFragment.EnterEmailListner {

    private val TAG = "LoginActivity"
    // onActivityResult uses this request code to hand the result to callbackManager, which then
    // fires the callback registered in onFacebookClick.
    private val FACEBOOK_REQUEST_CODE: Int = 64206

    lateinit var mGoogleApiClient: GoogleApiClient


    // This code must differ from 601 and FACEBOOK_REQUEST_CODE, or the Google result would be
    // routed to the wrong branch of onActivityResult.
    internal val RC_SIGN_IN = 7
    lateinit var mLoginViewModel: LoginViewModel
    lateinit var binding: ActivityLoginBinding
    lateinit var callbackManager: CallbackManager

    lateinit var twitterAuthClient: TwitterAuthClient

    // getFBInformation fills these Facebook fields and onEnterEmail reads them again. They are
    // only overwritten when the Graph response has the key, so a value from an earlier attempt can
    // remain.
    private var fbFName = ""
    private var fbLName = ""
    private var fbEmail = ""
    private var fbId = ""
    var fbLink = ""
    // Set to "facebook" or "twitter" just before the e-mail dialog is shown. onEnterEmail treats
    // any value other than "facebook" as Twitter.
    var socialLoginFbOrTwitter=""


    // getTwitterData fills these, and onEnterEmail reads them when the Twitter account had no
    // e-mail.
    var socialIdTwitter = ""
    var firstNameTwitter = ""
    var lastNameTwitter = ""

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    // Besides returning the view model, this stores it in the lateinit mLoginViewModel, which
    // onCreate and every login path dereference.
    override fun getViewModel(): LoginViewModel {
        mLoginViewModel = ViewModelProvider(
            this,
            ViewModelProviderFactory.getInstance()
        ).get(LoginViewModel::class.java)

        return mLoginViewModel
    }

    override fun onTokenReceived(auth_token: String?) {


    }

    // A new dialog is created and stored on each Instagram click.
    lateinit var authDialog: AuthenticationDialogNew

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding

        // The navigator is set before any login can start, so the view model can call
        // finishActivity.
        mLoginViewModel.navigator = this

        setFullscreen()

        setListener()

        // The Google client must be built before signOutAllAccount, because googleSignOut reads
        // the lateinit mGoogleApiClient. callbackManager must exist before any Facebook click or
        // result.
        buildGoogleApiClient()
        initFBSdk()

        twitterAuthClient = TwitterAuthClient()
        signOutAllAccount()
        getKeyHash()

    }

    // Clears Google, Twitter and Facebook sessions so the screen starts with no provider signed
    // in. Because the Twitter session is cleared, onTwitterClick then goes through authorize.
    private fun signOutAllAccount() {
        googleSignOut()
        val twitterSessionManager =
            TwitterCore.getInstance().sessionManager
        twitterSessionManager.clearActiveSession()
        LoginManager.getInstance().logOut()
    }

    private fun googleSignOut() {
        Log.v(TAG, "googleSignOut: ")
        // Google sign-out only runs on a connected client. Otherwise this does nothing.
        if (mGoogleApiClient.isConnected) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                .setResultCallback { }
        }
    }

    // The phone, Facebook, Twitter and Gmail buttons act only after isAgree passes. The terms and
    // Instagram buttons are not gated.
    private fun setListener() {

        findViewById<AppCompatTextView>(R.id.tvPhone).setOnClickListener {


            if (isAgree()) {
                Flow.startPhoneNumberActivityWithResult(this)
            }

        }
        findViewById<AppCompatTextView>(R.id.tvFacebook).setOnClickListener {


            if (isAgree()) {

                onFacebookClick()

            }


        }
        findViewById<AppCompatTextView>(R.id.tvTwitter).setOnClickListener {


            if (isAgree()) {

                onTwitterClick()

            }


        }
        findViewById<AppCompatTextView>(R.id.tvGmail).setOnClickListener {
            if (isAgree()) {
                val signInIntent: Intent =
                    Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
                // The Google result returns through onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN)

            }
        }

        findViewById<AppCompatTextView>(R.id.tvTerms).setOnClickListener {


            Flow.startWebActivity(
                this,
                "terms"
            )


        }

        findViewById<AppCompatTextView>(R.id.tvInstagram).setOnClickListener {
            authDialog = AuthenticationDialogNew(this@LoginActivity, this@LoginActivity)
            authDialog.setCancelable(true)


            val window: Window? = authDialog.window
            // The dialog width is 90% of the screen, using integer math that divides first. For
            // example, 1085 px gives 1085/100 = 10, and 10*90 = 900.
            window?.setLayout(getWidth(this) / 100 * 90, WindowManager.LayoutParams.MATCH_PARENT)


            window?.setGravity(Gravity.CENTER)

            authDialog.show()

        }


    }

    // Returns the default display's width in pixels, read into DisplayMetrics through the window
    // service.
    fun getWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        val windowmanager =
            context
                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowmanager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    // Dispatches on requestCode in this order: phone screen, Google, Facebook, then everything
    // else to the Twitter auth client.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



        // 601: result of the phone number screen
        if (requestCode == 601) {
            if (data != null) {
                // When the phone screen reports finish="yes", that same flag is passed up to this
                // screen's caller and the login screen closes.
                if (data.hasExtra("finish")) {
                    if (data.getStringExtra("finish").equals("yes")) {
                        val intent = Intent()
                        intent.putExtra("finish", "yes")
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        } else if (requestCode == RC_SIGN_IN) {
            Log.v(TAG, "onActivityResult: google sign in ")


            val result =
                Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())


            result?.let {
                Log.v(
                    TAG,
                    "onActivityResult:google sign in resultCode ${result.status.statusCode} = ${result.status.statusMessage}"
                )
                handleSignInResult(result)
            }
        } else if (requestCode == FACEBOOK_REQUEST_CODE) {

            // Only RESULT_OK is forwarded to callbackManager. Any other result shows an error, and
            // the Facebook onCancel and onError callbacks are not reached through this path.
            if (resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            } else {
                showError("Denied perission of facebook")
            }

        } else {

            // Any unmatched request code goes here, and the Twitter client resolves the result of
            // its own authorize call.
            twitterAuthClient!!.onActivityResult(requestCode, resultCode, data)
        }

    }


    private fun initFBSdk() {
        callbackManager = CallbackManager.Factory.create()

    }

    // Logs the SHA hash of each app signing certificate
    fun getKeyHash() {
        // Both failures are swallowed, so nothing is logged when the package or the digest is
        // unavailable.
        try {
            val info: PackageInfo = packageManager.getPackageInfo(
                "com.privivik.app",
                PackageManager.GET_SIGNATURES
            );
            for (signature in info.signatures) {
                // A new digest per signature keeps the hashes of different certificates separate.
                val md: MessageDigest = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d(
                    "KeyHash:",
                    Base64.encodeToString(md.digest(), Base64.DEFAULT)
                );
            }
        } catch (e: PackageManager.NameNotFoundException) {

        } catch (e: NoSuchAlgorithmException) {

        }
    }

    // Login starts first and the callback is registered afterwards. The login result only arrives
    // later through onActivityResult and callbackManager, which then invokes this callback.
    private fun onFacebookClick() {

        LoginManager.getInstance()
            .logInWithReadPermissions(
                this,
                listOf("public_profile", "email")
            );

        LoginManager.getInstance()
            .registerCallback(
                callbackManager,
                object :
                    FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        // On success, the access token is used to fetch the profile, and login
                        // continues in getFBInformation.
                        loginResult?.accessToken?.let {

                            getFBInformation(it)
                        }
                    }

                    override fun onCancel() {
                        Log.v(TAG, "onCancel: ")
                        // Logging out on cancel or error leaves no Facebook session for the next
                        // attempt.
                        LoginManager.getInstance().logOut()
                    }

                    override fun onError(exception: FacebookException) {
                        Log.v(TAG, "onError: ${exception}")
                        LoginManager.getInstance().logOut()
                        Log.v(TAG, "onError: ")
                    }
                })
    }

    // Sends an asynchronous Graph "me" request with the fields set below. onCompleted then either
    // logs in or asks for an e-mail.
    private fun getFBInformation(accessToken: AccessToken) {
        val graphRequest = GraphRequest.newMeRequest(
            accessToken,
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
                    // With no JSON body, neither the login nor the e-mail dialog happens.
                    if (jsonObject == null) return

                    try {
                        if (jsonObject.has("first_name"))

                            fbFName = jsonObject.getString("first_name")

                        if (jsonObject.has("last_name"))

                            fbLName = jsonObject.getString("last_name")

                        if (jsonObject.has("email"))

                            fbEmail = jsonObject.getString("email")
                        if (jsonObject.has("id"))

                            fbId = jsonObject.getString("id")



                        // The picture URL comes from the current Profile at 200x200, not from the
                        // picture field requested in the parameters.
                        if (com.facebook.Profile.getCurrentProfile() != null) {
                            val profile = com.facebook.Profile.getCurrentProfile()
                            fbLink = profile!!.getProfilePictureUri(200, 200).toString()
                        }


                        // Without an e-mail from Facebook the user is asked to enter one
                        if (fbEmail.isEmpty()) {
                            socialLoginFbOrTwitter="facebook"
                            EmailDialogFragment.newInstance().show(
                                supportFragmentManager,
                                "TAG"
                            )
                        } else
                            mLoginViewModel.login(
                                "facebook",
                                fbId,
                                "$fbFName $fbLName",
                                fbEmail,
                                fbLink,
                                "",
                                "",
                                "android",
                                PreferenceHelper.newInstance().getFcmToken()
                            )


                    } catch (e: JSONException) {
                        // A JSON error skips both the login and the dialog, but the detail log
                        // below still runs.
                        e.printStackTrace()
                    }

                    Log.v(
                        TAG,
                        "onCompleted: detail - $fbId::$fbFName::$fbLName::$fbEmail"
                    )
                }

            })
        // The comma-separated field list tells the Graph request which user fields to return.
        val parameters = Bundle()
        parameters.putString(
            "fields",
            "id, first_name, last_name, email,picture.type(large)"
        )
        graphRequest.parameters = parameters
        graphRequest.executeAsync()
    }


    // requestEmail makes the signed-in account carry an e-mail. enableAutoManage ties the client
    // to this activity and sends failures to onConnectionFailed.
    private fun buildGoogleApiClient() {

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()

            .build()
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .enableAutoManage(this, this)
            .addApi(
                Auth.GOOGLE_SIGN_IN_API,
                gso
            ).build()

    }

    // The provider is compared case-insensitively and only that provider is signed out. Any other
    // value skips sign-out and just returns finish="yes" to the caller.
    override fun finishActivity(provider: String) {
        if (provider.equals("facebook", true)) {
            LoginManager.getInstance().logOut()
        } else if (provider.equals("google", true)) {
            googleSignOut()
        } else if (provider.equals("twitter", true)) {
            val twitterSessionManager =
                TwitterCore.getInstance().sessionManager
            twitterSessionManager.clearActiveSession()
        }
        val intent = Intent()
        intent.putExtra("finish", "yes")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Reuses an active Twitter session if one exists, otherwise authorizes. The authorize result
    // comes back through the last branch of onActivityResult.
    fun onTwitterClick() {


        val twitterSession =
            TwitterCore.getInstance().sessionManager.activeSession


        if (twitterSession == null) {
            twitterAuthClient!!.authorize(
                this,
                object : Callback<TwitterSession>() {
                    override fun success(result: Result<TwitterSession>) {
                        getTwitterData(result.data)
                    }

                    override fun failure(e: TwitterException) {
                        Log.e("Twitter", "Failed to authenticate user " + e.localizedMessage)
                    }
                })
        } else {
            getTwitterData(twitterSession)
        }
    }

    private fun getTwitterData(twitterSession: TwitterSession) {
        // Builds an API client for the session and asks the account service for the verified user.
        // The rest of the flow runs in the asynchronous callback.
        val twitterApiClient = TwitterApiClient(twitterSession);
        val call = twitterApiClient.accountService.verifyCredentials(true, false, true);
        call.enqueue(object : Callback<User>() {
            override fun success(result: Result<User>?) {
                // A null result or null user data skips everything, so no login and no dialog
                // happen.
                result?.data?.let { result.data }?.let {

                    socialIdTwitter = it.idStr
                    try {
                        // The name is split on spaces. For example, "Ann Lee Smith" gives "Ann"
                        // and "Lee" and drops "Smith". A single word like "Ann" makes get(1)
                        // throw, and the catch keeps the whole name as first name with an empty
                        // last name.
                        firstNameTwitter = it.name.split(" ").get(0)
                        lastNameTwitter = it.name.split(" ").get(1)
                    } catch (e: Exception) {

                        firstNameTwitter = it.name
                        lastNameTwitter = ""
                    }

                    val email = it.email

                    // An empty e-mail opens the dialog, and onEnterEmail completes the Twitter
                    // login with the fields saved above.
                    if (email.isEmpty()) {
                        socialLoginFbOrTwitter="twitter"

                        EmailDialogFragment.newInstance().show(
                            supportFragmentManager,
                            "TAG"
                        )

                    } else {
                        mLoginViewModel.login(
                            "twitter",
                            socialIdTwitter,
                            "$firstNameTwitter $lastNameTwitter",
                            email,
                            "",
                            "",
                            "",
                            "android",
                            PreferenceHelper.newInstance().getFcmToken()
                        )
                    }


                }
            }

            override fun failure(exception: TwitterException) {

                Log.e("Twitter", "Failed to get user data " + exception.localizedMessage)

            }
        })

    }

    // Only a successful result with an account leads to login. A failed result is just logged.
    private fun handleSignInResult(result: GoogleSignInResult?) {
        Log.d(TAG, "handleSignInResult:" + result!!.isSuccess)
        if (result.isSuccess) {


            val acct: GoogleSignInAccount? = result?.getSignInAccount()

            acct?.apply {
                Log.e(TAG, "display name: " + displayName)
                // The display name is split on spaces. For example, "Ann Lee Smith" gives first
                // "Ann" and last "Lee". A single word leaves last_name empty because size is 1.
                var array = displayName.toString().split(" ")
                var first_name = ""
                var last_name = ""
                if (!TextUtils.isEmpty(array[0])) {

                    first_name = array[0]
                }
                if (array.size > 1) {

                    last_name = array[1]
                }

                var email = this.email.toString()


                // A missing photo is sent as an empty URL.
                var url = photoUrl?.toString() ?: ""
                Log.v(
                    TAG,
                    "Id: ${id},tokenId: ${idToken},Name: ${first_name}, etEmail: ${email}"
                )

                // The Google call sends the account id, first and last name joined by a space, the
                // e-mail and the photo URL, with two empty arguments as in the other providers.
                mLoginViewModel.login(
                    "google",
                    id.toString(),
                    "$first_name $last_name",
                    email,
                    url,
                    "",
                    "",
                    "android",
                    PreferenceHelper.newInstance().getFcmToken()
                )


            }

        } else {
            Log.v(TAG, "handleSignInResult: else part")
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.v(TAG, "onConnectionFailed: ${connectionResult}")
    }

    override fun onStart() {
        super.onStart()
    }

    // Shows a long toast naming the terms and returns false while the checkbox is unticked.
    internal fun isAgree(): Boolean {

        if (!findViewById<AppCompatCheckBox>(R.id.cbIAgree).isChecked) {
            Toast.makeText(
                this,
                "Please accept " + getString(R.string.terms_conditions),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        return true

    }

    // Finishes the login that was waiting for an e-mail, using the fields saved by
    // getFBInformation or getTwitterData. The provider is chosen by socialLoginFbOrTwitter.
    override fun onEnterEmail(email: String) {
        if(socialLoginFbOrTwitter=="facebook")
        mLoginViewModel.login(
            "facebook", fbId, "$fbFName $fbLName",
            email, fbLink, "", "", "android", PreferenceHelper.newInstance().
            getFcmToken()
        )
        else
            mLoginViewModel.login(
                "twitter",
                socialIdTwitter,
                "$firstNameTwitter $lastNameTwitter",
                email,
                "",
                "",
                "",
                "android",
                PreferenceHelper.newInstance().getFcmToken()


            )


    }


}
