/*
 * Shows the signed-in user's own profile: the header with counts, avatar, cover and social links,
 * and one paged grid that switches between the user's videos and pictures. The fragment is the
 * ProfileNavigator of ProfileViewModel. It asks the model for the profile and for list pages, and
 * the model answers through displayUserData, setVideos or setImages, the setNo* methods,
 * setHasMorePages and displayLoginPage. Paging state is split between the two: the model's PAGE
 * holds the page number, while isLoadMore and hasMorePagesGloble, read by the scroll listener,
 * decide whether another page may be requested. Both tabs share the rvVideos list, and every tab
 * switch installs a fresh adapter before page 1 is fetched.
 */
package com.privivik.app.ui.profile

import android.content.ActivityNotFoundException
import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.ProfileImageAdapter
import com.privivik.app.adapter.ProfileVideosAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.custom.FilterRecyclerView
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.FragmentProfileBinding
import com.privivik.app.network.response.LoginData
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.nologinfragment.NoLoginFragment
import com.privivik.app.ui.otheruserprofile.ProfileScrollListener
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import com.startapp.sdk.adsbase.StartAppAd

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ProfileFragment : BaseFragment<FragmentProfileBinding, ProfileViewModel>(), ProfileNavigator {

    companion object {
        /**
         * Builds the fragment with an empty arguments bundle, so it takes no parameters.
         */
        fun newInstance(): ProfileFragment {
            val bundle = Bundle()
            val fragment = ProfileFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in getViewModel, and read in onCreate and every callback; if getViewModel has not
     * run first, the lateinit access throws.
     */
    lateinit var mViewModel: ProfileViewModel
    lateinit var profileImageAdapter: ProfileImageAdapter
    lateinit var profileVideosAdapter: ProfileVideosAdapter
    /**
     * Set only by setHasMorePages; when false, the scroll listener treats the list as complete and
     * stops loading.
     */
    var hasMorePagesGloble = false
    /**
     * True while a page request is in flight, which blocks repeat triggers from the scroll
     * listener; it is cleared by a page-1 tab click or by the arrival of a later page.
     */
    var isLoadMore = false
    /**
     * Filled by displayUserData; while either id is empty, tapping its icon shows a toast instead
     * of opening a link.
     */
    var youtubeIdGloble = ""
    var instaIdGloble = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering as navigator here, before any request is made, lets the model's answers
        // reach this fragment.
        mViewModel.navigator = this

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerView()
        initScrollListener()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the profile on every resume, so edits made in other screens show up when the
        // user returns.
        mViewModel.getProfile(PreferenceHelper.newInstance().userData.id)

        // Deselect the current tab and click it again to reload its list
        if(requireView().findViewById<LinearLayout>(R.id.llPics).isSelected)
        {
            requireView().findViewById<LinearLayout>(R.id.llPics).isSelected = false
            requireView().findViewById<LinearLayout>(R.id.llPics).performClick()
        }
        else
        {
            // Also reached on the first resume, when neither tab is selected yet, so Videos is the
            // default tab. Clearing isSelected lets the click guard pass, so the adapter is
            // rebuilt and page 1 is fetched again.
            requireView().findViewById<LinearLayout>(R.id.llVideo).isSelected = false
            requireView().findViewById<LinearLayout>(R.id.llVideo).performClick()
        }

    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    /**
     * Runs from onActivityCreated, which comes before onResume, so the tab listeners exist before
     * onResume triggers them with performClick.
     */
    private fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.llVideo).setOnClickListener {
            // Clicking the tab that is already selected does nothing, so it never resets paging or
            // replaces the adapter.
            if (!requireView().findViewById<LinearLayout>(R.id.llVideo).isSelected) {
                requireView().findViewById<LinearLayout>(R.id.llVideo).isSelected = true
                requireView().findViewById<LinearLayout>(R.id.llPics).isSelected = false
                setVideoAdapter()

                // PAGE must be 1 before the request so that setVideos takes the page-1 branch,
                // clears the old items and scrolls to the top.
                mViewModel.PAGE = 1
                isLoadMore = false
                mViewModel.videoListByUser(isLoadMore)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llPics).setOnClickListener {
            if (!requireView().findViewById<LinearLayout>(R.id.llPics).isSelected) {
                requireView().findViewById<LinearLayout>(R.id.llPics).isSelected = true
                requireView().findViewById<LinearLayout>(R.id.llVideo).isSelected = false
                setImageAdapter()

                // Same reset as the Videos tab, so setImages replaces the list instead of
                // appending to it.
                mViewModel.PAGE = 1
                isLoadMore = false
                mViewModel.imageListByUser(isLoadMore)
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivSetting).setOnClickListener {
            activity?.let { it1 -> Flow.startSettingActivity(it1) }
        }
        requireView().findViewById<AppCompatTextView>(R.id.tvEditProfile).setOnClickListener {
            activity?.let { it1 -> Flow.startEditProfileActivityWithResult(it1, false) }
        }
        requireView().findViewById<LinearLayout>(R.id.llPost).setOnClickListener { }
        requireView().findViewById<LinearLayout>(R.id.llFollowers).setOnClickListener {
            activity?.let { it1 ->
                Flow.startFollowersListActivity(
                    it1,
                    PreferenceHelper.newInstance().userData.id
                )
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llFollowing).setOnClickListener {
            activity?.let { it1 ->
                Flow.startFollowingListActivity(
                    it1,
                    PreferenceHelper.newInstance().userData.id
                )
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivYouTube).setOnClickListener {
            if (youtubeIdGloble.isNotEmpty()) {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/channel/$youtubeIdGloble")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    // When no app can open the link, the exception is only printed and the user
                    // sees nothing.
                    exception.printStackTrace()
                }
            } else {
                Toast.makeText(
                    activity as Context,
                    "Please set your ID",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivInstagram).setOnClickListener {
            if (instaIdGloble.isNotEmpty()) {
                // The _u path is the link handed to the Instagram app; the fallback below uses the
                // plain profile path.
                val uri = Uri.parse("http://instagram.com/_u/$instaIdGloble")
                val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

                // Prefer the Instagram app, fall back to the browser
                instagramIntent.setPackage("com.instagram.android")
                try {
                    startActivity(instagramIntent)
                } catch (e: ActivityNotFoundException) {
                    // setPackage makes startActivity throw when the Instagram app is missing, and
                    // this intent, which names no package, lets any handler such as a browser open
                    // the profile.
                    startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("http://instagram.com/$instaIdGloble")))

                }
            } else {
                Toast.makeText(
                    activity as Context,
                    "Please set your ID",
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    private fun setVideoAdapter() {
        activity?.let {
            // A new adapter each time drops the other tab's items; its item-click callback ignores
            // all three of its arguments.
            profileVideosAdapter = ProfileVideosAdapter(it) { _, _, _ -> }
            requireView().findViewById<FilterRecyclerView>(R.id.rvVideos).adapter = profileVideosAdapter
        }
    }

    private fun setImageAdapter() {
        activity?.let {
            profileImageAdapter = ProfileImageAdapter(it) { _, _, _ -> }
            requireView().findViewById<FilterRecyclerView>(R.id.rvVideos).adapter = profileImageAdapter
        }
    }

    override fun getViewModel(): ProfileViewModel {
        // The provider is scoped to this fragment, so the same ProfileViewModel comes back while
        // the fragment's ViewModelStore lives.
        mViewModel =
                ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(ProfileViewModel::class.java)
        return mViewModel
    }

    private fun setRecyclerView() {
        if (activity != null)
            // Three columns, scrolling vertically.
            requireView().findViewById<FilterRecyclerView>(R.id.rvVideos).layoutManager =
                GridLayoutManager(activity as Context, 3, LinearLayoutManager.VERTICAL, false)

        // Turning off nested scrolling leaves scrolling to the enclosing rlScroll ScrollView,
        // which is also the view that setVideos and setNoVideos scroll back to the top.
        requireView().findViewById<FilterRecyclerView>(R.id.rvVideos).isNestedScrollingEnabled = false
    }

    override fun setVideos(data: ArrayList<VideoForYouData>) {
        visible(requireView().findViewById<FilterRecyclerView>(R.id.rvVideos))
        // Page 1 replaces the content; any later page is appended.
        if (mViewModel.PAGE == 1) {
            profileVideosAdapter.removeAllItems()
            profileVideosAdapter.addItems(data)
            requireView().findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
            hide(requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg))
        } else {
            // Clearing the flag lets the scroll listener ask for the next page again.
            isLoadMore = false
            // Drop the trailing progress item before appending the next page
            if (profileVideosAdapter.getItemCount() > 0) {
                // loadMoreItems appended a progress item before the request. For example, with 12
                // videos plus that item the count is 13, index 12 is the progress item and is
                // removed, and the new page then follows the 12 videos.
                if (profileVideosAdapter.getAllItems().get(profileVideosAdapter.getItemCount() - 1).isProgressBar) {
                    profileVideosAdapter.removeItemAt(profileVideosAdapter.getItemCount() - 1)
                }
            }
            profileVideosAdapter.addItems(data)
        }
    }

    /**
     * Works like setVideos, but on the image adapter that the Pics tab installs.
     */
    override fun setImages(data: ArrayList<VideoForYouData>) {
        visible(requireView().findViewById<FilterRecyclerView>(R.id.rvVideos))
        if (mViewModel.PAGE == 1) {
            profileImageAdapter.removeAllItems()
            profileImageAdapter.addItems(data)
            requireView().findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
            hide(requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg))
        } else {
            isLoadMore = false
            if (profileImageAdapter.getItemCount() > 0) {
                if (profileImageAdapter.getAllItems().get(profileImageAdapter.getItemCount() - 1).isProgressBar) {
                    profileImageAdapter.removeItemAt(profileImageAdapter.getItemCount() - 1)
                }
            }
            profileImageAdapter.addItems(data)
        }
    }

    override fun setNoVideos() {
        // The empty state hides the shared list and shows tvErrorMsg; a later page-1 answer
        // reverses this.
        hide(requireView().findViewById<FilterRecyclerView>(R.id.rvVideos))
        requireView().findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
        visible(requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg))
    }

    override fun setNoImages() {
        // Identical to setNoVideos, since both tabs share the same list and message views.
        hide(requireView().findViewById<FilterRecyclerView>(R.id.rvVideos))
        requireView().findViewById<ScrollView>(R.id.rlScroll).smoothScrollTo(0, 0)
        visible(requireView().findViewById<AppCompatTextView>(R.id.tvErrorMsg))
    }

    override fun displayUserData(userData: LoginData) {
        // Posts shows videosCount, whichever tab is selected.
        requireView().findViewById<AppCompatTextView>(R.id.tvUserName).text = "@" + userData.username
        requireView().findViewById<AppCompatTextView>(R.id.tvName).text = userData.name
        requireView().findViewById<AppCompatTextView>(R.id.tvFollowersValue).text = userData.followersCount.toString()
        requireView().findViewById<AppCompatTextView>(R.id.tvFollowingValue).text = userData.followingsCount.toString()
        requireView().findViewById<AppCompatTextView>(R.id.tvPostsValue).text = userData.videosCount.toString()
        setImage(requireView().findViewById<CircleImageView>(R.id.ivUserPic), userData.avatar, R.drawable.photo)
        setImage(requireView().findViewById<AppCompatImageView>(R.id.ivUserCover), userData.cover, 0)
        // These ids are read when the YouTube and Instagram icons are tapped.
        youtubeIdGloble = userData.youtubeId
        instaIdGloble = userData.instagramId

    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        // Called by the model so that isLastPage can stop the scroll listener once the server
        // reports no more pages.
        hasMorePagesGloble = hasMorePages
    }

    override fun displayLoginPage() {
        // Stored preferences are cleared before the no-login screen is shown; the cast requires
        // the host activity to be MainActivity.
        PreferenceHelper.newInstance().clearPreference()
        (activity as MainActivity).pushFragment(NoLoginFragment.newInstance())

    }

    private fun initScrollListener() {
        requireView().findViewById<FilterRecyclerView>(R.id.rvVideos)
            .addOnScrollListener(object : ProfileScrollListener(requireContext()) {
                // Both checks read fragment fields at each scroll event, so changes to those
                // fields take effect without adding the listener again.
                override fun isLastPage(): Boolean = !hasMorePagesGloble

                override fun isLoading(): Boolean = isLoadMore

                // The next page of the selected tab, behind a progress item that its answer removes.
                override fun loadMoreItems() {
                    // Set before the request so that further scroll events are ignored until
                    // setVideos or setImages clears it.
                    isLoadMore = true
                    // Incremented before the call, so the model asks for page 2 after page 1, and
                    // so on; setVideos and setImages then see PAGE above 1 and append.
                    mViewModel.PAGE++
                    if (requireView().findViewById<LinearLayout>(R.id.llPics).isSelected) {
                        profileImageAdapter.addItem(VideoForYouData(isProgressBar = true))
                        mViewModel.imageListByUser(isLoadMore)
                    } else {
                        profileVideosAdapter.addItem(VideoForYouData(isProgressBar = true))
                        mViewModel.videoListByUser(isLoadMore)
                    }
                }
            })
    }


    private fun initTimerForAd() {
        // Waits 10 seconds off the main thread, then shows a StartApp ad on the main thread; the
        // subscription goes into compositeDisposable so that onStop can cancel it.
        val disposable = Observable.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                StartAppAd.showAd(activity)
            }
        compositeDisposable.add(disposable)

    }

    var compositeDisposable = CompositeDisposable()

    override fun onStop() {
        super.onStop()
        // Disposing cancels any ad timer that has not fired yet.
        compositeDisposable.dispose()
    }
}
