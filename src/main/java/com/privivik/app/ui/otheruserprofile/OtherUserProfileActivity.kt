/*
 * Shows another user's profile: header details, a follow button, social links and a three-column
 * grid that switches between that user's videos and images, with paged loading. The view model
 * loads the profile and the lists, and reports back through the navigator callbacks that this
 * activity implements. Both tabs share one RecyclerView, the view model's PAGE counter and the
 * isLoadMore flag, so switching tab swaps the adapter and restarts at page 1. Later pages are
 * requested from the scroll listener, which appends a progress placeholder row; setVideos or
 * setImages removes that row when the page arrives. userDataGloble keeps the last loaded profile,
 * and the follow toggle, social buttons and settings visibility all read from it.
 */
package com.privivik.app.ui.otheruserprofile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.ProfileImageAdapter
import com.privivik.app.adapter.ProfileVideosAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.custom.FilterRecyclerView
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityOtherUserProfileBinding
import com.privivik.app.network.response.LoginData
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.invisible
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import com.startapp.sdk.adsbase.StartAppAd

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import com.privivik.app.BR
import com.privivik.app.R

class OtherUserProfileActivity : BaseActivity<ActivityOtherUserProfileBinding, OtherUserProfileViewModel>(),
    OtherUserProfileNavigator {

    // Always read from the "user_id" intent extra
    var userId: String = ""
        get() = (intent.extras?.getString("user_id")).toString()
    /**
     * True while a later page is being fetched, from loadMoreItems until setVideos or setImages
     * receives the result. The scroll listener reads it through isLoading.
     */
    var isLoadMore = false
    lateinit var profileVideosAdapter: ProfileVideosAdapter
    lateinit var profileImageAdapter: ProfileImageAdapter
    private lateinit var mViewModel: OtherUserProfileViewModel
    lateinit var binding: ActivityOtherUserProfileBinding
    /**
     * Copied from the view model by setHasMorePages, and checked before any further page is
     * requested.
     */
    var hasMorePagesGloble = false
    /**
     * Starts as an empty LoginData and is replaced by displayUserData, so handlers that fire
     * before the profile arrives see default values.
     */
    var userDataGloble = LoginData()
    /**
     * Cleared in onStop. Once a CompositeDisposable is disposed, RxJava disposes anything added to
     * it afterwards straight away.
     */
    var compositeDisposable = CompositeDisposable()

    override fun getViewModel(): OtherUserProfileViewModel {
        // mViewModel is assigned only here, so this must run before onCreate reads mViewModel, or
        // the lateinit access throws.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance())[OtherUserProfileViewModel::class.java]
        return mViewModel
    }

    override fun getBindingVariable(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.activity_other_user_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        // The navigator must be set before getProfile and the list requests below, because their
        // results arrive through it.
        mViewModel.navigator = this
        setListener()

        setRecyclerView()
        setFullscreen()
        mViewModel.getProfile(userId)

        // The click runs the llVideo listener installed by setListener above. It selects the video
        // tab, attaches the video adapter and loads page 1, so setListener and setRecyclerView
        // must come first.
        findViewById<LinearLayout>(R.id.llVideo).performClick()
    }

    override fun onResume() {
        super.onResume()
        setData()
    }

    private fun setListener() {
        findViewById<LinearLayout>(R.id.llVideo).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so it does not reload the
            // list or add another scroll listener.
            if (!findViewById<LinearLayout>(R.id.llVideo).isSelected) {
                findViewById<LinearLayout>(R.id.llVideo).isSelected = true
                findViewById<LinearLayout>(R.id.llPics).isSelected = false
                setVideoAdapter()
                initScrollListener()
                // PAGE goes back to 1 and isLoadMore to false, so setVideos takes its
                // replace-and-scroll-to-top branch instead of appending to the other tab's items.
                mViewModel.PAGE = 1
                isLoadMore = false
                mViewModel.videoListByUser(userId, isLoadMore)
            }
        }

        findViewById<LinearLayout>(R.id.llPics).setOnClickListener {
            if (!findViewById<LinearLayout>(R.id.llPics).isSelected) {
                findViewById<LinearLayout>(R.id.llPics).isSelected = true
                findViewById<LinearLayout>(R.id.llVideo).isSelected = false
                setImageAdapter()
                initScrollListener()
                mViewModel.PAGE = 1
                isLoadMore = false
                mViewModel.imageListByUser(userId, isLoadMore)
            }
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.tvFollow).setOnClickListener {
            // A follow request needs both a stored token and the logged-in state; if either is
            // missing, the login screen opens instead.
            if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn()) {
                mViewModel.followUnfollow(userId)
            } else {
                Flow.startLoginActivity(this)
            }
        }
        findViewById<LinearLayout>(R.id.llFollowers).setOnClickListener {
            Flow.startFollowersListActivity(this, userId)
        }
        findViewById<LinearLayout>(R.id.llFollowing).setOnClickListener {
            Flow.startFollowingListActivity(this, userId)
        }
        findViewById<AppCompatImageView>(R.id.ivSetting).setOnClickListener(SettingClickListener(this))

        findViewById<AppCompatImageView>(R.id.ivYouTube).setOnClickListener(View.OnClickListener {
            // An empty youtubeId, including the default before the profile loads, shows a toast.
            // If no app can open the link, the exception is only printed.
            if (userDataGloble.youtubeId.isNotEmpty()) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/channel/" + userDataGloble.youtubeId)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            } else {

                Toast.makeText(this,"ID is not added", Toast.LENGTH_LONG).show()

            }
        })
        findViewById<AppCompatImageView>(R.id.ivInstagram).setOnClickListener(View.OnClickListener {

            if (userDataGloble.instagramId.isNotEmpty()) {

                val uri = Uri.parse("http://instagram.com/_u/" + userDataGloble.instagramId)
                val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

                // Limiting the intent to the Instagram package makes startActivity throw
                // ActivityNotFoundException when that app is absent. The catch then opens the
                // plain web profile URL with no package set.
                instagramIntent.setPackage("com.instagram.android")

                try {
                    startActivity(instagramIntent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + userDataGloble.instagramId)))
                }
            }
            else {

                Toast.makeText(this,"ID is not added", Toast.LENGTH_LONG).show()

            }
        })
    }

    private fun setRecyclerView() {
        // The span count of 3 and vertical orientation apply to both tabs, because each adapter is
        // attached to this same RecyclerView.
        val layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<FilterRecyclerView>(R.id.rvVideos).layoutManager = layoutManager
        findViewById<FilterRecyclerView>(R.id.rvVideos).isNestedScrollingEnabled = false
    }

    private fun setVideoAdapter() {
        // A new adapter is created on each switch to this tab, so items from an earlier visit are
        // not kept. Only taps on the ivVideoAvatar view open the single-video screen.
        profileVideosAdapter = ProfileVideosAdapter(this) { position, item, v ->
            when (v.id) {
                R.id.ivVideoAvatar -> {
                    Flow.startSingleVideoActivity(this, item, "")
                }
            }
        }
        findViewById<FilterRecyclerView>(R.id.rvVideos).adapter = profileVideosAdapter
    }

    private fun setImageAdapter() {
        profileImageAdapter = ProfileImageAdapter(this) { position, item, v ->
            when (v.id) {
                R.id.ivImageAvatar -> {
                    Flow.startSingleImageActivity(this, item)
                }
            }
        }
        findViewById<FilterRecyclerView>(R.id.rvVideos).adapter = profileImageAdapter
    }

    override fun followUnFollowSuccess() {
        // The flag and label are flipped locally instead of reloading the profile, so the follower
        // count shown in the header stays as first loaded.
        userDataGloble.isFollowedByMe = !userDataGloble.isFollowedByMe
        findViewById<AppCompatTextView>(R.id.tvFollow).text = getString(if (userDataGloble.isFollowedByMe) R.string.unfollow else R.string.follow)
    }

    override fun setVideos(data: ArrayList<VideoForYouData>) {
        // PAGE 1 replaces the list and scrolls the page to the top. For later pages, the
        // placeholder added by loadMoreItems is dropped and the new items are appended. For
        // example, 20 items plus the placeholder give itemCount 21, index 20 is the placeholder,
        // and it is removed before appending.
        if (mViewModel.PAGE == 1) {
            profileVideosAdapter.removeAllItems()
            profileVideosAdapter.addItems(data)
            findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
        } else {
            isLoadMore = false
            if (profileVideosAdapter.itemCount > 0)
                if (profileVideosAdapter.allItems[profileVideosAdapter.itemCount - 1].isProgressBar)
                    profileVideosAdapter.removeItemAt(profileVideosAdapter.itemCount - 1)
            profileVideosAdapter.addItems(data)
        }
    }

    override fun setImages(data: ArrayList<VideoForYouData>) {
        // Same page handling as setVideos, applied to the image adapter.
        if (mViewModel.PAGE == 1) {
            profileImageAdapter.removeAllItems()
            profileImageAdapter.addItems(data)
            findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
        } else {
            isLoadMore = false
            if (profileImageAdapter.itemCount > 0)
                if (profileImageAdapter.allItems[profileImageAdapter.itemCount - 1].isProgressBar)
                    profileImageAdapter.removeItemAt(profileImageAdapter.itemCount - 1)
            profileImageAdapter.addItems(data)
        }
    }

    override fun setNoVideos() {
        findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
    }

    override fun setNoImages() {
        findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
    }

    override fun displayUserData(userData: LoginData) {
        userDataGloble = userData

        findViewById<AppCompatTextView>(R.id.tvUserName).text = "@" + userData.username
        findViewById<AppCompatTextView>(R.id.tvName).text = userData.name
        findViewById<AppCompatTextView>(R.id.tvFollowersValue).text = userData.followersCount.toString()
        findViewById<AppCompatTextView>(R.id.tvFollowingValue).text = userData.followingsCount.toString()
        findViewById<AppCompatTextView>(R.id.tvPostsValue).text = userData.videosCount.toString()
        findViewById<CircleImageView>(R.id.ivUserPic).setImage(userData.avatar, R.drawable.photo)
        findViewById<AppCompatTextView>(R.id.tvFollow).text = getString(if (userData.isFollowedByMe) R.string.unfollow else R.string.follow)
        // On one's own profile the follow button and settings icon are hidden. They are made
        // invisible rather than hidden, so they keep their space in the layout.
        if (userData.id == PreferenceHelper.newInstance().userData?.id) {
            findViewById<AppCompatTextView>(R.id.tvFollow).invisible()
            findViewById<AppCompatImageView>(R.id.ivSetting).invisible()
        }
        if (userData.isPrivate == 1 && userData.id != PreferenceHelper.newInstance().userData?.id)  // 1 = private account, posts are hidden from other users
            findViewById<FilterRecyclerView>(R.id.rvVideos).hide()
        else
            findViewById<FilterRecyclerView>(R.id.rvVideos).visible()
    }

    override fun onStop() {
        super.onStop()
        // Stops a pending ad timer started by initTimerForAd. The same disposable is never
        // recreated, so a timer added after a stop is disposed at once.
        compositeDisposable.dispose()
    }

    fun setData() {
        // Called from onResume, so the settings icon follows the login state after returning from
        // another screen. On one's own profile it stays hidden, as displayUserData left it.
        if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && userDataGloble.id != PreferenceHelper.newInstance().userData?.id)
            // The icon shows only for a logged-in user viewing someone else's profile, and is
            // hidden in every other case.
            findViewById<AppCompatImageView>(R.id.ivSetting).visible()
        else
            findViewById<AppCompatImageView>(R.id.ivSetting).invisible()
    }

    private fun initScrollListener() {
        findViewById<FilterRecyclerView>(R.id.rvVideos).addOnScrollListener(object : ProfileScrollListener(this) {
            // Always returning false leaves hasMorePagesGloble, checked in loadMoreItems, as the
            // only stop for paging.
            override fun isLastPage(): Boolean = false

            override fun isLoading(): Boolean = isLoadMore

            override fun loadMoreItems() {
                // No request is made once the server reports no more pages, and isLoadMore stays
                // false.
                if (hasMorePagesGloble) {
                    isLoadMore = true

                    when {
                        findViewById<LinearLayout>(R.id.llVideo).isSelected -> {
                            // A placeholder row marked isProgressBar goes to the end of the active
                            // tab's adapter. setVideos or setImages removes it when the next page
                            // arrives.
                            profileVideosAdapter.addItem(VideoForYouData(isProgressBar = true))
                            // PAGE is raised before the request, so setVideos sees a value above 1
                            // and appends the results instead of replacing the list.
                            mViewModel.PAGE++
                            mViewModel.videoListByUser(userId, isLoadMore)
                        }
                        findViewById<LinearLayout>(R.id.llPics).isSelected -> {
                            profileImageAdapter.addItem(VideoForYouData(isProgressBar = true))
                            mViewModel.PAGE++
                            mViewModel.imageListByUser(userId, isLoadMore)
                        }
                    }
                }


            }

        })
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    private fun initTimerForAd() {
        // Waits 15 seconds on the io scheduler, then shows a StartApp ad on the main thread. The
        // subscription is kept in compositeDisposable so that onStop cancels it.
        val disposable = Observable
            .timer(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                StartAppAd.showAd(this)
            }
        compositeDisposable.add(disposable)
    }
}
