package com.privivik.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.Gson
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.WebAPIServiceFactory
import com.privivik.app.network.response.LoginData
import com.privivik.app.network.response.LoginResponse
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File
import java.util.concurrent.Executor

/**
 * The shared base of the app's tests: one stand-in server per test class, the app's URLs pointed
 * at it, WorkManager running its work at once, and helpers that wait on the main looper, sign a
 * user in and post through the server's API as another phone would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }

        private val http = OkHttpClient()
        private var sampleVideo: File? = null
    }

    val app: HIFI get() = RuntimeEnvironment.getApplication() as HIFI

    @Before
    fun pointAppAtServer() {
        WebAPIServiceFactory.baseUrl = server.baseUrl()
        WebAPIServiceFactory.deezerSearchUrl = server.deezerSearchUrl()
        WebAPIManager.getInstance().createService(app.cacheDir, 10L * 1024 * 1024)
        // Robolectric names no process: WorkManager is told that this is the app's own, where it runs work.
        val now = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(now).setTaskExecutor(now).setDefaultProcessName(app.packageName).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    @After
    fun releaseWorkManager() {
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the main looper (and lets the io threads work) until the condition holds. */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs a user up by phone through the server, as the phone and code screens do, and stores it in the app. */
    fun signIn(mobileNo: String, name: String): LoginData {
        post("login", null, "provider" to "mobile_no", "provider_id" to "", "provider_name" to "", "provider_email" to "",
            "provider_avatar" to "", "provider_mobile_no" to "", "mobile_no" to mobileNo, "device_type" to "android", "device_token" to "")
        val token = post("verify-otp", null, "mobile_no" to mobileNo, "otp" to server.otpFor(mobileNo)).data!!.token
        val user = post("update-profile", token, "name" to name, "username" to "", "email" to "", "mobile_no" to mobileNo,
            "instagram_id" to "", "youtube_id" to "").data!!
        user.token = token
        val pref = PreferenceHelper.newInstance()
        pref.saveUserData(user)
        pref.userLoginToken = token
        pref.setLoggedIn(true)
        return user
    }

    /** Another user's phone posts a short video (a test pattern with a tone, made by ffmpeg). */
    fun postVideo(token: String, description: String) {
        post("video/store", token, "description" to description, "active" to "1", "audio_title" to "", "audio_description" to "",
            "audio_source" to "", "system_audio_id" to "", "is_duetable" to "1", "is_dueted" to "0", files = listOf("file" to video()))
    }

    /** Another user's phone posts a picture (the first frame of the sample video). */
    fun postImage(token: String, description: String) {
        val image = File(video().parentFile, "sample.jpg")
        if (!image.exists()) ffmpeg("-i", video().path, "-frames:v", "1", image.path)
        post("image/store", token, "description" to description, "active" to "1", files = listOf("file" to image))
    }

    fun post(path: String, token: String?, vararg parts: Pair<String, String?>, files: List<Pair<String, File>> = emptyList()): LoginResponse {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        parts.forEach { body.addFormDataPart(it.first, it.second ?: "") }
        files.forEach { body.addFormDataPart(it.first, it.second.name, RequestBody.create(MediaType.parse("*/*"), it.second)) }
        val request = Request.Builder().url(server.baseUrl() + path).post(body.build())
        token?.let { request.header("Authorization", "Bearer $it") }
        http.newCall(request.build()).execute().use { return Gson().fromJson(it.body()!!.string(), LoginResponse::class.java) }
    }

    private fun video(): File {
        sampleVideo?.let { if (it.exists()) return it }
        val file = File.createTempFile("sample", ".mp4")
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x568:rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
            "-t", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", file.path)
        sampleVideo = file
        return file
    }

    private fun ffmpeg(vararg args: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).inheritIO().start()
        check(process.waitFor() == 0) { "ffmpeg failed" }
    }
}
