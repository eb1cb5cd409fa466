/*
 * Shows a paged, pull-to-refresh feed of pictures and sends each row action to the view model, to
 * another screen or to a storage-permission request. PictureListViewModel loads pages and reports
 * back through the PictureListNavigator callbacks, which fill or trim the adapter. Download,
 * share, duet and music-disc taps first ask for storage permission and record the tapped item and
 * a flag. onPermissionAllow reads that state to pick the follow-up: queue a WorkManager download,
 * download and watermark the image with FFmpeg and then share it, open the duet screen, or fetch
 * the item's audio and cover before opening the camera. All of these share the flags and
 * videoForYourDataGloble.
 */
package com.privivik.app.ui.picturelistfragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.ExecuteCallback
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.HIFI
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.PictureAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.databinding.FragmentPictureListBinding
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.fragment.ImageMoreBottomSheetFragment
import com.privivik.app.listener.MoreListener
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.utils.Flow
import com.privivik.app.worker.DownloadImageWorker

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_picture_list.view.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * The view model must call back through PictureListNavigator, and EasyPermission must report the
 * result through PermissionCallbacks; onCreate registers this fragment as the navigator.
 */
class PictureListFragment : BaseFragment<FragmentPictureListBinding, PictureListViewModel>(),
    PictureListNavigator, EasyPermission.PermissionCallbacks {
    /**
     * Declared lateinit and assigned only in getViewModel, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: PictureListViewModel
    /**
     * Set when a next-page request starts and cleared when that page or an empty result arrives.
     * While it is set, the scroll listener does not ask for another page.
     */
    var isLoadMore = false
    /**
     * Holds the last value passed to setHasMorePages; the scroll listener loads a next page only
     * while it is true.
     */
    var hasMorePagesGloble = false
    /**
     * This flag and the three below record which action is waiting for storage permission.
     * onPermissionAllow checks them in the order download, share, duet, disc and handles only the
     * first one that is set.
     */
    var isDiskClick = false
    var isDownloadClick = false
    var isShareClick = false
    var isDuetClick = false

    lateinit var adapter: PictureAdapter
    /**
     * The row whose action is waiting for permission. It is read again later, after downloads and
     * after FFmpeg finishes, so it can hold a newer row by then.
     */
    var videoForYourDataGloble: VideoForYouData? = null
    /**
     * Counts taps on the row body and goes back to 0 when it reaches 10; nothing else reads it.
     */
    var videoViewCount = 0
    /**
     * Created when the fragment is constructed, so HIFI.instance must already be set or the !!
     * throws.
     */
    private val workManager: WorkManager = WorkManager.getInstance(HIFI.instance!!)


    companion object {
        // Attaches an empty arguments bundle; the fragment needs no creation parameters.
        fun newInstance(): PictureListFragment {
            val args = Bundle()
            val fragment = PictureListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getBindingVariable(): Int = BR.viewModel
    override fun getLayoutId(): Int = R.layout.fragment_picture_list
    /**
     * Builds the view model through the shared factory with this fragment as the store owner, so
     * repeated calls return the same instance. It also assigns mViewModel as a side effect.
     */
    override fun getViewModel(): PictureListViewModel {
            mViewModel =
                ViewModelProvider(
                    this,
                    ViewModelProviderFactory.instance
                ).get(PictureListViewModel::class.java)
            return mViewModel
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs mViewModel to be set already, so getViewModel must have run before onCreate.
        mViewModel.navigator = this
        // Installs a VM policy built without any detections or penalties. This replaces the
        // process-wide StrictMode VM settings for the whole app.
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
    }


    /**
     * The order matters: the adapter must exist before the scroll listener reads it, and the first
     * page request goes out only after the list is wired up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        setUpForYouList()
        initScrollListener()

        // Always starts from page 1 with load-more off, so a recreated view reloads the feed from
        // the top.
        mViewModel.PAGE = 1
        isLoadMore = false
        mViewModel.imageForYou(isLoadMore)
    }

    private fun setListener() {

        //pull to refresh list
        requireView().srlForYou.setOnRefreshListener {
            // The refresh listener can fire before setUpForYouList has assigned the adapter, so
            // the lateinit property is checked first.
            if (this::adapter.isInitialized) {
                adapter.removeAllData()
            }
            mViewModel.PAGE = 1
            isLoadMore = false
            mViewModel.imageForYou(isLoadMore)
        }
    }

    /**
     * Every row click reaches one callback with the row position, its data and the clicked view.
     * The view id picks the action, and like, comment, follow and more need a non-empty login
     * token plus isLoggedIn; otherwise the login screen opens.
     */
    private fun setUpForYouList() {


        adapter =
            PictureAdapter { position, videoForYouData, view ->
                when (view.id) {
                    R.id.rlLike -> {
                        // userLoginToken!! throws if the preference helper or the token is null,
                        // so this check assumes both exist.
                        if (PreferenceHelper.newInstance()?.userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance()?.isLoggedIn == true) {
                            mViewModel.imageLikeUnLike(videoForYouData)
                            // Updates the row at once, without waiting for the server response;
                            // likeUnlikeSuccess does nothing, so nothing undoes this change if the
                            // request fails.
                            videoForYouData.isLike = !videoForYouData.isLike
                            if (videoForYouData.isLike) {
                                // likes is stored as text and must parse as an Int, for example
                                // "12" becomes "13" on like and "11" on unlike.
                                videoForYouData.likes = (videoForYouData.likes.toInt() + 1).toString()
                            } else {
                                videoForYouData.likes =
                                    (videoForYouData.likes.toInt() - 1).toString()
                            }
                            adapter.notifyItemChanged(position, "like")
                        } else {
                            activity?.let { Flow.startLoginActivity(it) }
                        }
                    }
                    R.id.rlComment -> {
                        if (PreferenceHelper.newInstance()?.userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance()?.isLoggedIn == true) {
                            activity?.let {
                                Flow.startImageCommentsActivity(
                                    it,
                                    videoForYouData
                                )
                            }
                        } else {
                            activity?.let { Flow.startLoginActivity(it) }
                        }
                    }

                    R.id.tvUserName -> {
                        activity?.let {
                            Flow.startOtherUserProfileActivity(
                                it,
                                videoForYouData.createdBy?.id.toString()
                            )
                        }
                    }

                    R.id.tvFollow -> {
                        if (PreferenceHelper.newInstance()?.userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance()?.isLoggedIn == true) {
                            mViewModel.followUnfollow(videoForYouData)
                            // toggle the follow state on every item of the same creator
                            for ((index, rowData) in adapter.data.withIndex()) {
                                // Ids are compared with the nullable equals, so two rows whose
                                // creator ids are both null also count as a match. The inner let
                                // then skips rows whose createdBy is null.
                                if (rowData.createdBy?.id.equals(videoForYouData.createdBy?.id)) {
                                    rowData.createdBy?.let {
                                        it.isFollowedByMe = !it.isFollowedByMe
                                        adapter.notifyItemChanged(index, "follow")
                                    }
                                }
                            }

                        } else {
                            activity?.let { Flow.startLoginActivity(it) }
                        }
                    }

                    // Only counts taps; when the count reaches 10 it resets, for example the tenth
                    // tap sets it back to 0.
                    R.id.rlMainParent -> {
                        videoViewCount++
                        if (videoViewCount >= 10) {
                            videoViewCount = 0

                        }
                    }
                    // The dialog is shown before the item and flag are stored, and
                    // onPermissionAllow needs both to be set by the time the result arrives.
                    R.id.ivDisc -> {
                        EasyPermission.newInstance(
                            ImagePickerFragment.permissions_storage,
                            ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
                        ).show(
                            childFragmentManager
                        )
                        videoForYourDataGloble = videoForYouData
                        isDiskClick = true
                    }
                    // The bottom sheet gets the row and a listener. Block, report and delete go
                    // straight to the view model; share, duet and download take the same
                    // permission path as the disc tap, each with its own flag.
                    R.id.ivMore -> {

                        if (PreferenceHelper.newInstance()?.userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance()?.isLoggedIn == true) {
                            var moreSheet =
                                ImageMoreBottomSheetFragment.newInstance(
                                    videoForYouData,
                                    object : MoreListener {
                                        override fun onBlock() {
                                            videoForYouData.createdBy?.let {
                                                mViewModel.blockUnBlockUser(it.id)
                                            }
                                        }

                                        override fun onReport() {
                                            mViewModel.videoReport(videoForYouData.id)
                                        }

                                        override fun onShare() {
                                            EasyPermission.newInstance(
                                                ImagePickerFragment.permissions_storage,
                                                ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
                                            ).show(
                                                childFragmentManager
                                            )
                                            videoForYourDataGloble = videoForYouData
                                            isShareClick = true
                                        }

                                        override fun onDuet() {
                                            EasyPermission.newInstance(
                                                ImagePickerFragment.permissions_storage,
                                                ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
                                            ).show(
                                                childFragmentManager
                                            )
                                            videoForYourDataGloble = videoForYouData
                                            isDuetClick = true
                                        }

                                        // Passes the click-time position, which
                                        // deletePictureSuccess later removes from the adapter.
                                        override fun onDelete() {
                                            mViewModel.imageDelete(videoForYouData.id, position)
                                        }

                                        override fun onDownload() {
                                            EasyPermission.newInstance(
                                                ImagePickerFragment.permissions_storage,
                                                ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
                                            ).show(
                                                childFragmentManager
                                            )
                                            videoForYourDataGloble = videoForYouData
                                            isDownloadClick = true
                                        }

                                    })
                            moreSheet.show(
                                childFragmentManager,
                                "Bottom Sheet Dialog Fragment"
                            )

                        } else {
                            activity?.let { Flow.startLoginActivity(it) }
                        }


                    }


                }

            }





        // The layout manager must be a LinearLayoutManager, because the scroll listener casts to
        // that type to find the last visible row.
        requireView().rvVideoForYou.layoutManager = LinearLayoutManager(context)


        requireView().rvVideoForYou.adapter = adapter
    }

    /**
     * First step of a two-step chain: download the mp3, then downloadAudioImage fetches the cover
     * and opens the camera. The loading indicator stays on across both downloads and turns off on
     * a cancel or error in either step, or when the cover finishes.
     */
    private fun downloadAudioFileAndGoToCameraScreen(audio: Audio) {
        mViewModel.setIsLoading(true)
        // File names use the current epoch milliseconds, so each download gets a new file and none
        // is overwritten.
        val fileName = "${System.currentTimeMillis()}.mp3"
        PRDownloader.download(
            audio.fileUrl,
            ImageConst.getInstance()!!.AUDIO_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {
                Log.i("Download", "setOnStartOrResumeListener")
            }
            .setOnPauseListener {
                Log.i("Download", "setOnPauseListener")
            }
            .setOnCancelListener {
                mViewModel.setIsLoading(false)

                Log.i("Download", "setOnCancelListener")
            }
            .setOnProgressListener {


                Log.i("Download", "setOnProgressListener")

            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    // Stores the local path on the Audio object. The disc branch in
                    // onPermissionAllow checks this field, so a later disc tap on the same audio
                    // skips the download.
                    audio.afterDownloadAudioFileUrl =
                        ImageConst.getInstance()!!.AUDIO_DIRECTORY_PATH + "/HiFi/" + fileName
                    // The loading indicator is not turned off here; downloadAudioImage turns it
                    // off when the cover download ends.
                    downloadAudioImage(audio)


                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })

    }

    /**
     * Downloads the cover image for the audio into the storage directory and then opens the camera
     * screen with the updated Audio.
     */
    fun downloadAudioImage(audio: Audio) {
        val fileName = "${System.currentTimeMillis()}.jpg"

        PRDownloader.download(
            audio.imageUrl,
            ImageConst.getInstance()!!.STORAGE_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {
                Log.i("Download", "setOnStartOrResumeListener")
            }
            .setOnPauseListener {
                Log.i("Download", "setOnPauseListener")
            }
            .setOnCancelListener {
                mViewModel.setIsLoading(false)
                Log.i("Download", "setOnCancelListener")
            }
            .setOnProgressListener {


                Log.i("Download", "setOnProgressListener")

            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    // Replaces the remote imageUrl with the local file path, so the camera screen
                    // gets both the audio and the cover as local files.
                    audio.imageUrl = ImageConst.getInstance()!!.STORAGE_DIRECTORY_PATH + "/HiFi/" + fileName
                    activity?.let { Flow.startCameraActivityWithData(it, audio) }

                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })

    }

    /**
     * Called with each page result. Page 1 clears the list, for a first load or a refresh; later
     * pages clear the load-more flag and remove the trailing progress row. Then the received list
     * is set as the adapter's data.
     */
    override fun setVideosForYou(videosForYouArray: ArrayList<VideoForYouData>) {


        if (requireView().srlForYou.isRefreshing) {
            requireView().srlForYou.isRefreshing = false
        }

        if (mViewModel.PAGE == 1) {
            //SwipeRefresh
            adapter.removeAllData()
        } else {
            isLoadMore = false
            // Only a trailing placeholder made by the scroll listener is removed; the itemCount
            // check keeps an empty list from indexing at -1.
            if (adapter.itemCount > 0 && adapter.data[adapter.itemCount - 1].isProgressBar) {
                adapter.removeItemAt(adapter.itemCount - 1)
            }
        }
        adapter.data = videosForYouArray

    }

    /**
     * The scroll listener reads this value before it requests another page.
     */
    override fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    /**
     * The cast assumes the host activity is MainActivity; any other host would throw
     * ClassCastException.
     */
    override fun setUnReadNotificationCount(shouldDisplay: Boolean) {
        if (activity != null) {
            (activity as MainActivity).displayRedDot(shouldDisplay)
        }

    }

    override fun likeUnlikeSuccess(videoForYouData: VideoForYouData) {

    }

    /**
     * Same cleanup as setVideosForYou but with no new data: page 1 clears the list, later pages
     * clear the load-more flag and drop the progress row, so paging can start again.
     */
    override fun setNoVideosForYou() {
        if (requireView().srlForYou.isRefreshing) {
            requireView().srlForYou.isRefreshing = false
        }

        if (mViewModel.PAGE == 1) {
            //SwipeRefresh
            adapter.removeAllData()
        } else {
            isLoadMore = false
            if (adapter.itemCount > 0 && adapter.data[adapter.itemCount - 1].isProgressBar) {
                adapter.removeItemAt(adapter.itemCount - 1)
            }
        }

    }

    /**
     * Removes the row and then redraws the whole list.
     */
    override fun deletePictureSuccess(position: Int) {
        adapter.removeItemAt(position)
        adapter.notifyDataSetChanged()
    }


    /**
     * Triggers paging near the end of the list. On every scroll callback it subscribes to the
     * connectivity check and, when online, compares the last visible position with the list size.
     */
    private fun initScrollListener() {
        requireView().rvVideoForYou.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Each onScrolled call makes a new subscription, so a fling makes many checks and
                // each one runs this block when it emits.
                hasInternetConnection().subscribe(Consumer { isConnected ->
                    if (isConnected) {
                        if (requireView().rvVideoForYou != null) {
                            val linearLayoutManager =
                                requireView().rvVideoForYou.layoutManager as LinearLayoutManager?
                            Log.i(
                                "scrollVideoLastVisible",
                                linearLayoutManager?.findLastVisibleItemPosition().toString()
                            )
                            Log.i(
                                "scrollVideoLastVisible",
                                "-->" + "Adapter" + adapter.itemCount.toString()
                            )
                            // Fires only when the last visible position equals itemCount - 4. With
                            // 20 rows that is position 16; if a fast scroll skips past 16, this
                            // condition is not met on that pass.
                            if (!isLoadMore && linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == adapter.itemCount - 4 && hasMorePagesGloble) {

                                // progress bar item at the end of the list while the next page loads
                                adapter.addItem(
                                    VideoForYouData(
                                        isProgressBar = true
                                    )
                                )
                                // The page number goes up before the request so the view model
                                // asks for the next page. isLoadMore blocks more requests until
                                // setVideosForYou or setNoVideosForYou clears it.
                                mViewModel.PAGE = mViewModel.PAGE + 1
                                isLoadMore = true
                                mViewModel.imageForYou(isLoadMore)
                            }
                        }
                    }

                })

            }
        })
    }


    /**
     * Packs the file URL and the dueted flag under the keys "inputVideoPath" and "isDueted", which
     * become the worker's input data.
     */
    private fun createInputDataForDownloadImage(videoPath: String?, isDueted: Boolean): Data {
        val builder = Data.Builder()
        builder.putString("inputVideoPath", videoPath)
            .putBoolean("isDueted", isDueted)

        return builder.build()
    }

    /**
     * Runs after storage permission is granted. Only REQUEST_GALLARY_PERM is handled, and the
     * first set flag picks the follow-up for videoForYourDataGloble.
     */
    override fun onPermissionAllow(permissionCode: Int) {

        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            if (isDownloadClick) {

                videoForYourDataGloble?.let {

                    Toast.makeText(
                        HIFI.instance,
                        "Do Not Close application. We will Notify you when we download your Image",
                        Toast.LENGTH_LONG
                    ).show()


                    // The download runs as WorkManager background work instead of inside the
                    // fragment, so it does not depend on this screen staying open.
                    val requestBuilder: OneTimeWorkRequest.Builder =
                        OneTimeWorkRequest.Builder(DownloadImageWorker::class.java)

                    val request: OneTimeWorkRequest =
                        requestBuilder.setInputData(
                            createInputDataForDownloadImage(
                                it.fileUrl,
                                it.isDueted
                            )
                        ).build()
                    // Uses the unique name "download_video" with KEEP, so while an earlier
                    // download is pending or running, this new request is dropped.
                    workManager.enqueueUniqueWork(
                        "download_video",
                        ExistingWorkPolicy.KEEP,
                        request
                    )
                    // The flag is cleared only inside let, so it stays set if
                    // videoForYourDataGloble is null.
                    isDownloadClick = false
                }


            } else if (isShareClick) {
                // Turns the loading indicator on for the share chain: downloadImage, then
                // saveToDevice, then executeCommandAddWaterMark, which turns it off at the end or
                // on failure.
                mViewModel.setIsLoading(true)
                videoForYourDataGloble?.let {

                    downloadImage(it.fileUrl)

                    isShareClick = false
                }
            } else if (isDuetClick) {
                videoForYourDataGloble?.let {
                    activity?.let { it1 -> Flow.startDuetActivity(it1, it) }
                    isDuetClick = false

                }
            } else if (isDiskClick) {
                // The inner it is the Audio. If its local file path is still empty, the mp3 and
                // cover are downloaded first; otherwise the camera opens at once with the saved
                // files.
                videoForYourDataGloble?.let {
                    videoForYourDataGloble?.audio?.let {
                        if (it.afterDownloadAudioFileUrl.isEmpty()) {
                            downloadAudioFileAndGoToCameraScreen(it)
                        } else {
                            activity?.let { it1 -> Flow.startCameraActivityWithData(it1, it) }
                        }
                    }
                }

                // Cleared even when the item or its audio is null, unlike the download, share and
                // duet flags.
                isDiskClick = false
            }
        }


    }

    /**
     * Clears all four flags so a later grant cannot start an action the user gave up on.
     */
    override fun onPermissionDeny(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            isDownloadClick = false; isShareClick = false; isDuetClick = false; isDiskClick = false
            Toast.makeText(activity, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()

        }

    }

    /**
     * Only logs; nothing is paused or saved.
     */
    override fun onPause() {
        super.onPause()
        Log.i("Puase", "Pause")
    }

    override fun onResume() {
        super.onResume()
        Log.i("OnResume", "OnResume")
    }

    /**
     * Downloads the image into the video directory under a .png name, then passes the local path
     * to saveToDevice. A cancel or error turns off the loading indicator that the share branch
     * turned on.
     */
    private fun downloadImage(imageUrl: String?) {
        val fileName = "${System.currentTimeMillis()}.png"
        PRDownloader.download(
            imageUrl,
            ImageConst.getInstance()!!.VIDEO_DIRECTORY_PATH + "/HiFi", fileName
        )
            .build()
            .setOnStartOrResumeListener {
                Log.i("Download", "setOnStartOrResumeListener")
            }
            .setOnPauseListener {
                Log.i("Download", "setOnPauseListener")
            }
            .setOnCancelListener {
                mViewModel.setIsLoading(false)
                Log.i("Download", "setOnCancelListener")
            }
            .setOnProgressListener {
                Log.i("Download", "setOnProgressListener")

            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    // Builds the same path the download was written to: directory, "/HiFi/" and
                    // the timestamped name.
                    saveToDevice(ImageConst.getInstance()!!.VIDEO_DIRECTORY_PATH + "/HiFi/" + fileName)
                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })

    }

    /**
     * Loads the bundled watermark drawable as a bitmap with a 250 by 300 size override, writes it
     * to a PNG file, and runs FFmpeg to overlay it on the downloaded image. The result is written
     * to MediaHelper's output image file.
     */
    fun saveToDevice(downloadedImagePath: String) {
        val outPutImageFile: File = MediaHelper.getInstance()!!.outputImageFile
        val outPutImagePath = outPutImageFile.absolutePath
        // The work happens in the CustomTarget callback; if the load fails, that target's failure
        // callback is not overridden, so the loading indicator is not cleared on that path.
        Glide.with(baseActivity)
            .asBitmap()
            .load(R.drawable.water_mark_final)
            .apply(
                RequestOptions().override(
                    250,
                    300
                )
            )
            .into(object : CustomTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    try { //write the bytes in file
                        // FFmpeg needs the watermark as a file on disk, so the bitmap is written
                        // out before the command is built.
                        val waterMark = MediaHelper.getInstance()!!.outputMediaFileForWaterMark
                        FileOutputStream(waterMark).use { fos ->
                            resource.compress(
                                Bitmap.CompressFormat.PNG,
                                100,


                                fos
                            ) // PNG is a lossless format, the compression factor (100) is ignored


                            //execute command//
                            val cmd = arrayOf(
                                "-y",
                                "-i",
                                downloadedImagePath,
                                "-i",
                                waterMark.absolutePath,
                                "-filter_complex",
                                "[1]scale=iw/2:-1[b];[0:v][b] overlay",
                                outPutImagePath
                            )
                            // -y lets FFmpeg overwrite the output file. The filter halves the
                            // watermark's width, for example 250 px becomes 125 px, keeps its
                            // aspect ratio with -1, and overlays it on the first input at the
                            // default top-left position.
                            executeCommandAddWaterMark(cmd, outPutImageFile)
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        mViewModel.setIsLoading(false)
                    }
                }


                // Nothing to release: the bitmap is used only inside onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {


                }
            })


    }

    /**
     * Runs the FFmpeg command off the main thread. On success it shares the output file through a
     * chooser; on cancel, failure or a thrown exception it only turns off the loading indicator.
     */
    private fun executeCommandAddWaterMark(commandArray: Array<String>, outPutPath: File) {
        try {
            FFmpeg.executeAsync(commandArray,
                ExecuteCallback { executionId, returnCode ->
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        mViewModel.setIsLoading(false)
                        // The output file is turned into a content URI through the app's
                        // FileProvider authority; the path must lie inside a directory that the
                        // provider shares.
                        val uri: Uri? = FileProvider.getUriForFile(
                            baseActivity, "com.privivik.app.provider",
                            outPutPath
                        )
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        // Lets the receiving app read the content URI without holding storage
                        // permission itself.
                        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        // The creator name is read when FFmpeg finishes, from whatever item
                        // videoForYourDataGloble holds at that moment. If createdBy is null, the
                        // text says "null".
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Check out ${videoForYourDataGloble?.createdBy?.name}'s photo from HIFI app!!!"
                        )
                        // A wildcard MIME type, so the chooser offers any app that accepts
                        // ACTION_SEND.
                        shareIntent.type = "*/*"
                        startActivity(Intent.createChooser(shareIntent, "Share with"))
                        Log.i(
                            Config.TAG,
                            "Async command execution completed successfully."
                        )
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {

                        // Cancel and error both just end the loading state; the output file is not
                        // shared.
                        mViewModel.setIsLoading(false)

                    } else {

                        mViewModel.setIsLoading(false)

                    }
                })
        } catch (e: Exception) {
            // Catches exceptions thrown while starting the command and turns off the loading
            // indicator so it does not stay on.
            mViewModel.setIsLoading(false)

            e.printStackTrace()
        }
    }

}
