package com.privivik.app.ui.homefragment

import android.os.Looper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.adapter.TimelineVideoViewHolder
import com.privivik.app.ui.foryouvideolistfragment.ForYouVideoListFragment
import com.privivik.app.ui.mainactivity.MainActivity
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The home area's helpers over AppTest: the main screen, its Home tab and For You feed, a feed
 * row, a pull to refresh, and reading a post back from the server.
 */
abstract class HomeAreaTest : AppTest() {

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun home(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fl_container) as HomeFragment

    fun forYou(main: MainActivity) =
        home(main).childFragmentManager.findFragmentById(R.id.flHomeContainer) as ForYouVideoListFragment

    /** The For You feed of a new main screen, once its first page (at least rows long) has arrived. */
    fun forYouFeed(rows: Int): ForYouVideoListFragment {
        val feed = forYou(startMain())
        waitUntil { feed.adapter.itemCount >= rows && !feed.mViewModel.isLoading }
        return feed
    }

    fun row(feed: ForYouVideoListFragment, position: Int): TimelineVideoViewHolder {
        val rv = feed.getViewDataBinding().rvVideoForYou
        rv.scrollToPosition(position)
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        return rv.findViewHolderForAdapterPosition(position) as TimelineVideoViewHolder
    }

    /** Like waitUntil, and moves the clock too: ExoPlayer's work is timed by it. */
    fun playUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met within 15000 ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** What the user's pull does: the refresh layout tells its listener. */
    fun pullToRefresh(srl: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        srl.isRefreshing = true
        (field.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** A post as the server now has it (video/details), read as the given user. */
    fun details(id: String, token: String? = null): JsonObject = get("video/details/$id", token).getAsJsonObject("data")

    /** The newest video of a user, as the server lists it. */
    fun newestVideoId(userId: String): String =
        get("video/user/$userId").getAsJsonArray("data")[0].asJsonObject["id"].asString

    /** A multipart call as another phone makes it, for answers that are not LoginResponse. */
    fun send(path: String, token: String, vararg parts: Pair<String, String>): JsonObject {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        parts.forEach { body.addFormDataPart(it.first, it.second) }
        val request = Request.Builder().url(server.baseUrl() + path).post(body.build()).header("Authorization", "Bearer $token")
        OkHttpClient().newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject
        }
    }

    fun get(path: String, token: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
        token?.let { request.header("Authorization", "Bearer $it") }
        OkHttpClient().newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject
        }
    }
}
