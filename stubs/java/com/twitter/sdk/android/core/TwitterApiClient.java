// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient (Twitter Kit is not served by a registry).
// There is no Twitter account here: every call fails, and its callback comes on the main thread.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private final AccountService accountService;

    public TwitterApiClient(TwitterSession session) {
        Handler main = new Handler(Looper.getMainLooper());
        OkHttpClient offline = new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("no Twitter account on this device");
        }).build();
        accountService = new Retrofit.Builder().baseUrl("https://api.twitter.com/").client(offline)
                .callbackExecutor(main::post).addConverterFactory(GsonConverterFactory.create())
                .build().create(AccountService.class);
    }

    public AccountService getAccountService() {
        return accountService;
    }
}
