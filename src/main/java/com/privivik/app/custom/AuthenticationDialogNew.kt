/*
 * Builds its WebView in onCreate, loads the authorize address built from string resources, and
 * checks each navigation in shouldOverrideUrlLoading. The first address that starts with the
 * redirect URL ends the dialog, whether or not a token was found.
 */
package com.privivik.app.custom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.privivik.app.R
import com.privivik.app.listener.AuthenticationListener

/**
 * Instagram sign-in in a web page: opens the authorize page and, when Instagram redirects back
 * with "access_token=" in the address, hands the token to the listener and closes.
 */
class AuthenticationDialogNew(context: Context, private val listener: AuthenticationListener) : Dialog(context) {

    private val redirectUrl = context.getString(R.string.account_instagram_redirect_url)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(context)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith(redirectUrl)) {
                    // Example: a redirect ending in "#access_token=abc&x=1" gives "abc"; without
                    // the marker, substringAfter returns "" and the listener is not called.
                    val token = url.substringAfter("access_token=", "").substringBefore('&')
                    if (token.isNotEmpty()) listener.onTokenReceived(token)
                    dismiss()
                    return true
                }
                // Returning false lets the WebView load any other address itself.
                return false
            }
        }
        webView.loadUrl(
            context.getString(R.string.account_instagram_auth_url) + "?client_id=" + context.getString(R.string.account_instagram_client_id) +
                    "&redirect_uri=" + redirectUrl + "&response_type=token"
        )
    }
}
