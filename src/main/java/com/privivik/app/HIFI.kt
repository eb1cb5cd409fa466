/*
 * Initializes app-wide services when the process starts. onCreate first records the Application as
 * a static instance. It then configures, in order, the shared web API service with a disk cache,
 * the Twitter and Facebook SDKs, the StartApp ad SDK and PRDownloader, all before any activity is
 * created.
 */
package com.privivik.app

import android.app.Application
import android.util.Log
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.facebook.FacebookSdk
import com.privivik.app.network.WebAPIManager
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

class HIFI : Application() {
    companion object {
        @get:JvmName("instanceRef") @set:JvmName("instanceRefSet")
        lateinit var instance: HIFI
            private set

        @JvmStatic
        fun getInstance(): HIFI {
            return instance
        }

        private fun setInstance(instance: HIFI) {
            this.instance = instance
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Done first, so getInstance already returns this object while the setup below runs;
        // reading instance before this line throws, because it is lateinit.
        setInstance(this)

        // The cache limit is 10 * 1024 * 1024 = 10,485,760 bytes, kept under the app's cache
        // directory.
        WebAPIManager.getInstance().createService(cacheDir, (10 * 1024 * 1024).toLong())

        val config = TwitterConfig.Builder(this)
            .logger(DefaultLogger(Log.DEBUG))
            .twitterAuthConfig(
                TwitterAuthConfig(
                    getString(R.string.CONSUMER_KEY),
                    getString(R.string.CONSUMER_SECRET)
                )
            )
            .debug(true)
            .build()
        Twitter.initialize(config)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)
        StartAppAd.enableConsent(this, false)
        StartAppAd.disableSplash()

        //PRDownloader Initialization
        val downloaderConfig = PRDownloaderConfig.newBuilder()
            .setReadTimeout(30000)
            .setConnectTimeout(30000)
            .build()
        PRDownloader.initialize(applicationContext, downloaderConfig)


    }
}
