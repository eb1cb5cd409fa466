package com.privivik.app

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What a device gives and Robolectric does not: the manifest's provider that starts the Facebook
 * SDK, and the app's signing certificate (the sign-in screen logs its hash).
 */
fun AppTest.deviceSetup() {
    Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
        arrayOf(android.content.pm.Signature("3082"))
}

/** Another phone calls the server: a POST of text parts, the answer as JSON. */
fun AppTest.call(path: String, token: String?, vararg parts: Pair<String, String>): JSONObject {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("_", "")
    parts.forEach { body.addFormDataPart(it.first, it.second) }
    val request = Request.Builder().url(AppTest.server.baseUrl() + path).post(body.build())
    token?.let { request.header("Authorization", "Bearer $it") }
    OkHttpClient().newCall(request.build()).execute().use { return JSONObject(it.body()!!.string()) }
}

/** Another phone reads from the server: a GET, the answer as JSON. */
fun AppTest.read(path: String, token: String?): JSONObject {
    val request = Request.Builder().url(AppTest.server.baseUrl() + path)
    token?.let { request.header("Authorization", "Bearer $it") }
    OkHttpClient().newCall(request.build()).execute().use { return JSONObject(it.body()!!.string()) }
}
