/*
 * Shows one of several static web pages in a full-screen WebView. The page is chosen by the
 * "web-page" string extra of the launching intent. onCreate inflates the layout and calls setData,
 * which maps that key to a URL and a title string and configures the WebView. It then calls
 * setFullscreen to set the window flags, and the back image finishes the activity. MyBrowser keeps
 * link navigation inside the same WebView.
 */
package com.privivik.app.activity

import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.privivik.app.R

/**
 * Static Pages like About us, Privacy Policy, Terms & Conditions
 */
class WebActivity : AppCompatActivity() {

    /**
     * The getter reads the intent on every access, so the initial empty value is never returned; a
     * missing extra becomes the text "null" through toString.
     */
    var webPage = ""
        get() = intent.extras?.getString("web-page").toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        setData()
        setFullscreen()
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    fun setData(){
        // A key that matches no branch loads nothing and leaves the title as laid out, but the
        // WebView settings below are still applied.
        when(webPage){
            "support"->{
                findViewById<WebView>(R.id.webview).loadUrl("https://vendor.example/about-us/")
                findViewById<AppCompatTextView>(R.id.tvTitle).text=resources.getString(R.string.about_us)
            }
            "privacy"->{
                findViewById<WebView>(R.id.webview).loadUrl("https://vendor.example/privacy-policy")
                findViewById<AppCompatTextView>(R.id.tvTitle).text=resources.getString(R.string.privacy_policy)
            }
            "feedback"->{
                findViewById<WebView>(R.id.webview).loadUrl("https://www.google.co.in/")
                findViewById<AppCompatTextView>(R.id.tvTitle).text=resources.getString(R.string.feedback)
            }
            "terms"->{
                findViewById<WebView>(R.id.webview).loadUrl("https://vendor.example/terms-conditions")
                findViewById<AppCompatTextView>(R.id.tvTitle).text=resources.getString(R.string.terms_conditions)
            }
        }
        findViewById<WebView>(R.id.webview).webViewClient = MyBrowser()
        findViewById<WebView>(R.id.webview).settings.loadsImagesAutomatically = true
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
    }

    fun setFullscreen() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private inner class MyBrowser : WebViewClient() {
        /**
         * Returning true tells the WebView that the app handled the navigation itself, which it
         * does by loading the url into this same view.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }
}
