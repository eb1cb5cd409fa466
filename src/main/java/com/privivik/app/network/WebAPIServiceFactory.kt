package com.privivik.app.network

import com.google.gson.Gson
import com.privivik.app.data.PreferenceHelper
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * Builds the Retrofit service. The backend and the song search are settings, pointing at the
 * stand-in server on this machine (stubs/server) unless a run sets them otherwise. The signed-in
 * user's token goes with every request as a bearer token.
 */
object WebAPIServiceFactory {

    var baseUrl = "http://127.0.0.1:8080/api/"
    var deezerSearchUrl = "http://127.0.0.1:8080/deezer/search"

    fun makeServiceFactory(cacheDir: File, cacheSize: Long): WebAPIService {
        val client = OkHttpClient.Builder()
            .cache(Cache(cacheDir, cacheSize))
            .addInterceptor { chain ->
                val token = PreferenceHelper.newInstance().userLoginToken
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(WebAPIService::class.java)
    }
}
