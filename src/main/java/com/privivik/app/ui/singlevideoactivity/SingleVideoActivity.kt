/*
 * Shows one video in a vertical list that snaps item by item. The video comes from a serialized
 * "video_data" extra or, failing that, is fetched by "video_id" through the view model, which
 * answers through getVideoResponse. Taps on the item are routed by view id. Like and follow change
 * local state at once and refresh only that row, while comment, like, follow and the more sheet
 * send signed-out users to login. Download, duet and disc taps store the item and raise a flag
 * before asking for storage permission, and onPermissionAllow reads that shared state to decide
 * what runs.
 */
package com.privivik.app.ui.singlevideoactivity

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.HIFI
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.TimelineAdapter
import com.privivik.app.base.BaseActivity
import com.privivik.app.custom.SnapHelperOneByOne
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivitySingleVideoBinding
import com.privivik.app.fragment.MoreBottomSheetFragment
import com.privivik.app.listener.MoreListener
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.permission.EasyPermission
import com.privivik.app.utils.Flow
import com.privivik.app.worker.DownloadVideoWorker
import com.startapp.sdk.adsbase.StartAppAd
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_single_video.*
import java.util.concurrent.TimeUnit

class SingleVideoActivity : BaseActivity<ActivitySingleVideoBinding, SingleVideoViewModel>(),
    SingleVideoNavigator, EasyPermission.PermissionCallbacks {
    /**
     * Assigned in onCreate from the base class binding; reading it before then throws.
     */
    lateinit var binding: ActivitySingleVideoBinding
    /**
     * Set only inside getViewModel; onCreate reads it right after super.onCreate, so getViewModel
     * must have run by then or the lateinit read throws.
     */
    private lateinit var mViewModel: SingleVideoViewModel
    lateinit var adapter: TimelineAdapter
    var videoData: VideoForYouData? = null
    /**
     * The item behind the latest storage permission request, kept so onPermissionAllow knows which
     * video the granted action applies to.
     */
    var videoForYourDataGloble: VideoForYouData? = null
    private val workManager: WorkManager = WorkManager.getInstance(HIFI.instance)

    /**
     * Flags tell the shared permission callback which action asked for it; if more than one is
     * set, download wins over duet, and duet over disc.
     */
    var isDuetClick = false
    var isDownloadClick = false
    var isDiskClick = false

    /**
     * Holds the ad timer subscription so onStop can cancel it.
     */
    var compositeDisposable = CompositeDisposable()

    override fun getLayoutId(): Int {
        return R.layout.activity_single_video
    }

    override fun getViewModel(): SingleVideoViewModel {
        mViewModel =
            ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
                SingleVideoViewModel::class.java
            )
        return mViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        mViewModel.navigator = this
        setListener()
        setFullscreen()
        setUpForYouList()
        // getVideoDataIntent also assigns the field itself, so this assignment only repeats its
        // result.
        videoData = getVideoDataIntent()
        if (videoData != null) {
            setData()
        } else {
            // Without a serialized item only the id is known; the list is filled later when
            // getVideoResponse is called.
            val videoId = intent?.extras?.getString("video_id")
            mViewModel.getVideoDetail(videoId.toString())
        }
    }

    private fun getVideoDataIntent(): VideoForYouData? {
        var videoData: VideoForYouData? = null
        if (intent != null) {
            if (intent.extras != null) {
                // Checking the key first means a missing extra leaves the result null and sends
                // onCreate down the fetch path.
                if (intent?.extras?.containsKey("video_data") == true) {
                    videoData = intent?.extras?.getSerializable("video_data") as VideoForYouData
                    this.videoData = videoData
                }
            }
        }
        return videoData
    }

    /**
     * The adapter takes a list, so the single video is wrapped in a one-element list; with no
     * video the adapter is left untouched.
     */
    private fun setData() {
        val videoForYouDataList: ArrayList<VideoForYouData> = ArrayList()
        videoData?.let {
            videoForYouDataList.add(it)
            adapter.setData(videoForYouDataList)
        }
    }

    private fun setUpForYouList() {
        // Taps on the video's views; download, duet and the disc go through the storage permission.
        adapter = TimelineAdapter { position, item, view -> onItemClick(position, item, view) }
        val mLayoutManager = LinearLayoutManager(this)
        rvVideoForYou.layoutManager = mLayoutManager
        val snapHelper = SnapHelperOneByOne()
        snapHelper.attachToRecyclerView(rvVideoForYou)
        rvVideoForYou.adapter = adapter
    }

    private fun onItemClick(position: Int, item: VideoForYouData, view: View) {
        val pref = PreferenceHelper.newInstance()
        // Signed in needs both a non-empty token and the logged-in flag.
        val isSignedIn = pref.userLoginToken.isNotEmpty() && pref.isLoggedIn
        when (view.id) {
            R.id.rlLike -> if (isSignedIn) {
                mViewModel.videoLikeUnLike(item)
                item.isLike = !item.isLike
                // The count is a string: "12" unliked becomes liked with "13"; text that does not
                // parse counts as 0, so unliking then shows "-1".
                val likes = item.likes.toIntOrNull() ?: 0
                item.likes = (if (item.isLike) likes + 1 else likes - 1).toString()
                // The "like" payload is passed so the adapter can tell a partial refresh from a
                // full rebind of the row.
                adapter.notifyItemChanged(position, "like")
            } else Flow.startLoginActivity(this)
            R.id.rlComment -> if (isSignedIn) Flow.startCommentsActivity(this, item) else Flow.startLoginActivity(this)
            // Profiles open without sign-in; only the creator id string is passed.
            R.id.ivUserPic -> Flow.startOtherUserProfileActivity(this, item.createdBy?.id.toString())
            R.id.tvFollow -> if (isSignedIn) {
                mViewModel.followUnfollow(item)
                item.createdBy?.let { it.isFollowedByMe = !it.isFollowedByMe }
                adapter.notifyItemChanged(position, "follow")
            } else Flow.startLoginActivity(this)
            // Disc works without sign-in; only storage permission is required.
            R.id.ivDisc -> askStoragePermission(item) { isDiskClick = true }
            // Every action in the sheet needs a signed-in user, since the sheet is only shown to
            // one.
            R.id.ivMore -> if (isSignedIn) {
                MoreBottomSheetFragment.newInstance(item, object : MoreListener {
                    override fun onBlock() {
                        item.createdBy?.let { mViewModel.blockUnBlockUser(it.id) }
                    }

                    override fun onReport() = mViewModel.videoReport(item.id)
                    override fun onDelete() = mViewModel.videoDelete(item.id)
                    override fun onDuet() = askStoragePermission(item) { isDuetClick = true }
                    override fun onDownload() = askStoragePermission(item) { isDownloadClick = true }
                    // This screen has no share of its own.
                    override fun onShare() {}
                }).show(supportFragmentManager, "Bottom Sheet Dialog Fragment")
            } else Flow.startLoginActivity(this)
        }
    }

    /**
     * The item and flag must be stored before the dialog is shown, because the result arrives
     * later in onPermissionAllow with only the request code.
     */
    private fun askStoragePermission(item: VideoForYouData, setFlag: () -> Unit) {
        videoForYourDataGloble = item
        setFlag()
        EasyPermission.newInstance(
            ImagePickerFragment.permissions_storage,
            ImagePickerFragment.REQUEST_GALLARY_PERM,
            "Allow storage permission"
        ).show(supportFragmentManager)
    }

    // ---------- Navigator implemented methods ----------------- //

    override fun getVideoResponse(videoData: VideoForYouData) {
        // Replaces the field and shows the fetched video the same way as one passed in the intent.
        this.videoData = videoData
        setData()
    }

    override fun likeUnlikeSuccess(videoData: VideoForYouData) {}
    /**
     * The screen holds only this video, so once it is deleted there is nothing left to show.
     */
    override fun deleteVideoSuccess() {
        finish()
    }

    private fun createInputDataForDownloadVideo(
        videoPath: String,
        isDueted: Boolean
    ): Data {
        // The worker receives the video URL and duet flag as its input Data under these two keys.
        val builder: Data.Builder = Data.Builder()
        builder.putString("inputVideoPath", videoPath)
        builder.putBoolean("isDueted", isDueted)
        return builder.build()
    }

    private fun setListener() {
    }

    private fun initTimerForAd() {
        // Shows an ad once, 15 seconds after subscribing; the wait runs on the io scheduler and
        // the ad is shown on the main thread.
        val disposable = Observable
            .timer(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { StartAppAd.showAd(this@SingleVideoActivity) }
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        // Disposing here stops a pending ad timer from firing after the screen is no longer
        // visible.
        compositeDisposable.dispose()
    }

    /**
     * Starts a two-step chain: the sound file first, then its cover image, then the camera screen;
     * the loading state stays on until the image finishes or either step fails or is cancelled.
     */
    private fun downloadAudioFileAndGoToCameraScreen(audio: Audio) {
        mViewModel.setIsLoading(true)
        // The current time in milliseconds gives each download its own file name.
        val filename = System.currentTimeMillis().toString() + ".mp3"
        PRDownloader.download(
            audio.fileUrl,
            ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi",
            filename
        ).build()
            .setOnStartOrResumeListener {
                Log.i(
                    "Download",
                    "setOnStartOrResumeListener"
                )
            }
            .setOnPauseListener { Log.i("Download", "setOnPauseListener") }
            .setOnCancelListener{
                mViewModel.setIsLoading(false)
                Log.i("Download", "setOnCancelListener")
            }
            .setOnProgressListener { Log.i("Download", "setOnProgressListener") }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    // Records the local path so a later disc tap on the same audio object skips
                    // the download and goes straight to the camera.
                    audio.afterDownloadAudioFileUrl =
                        ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi/" + filename
                    downloadAudioImage(audio)
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error?.toString())
                }
            })
    }

    /**
     * Called only after the audio file is saved; on success it swaps the remote image URL for the
     * local file before opening the camera.
     */
    fun downloadAudioImage(audio: Audio) {
        val filename = System.currentTimeMillis().toString() + ".jpg"
        PRDownloader.download(
            audio.imageUrl,
            ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi",
            filename
        ).build()
            .setOnStartOrResumeListener {
                Log.i(
                    "Download",
                    "setOnStartOrResumeListener"
                )
            }
            .setOnPauseListener { Log.i("Download", "setOnPauseListener") }
            .setOnCancelListener{
                mViewModel.setIsLoading(false)
                Log.i("Download", "setOnCancelListener")
            }
            .setOnProgressListener { Log.i("Download", "setOnProgressListener") }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    // imageUrl now holds a local file path rather than a URL, and the camera
                    // screen receives it in that form.
                    audio.imageUrl =
                        ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi/" + filename
                    Flow.startCameraActivityWithData(this@SingleVideoActivity,audio)
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error?.toString())
                }
            })
    }

    override fun onPermissionAllow(permissionCode: Int) {
        when (permissionCode) {
            // Download, duet and disc all share this request code, so the flags set earlier decide
            // the action.
            ImagePickerFragment.REQUEST_GALLARY_PERM -> {
                if (isDownloadClick) {
                    videoForYourDataGloble?.let {
                        // The application context is used, so the message is not tied to this
                        // activity.
                        Toast.makeText(
                            HIFI.instance,
                            "Do Not Close application. We will Notify you when we download your video",
                            Toast.LENGTH_LONG
                        ).show()
                        val downloadRequest = OneTimeWorkRequest.Builder(DownloadVideoWorker::class.java)
                            .setInputData(
                                createInputDataForDownloadVideo(
                                    it.fileUrl,
                                    it.isDueted
                                )
                            )
                            .build()
                        // A unique name with KEEP means that while an earlier "download_video" job
                        // is still pending or running, this new request is dropped.
                        workManager.enqueueUniqueWork(
                            "download_video",
                            ExistingWorkPolicy.KEEP,
                            downloadRequest
                        )
                        // Cleared only once the work is queued, so the flag does not fire again on
                        // a later grant.
                        isDownloadClick = false
                    }
                } else if (isDuetClick) {
                    videoForYourDataGloble?.let {
                        Flow.startDuetActivity(this, it)
                        isDuetClick = false
                    }
                }else if(isDiskClick){
                    // Disc starts the camera with the video's sound, downloading it first only if
                    // no local path has been stored yet.
                    videoForYourDataGloble?.let { videoForYourDataGloble ->
                        videoForYourDataGloble.audio?.let{audio->
                            if(audio.afterDownloadAudioFileUrl.isEmpty()){
                                downloadAudioFileAndGoToCameraScreen(audio)
                            }else{
                                Flow.startCameraActivityWithData(this@SingleVideoActivity,audio)
                            }
                        }
                    }
                    // Cleared even when the video has no audio, so a later grant does not retry
                    // it.
                    isDiskClick = false
                }
            }
        }
    }

    override fun onPermissionDeny(permissionCode: Int) {
        when (permissionCode) {
            // Only the shared storage code is handled; any other denied code is ignored.
            ImagePickerFragment.REQUEST_GALLARY_PERM -> Toast.makeText(
                this,
                R.string.msg_permission_denied,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
