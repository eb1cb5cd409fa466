/*
 * Runs the home screen, which has three tabs. The For You and Follow tabs each swap a child
 * fragment into flHomeContainer. The Ambassadors tab shows a searchable, paged list that the view
 * model fills by calling back setAmbassador, setHasMorePages and setNoAmbassador on this fragment
 * as its HomeNavigator. Paging is coordinated through three values: mViewModel.PAGE, isLoadMore
 * and hasMorePagesGloble. The scroll listener raises the page number, and the callbacks either
 * reset the list on page 1 or append to it on later pages. The isSelected flags of the three tab
 * views act as the only record of which tab is active.
 */
package com.privivik.app.ui.homefragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.AmbassadorAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.FragmentHomeBinding
import com.privivik.app.network.response.AmbassadorsData
import com.privivik.app.ui.followvideolistfragment.FollowVideoListFragment
import com.privivik.app.ui.foryouvideolistfragment.ForYouVideoListFragment
import com.privivik.app.utils.Flow
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible
import com.privivik.app.utils.Utils

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>(),HomeNavigator {

    //region variables
    var hasMorePagesGloble:Boolean = false
    // Assigned only inside getViewModel. onCreate reads it, so getViewModel must already have run
    // by then, or Kotlin throws UninitializedPropertyAccessException.
    lateinit var mViewModel:HomeViewModel
    // True while a next-page request is pending. It blocks further scroll-triggered requests until
    // setAmbassador or setNoAmbassador clears it.
    var isLoadMore:Boolean=false
    // Built only when the Ambassadors tab is selected, and rebuilt on each such selection. The app
    // opens on For You, so any code that may run earlier checks isInitialized first.
    lateinit var ambassadorAdapter: AmbassadorAdapter
    var position =0
    //endregion

    //region Static Method
    companion object{
        /**
         * The arguments bundle is empty, so the fragment reads no arguments from it.
         */
        fun newInstance(): HomeFragment {
            val args:Bundle =Bundle()
            val fragment = HomeFragment()
            fragment.arguments=args
            return fragment
        }
    }
    //endregion

    //region BaseClass Methods
    override fun getLayoutId(): Int =R.layout.fragment_home

    override fun getBindingVariable(): Int = BR.viewModel

    // Besides returning the view model, this stores it in mViewModel, which the rest of the
    // fragment relies on.
    override fun getViewModel(): HomeViewModel {
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(HomeViewModel::class.java)
        return mViewModel
    }

    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets the view model's results reach the HomeNavigator callbacks below.
        mViewModel.setNavigator(this)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        // A simulated tap loads the For You fragment. The handler only acts if tvForYou is not
        // already selected.
        tvForYou.performClick()
    }

    //endregion

    //region Custom Methods
    private fun pushFragment(fragment:Fragment){
        val transaction: FragmentTransaction =childFragmentManager.beginTransaction()
        transaction.replace(R.id.flHomeContainer,fragment)
        // Allows the commit even after the state has been saved. In that case the swap may not
        // survive a restore.
        transaction.commitAllowingStateLoss()
    }



    private fun setListener()
    {
        tvFollow.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

               // The Follow tab needs a non-empty login token. Without one, the login screen opens
               // and the tab selection stays as it was.
               if (PreferenceHelper.newInstance().getUserLoginToken().isNotEmpty())
               {
                   // Tapping a tab that is already selected does nothing, so its child fragment is
                   // not rebuilt.
                   if (!tvFollow.isSelected)
                   {
                       tvFollow.isSelected=true
                       tvForYou.isSelected=false
                       tvAmbassadors.isSelected=false
                       hideAmbassadorView()

                       pushFragment(FollowVideoListFragment.newInstance())
                   }
               }
               else{
                   activity?.let { Flow.startLoginActivity(it) }
               }
            }


        })
        tvForYou.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                if (!tvForYou.isSelected)
                {
                    tvForYou.isSelected=true
                    tvFollow.isSelected=false
                    tvAmbassadors.isSelected=false
                    hideAmbassadorView()

                    pushFragment(ForYouVideoListFragment.newInstance())
                }

            }


        })
        tvAmbassadors.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                if (!tvAmbassadors.isSelected)
                {
                    tvAmbassadors.isSelected=true
                    tvFollow.isSelected=false
                    tvForYou.isSelected=false
                    // The order matters. The adapter must exist before the scroll listener reads
                    // its itemCount. The query is cleared and PAGE reset to 1 so that
                    // setAmbassador wipes the list instead of appending.
                    setUpAmbassadorList()
                    etAmbassador.setText("")
                    initScrollListener()
                    mViewModel.PAGE =1
                    isLoadMore=false
                    mViewModel.getAmbassadors(isLoadMore,etAmbassador.text.toString())

                }

            }


        })
        etAmbassador.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a new page-1 query. Any other action
                // returns false so the system handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    mViewModel.PAGE = 1
                    isLoadMore=false
                    mViewModel.getAmbassadors(isLoadMore,etAmbassador.text.toString())
                    Utils.hideKeyboard(baseActivity)
                    return true
                }
                return false
            }


        })
        tvCancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Cancel drops the filter and reloads page 1 with an empty query.
                etAmbassador.setText("")
                mViewModel.PAGE =1
                isLoadMore=false
                mViewModel.getAmbassadors(isLoadMore,etAmbassador.text.toString())
                Utils.hideKeyboard(baseActivity)
            }


        })
        ivSearchTop.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.let { Flow.startSearchActivity(it) }
            }


        })
    }


    private fun initScrollListener() {
        // Each visit of the tab sets the listener again, so the earlier one goes first.
        rvAmbassadors.clearOnScrollListeners()
        rvAmbassadors.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Loads the next page once the last item is fully visible
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadMore && hasMorePagesGloble) {
                    // Example: with 20 rows, when position 19 becomes fully visible, PAGE goes
                    // from 1 to 2 and the same query is requested again.
                    if (linearLayoutManager != null &&
                        linearLayoutManager.findLastCompletelyVisibleItemPosition() == ambassadorAdapter.itemCount - 1
                    ) {
                        isLoadMore = true
                        mViewModel.PAGE = mViewModel.PAGE + 1
                        mViewModel.getAmbassadors(isLoadMore, etAmbassador.text.toString())
                    }
                }
            }
        })
    }


    // Before the Ambassadors tab has ever been opened, no adapter exists and nothing is cleared or
    // hidden.
    private fun hideAmbassadorView() {
        if (this::ambassadorAdapter.isInitialized) {
            ambassadorAdapter.removeAllItems()
            rlAmbassadors.hide()
        }
    }

    private fun setUpAmbassadorList() {
        activity?.let {

            rvAmbassadors.layoutManager = LinearLayoutManager(it)
            // The adapter's callback passes the row position, its data and the tapped view. The
            // branch below is chosen by that view's id.
            ambassadorAdapter = AmbassadorAdapter(it) { position: Int, ambassadorData: AmbassadorsData, view: View ->

                    when (view.id) {
                        R.id.tvFollow -> {

                            // Following requires both a non-empty token and isLoggedIn; failing
                            // either opens the login screen.
                            if (PreferenceHelper.newInstance()
                                    .getUserLoginToken().isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn()
                            ) {

                                mViewModel.followUnfollow(ambassadorData.id)
                                // The follow flag flips locally right after the request is sent,
                                // without waiting for its result. notifyDataSetChanged then
                                // redraws every row.
                                ambassadorData.isFollowedByMe = !ambassadorData.isFollowedByMe
                                ambassadorAdapter.notifyDataSetChanged()

                            } else {
                                activity?.let { Flow.startLoginActivity(it) }
                            }

                        }
                        R.id.ivInstagram -> {

                            if (ambassadorData.instagramId.isNotEmpty()) {
                                val uri = Uri.parse("http://instagram.com/_u/" + ambassadorData.instagramId)
                                val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

                                // Pinning the Instagram package makes the link open in that app.
                                // If the app is missing, ActivityNotFoundException is caught and a
                                // plain web link is opened with no package set.
                                instagramIntent.setPackage("com.instagram.android")

                                try {
                                    startActivity(instagramIntent)
                                } catch (e: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(
                                                "http://instagram.com/" + ambassadorData.instagramId
                                            )
                                        )
                                    )
                                }


                            } else {
                                Toast.makeText(
                                    activity,
                                    "This creator didn't added instagram id for contact",
                                    Toast.LENGTH_LONG
                                ).show()
                            }


                        }

                        R.id.ivEmail -> {

                            if (ambassadorData.email.isNotEmpty()) {

                                try {
                                    // fromParts builds a mailto URI from the stored address. A
                                    // chooser lets the user pick a mail app, and any failure is
                                    // only logged.
                                    val intent = Intent(
                                        Intent.ACTION_SENDTO,
                                        Uri.fromParts("mailto", ambassadorData.email, null)
                                    )
                                    startActivity(Intent.createChooser(intent, "Send email..."))
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                Toast.makeText(
                                    activity,
                                    "This creator didn't added email id for contact",
                                    Toast.LENGTH_LONG
                                ).show()
                            }


                        }
                        R.id.ivProfile -> {
                            activity?.let { Flow.startOtherUserProfileActivity(it,ambassadorData.id) }
                        }
                    }


            }
        }

        rvAmbassadors.adapter=ambassadorAdapter
    }


    override fun setAmbassador(data: ArrayList<AmbassadorsData>) {

        // On page 1 the list is emptied before the new data is added. On later pages, isLoadMore
        // is cleared and a trailing row flagged isProgressBar, if present, is removed so new rows
        // follow the real items.
        if (mViewModel.PAGE == 1) {
            if (this::ambassadorAdapter.isInitialized)
                ambassadorAdapter.removeAllItems()
        } else {

            isLoadMore = false
            if (ambassadorAdapter.itemCount > 0) {
                // Example: with 21 items where index 20 is a progress row, that row is removed and
                // the next page is appended after index 19.
                if (ambassadorAdapter.getAllItems()[ambassadorAdapter.itemCount - 1].isProgressBar) {
                    ambassadorAdapter.removeItemAt(ambassadorAdapter.itemCount - 1)
                }

            }

        }

        // Both containers are made visible, since hideAmbassadorView or setNoAmbassador may have
        // hidden them.
        rlAmbassadors.visible()
        rvAmbassadors.visible()
        ambassadorAdapter.addItems(data)
    }

    override fun setHasMorePages(hasMorePages: Boolean) {
        // The scroll listener reads this value. While it is false, reaching the bottom requests
        // nothing.
        hasMorePagesGloble =hasMorePages
    }

    override fun setNoAmbassador() {

        // Cleared on every page so a failed or empty load does not leave scrolling blocked.
        isLoadMore = false

        // An empty page 1 empties and hides the list. An empty later page only drops the trailing
        // progress row and keeps the earlier results on screen.
        if (mViewModel.PAGE == 1) {

            if (this::ambassadorAdapter.isInitialized) {
                ambassadorAdapter.removeAllItems()
                rvAmbassadors.hide()
            }

        } else {

            if (ambassadorAdapter.itemCount > 0) {
                if (ambassadorAdapter.getAllItems()[ambassadorAdapter.itemCount - 1].isProgressBar) {
                    ambassadorAdapter.removeItemAt(ambassadorAdapter.itemCount - 1)
                }

            }

        }

    }



    //endregion
}
