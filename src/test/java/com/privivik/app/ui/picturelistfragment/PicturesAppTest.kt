package com.privivik.app.ui.picturelistfragment

import android.os.Environment
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.adapter.PictureViewHolder
import com.privivik.app.fragment.ImageMoreBottomSheetFragment
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.picmainfragment.PicMainFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment

/** What the pictures tests share: the Pictures tab opened from the main screen, its rows and its sheet. */
abstract class PicturesAppTest : AppTest() {

    lateinit var main: MainActivity

    /**
     * Where the host differs from a device: the public folders lie outside the external storage
     * root, and FileProvider keeps the roots of an earlier test's folders.
     */
    @Before
    fun actLikeADevice() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The main screen, then the Pictures tab (llSearch), with its first page loaded. */
    fun openPictures(): PictureListFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.llSearch)!!.performClick()
        waitUntil { picMain()?.childFragmentManager?.fragments?.any { it is PictureListFragment && it.view != null } == true }
        val list = picMain()!!.childFragmentManager.fragments.filterIsInstance<PictureListFragment>().first()
        waitUntil { !list.mViewModel.getIsLoading().get() }
        return list
    }

    fun picMain(): PicMainFragment? = main.supportFragmentManager.fragments.filterIsInstance<PicMainFragment>().firstOrNull()

    fun rows(list: PictureListFragment): RecyclerView = list.requireView().findViewById<RecyclerView>(R.id.rvVideoForYou)!!

    fun row(list: PictureListFragment, position: Int): PictureViewHolder {
        rows(list).scrollToPosition(position)
        waitUntil { rows(list).findViewHolderForAdapterPosition(position) != null }
        return rows(list).findViewHolderForAdapterPosition(position) as PictureViewHolder
    }

    /** A pull on the list, as the swipe gesture ends. */
    fun pullToRefresh(list: PictureListFragment) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(list.requireView().findViewById<View>(R.id.srlForYou)!!) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil { !list.mViewModel.getIsLoading().get() }
    }

    /** The more sheet opened from a row's ivMore. */
    fun openSheet(list: PictureListFragment, position: Int): ImageMoreBottomSheetFragment {
        row(list, position).ivMore.performClick()
        waitUntil { list.childFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment")?.isResumed == true }
        return list.childFragmentManager.findFragmentByTag("Bottom Sheet Dialog Fragment") as ImageMoreBottomSheetFragment
    }

    /** A call to the server as another phone would make it: GET without parts, else a multipart POST. */
    fun api(path: String, token: String?, vararg parts: Pair<String, String>): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
        if (parts.isNotEmpty()) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            parts.forEach { body.addFormDataPart(it.first, it.second) }
            request.post(body.build())
        }
        token?.let { request.header("Authorization", "Bearer $it") }
        OkHttpClient().newCall(request.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** The id of a user's newest picture. */
    fun newestPicture(userId: String): String =
        api("image/user/$userId?page=1", null)["data"].asJsonArray[0].asJsonObject["id"].asString
}
