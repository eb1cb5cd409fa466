package com.privivik.app.ui.foryouvideolistfragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.privivik.app.adapter.TimelineAdapter
import com.privivik.app.base.BaseFragment
import com.privivik.app.custom.SnapHelperOneByOne
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.fragment.MoreBottomSheetFragment
import com.privivik.app.listener.MoreListener
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.utils.Flow
import com.privivik.app.worker.DownloadVideoWorker

import im.ene.toro.widget.Container

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * What the two feeds of Home (For You and Following) share: one full-screen video a row, played by
 * the Toro container while it is in view. Actions that need storage first ask for the permission
 * and record the item and a flag; onPermissionAllow then finishes the action. A feed gives its
 * layout, ViewModel and views, and implements its navigator with the members below.
 */
abstract class VideoFeedFragment<B : ViewDataBinding, VM : VideoFeedViewModel<*>> : BaseFragment<B, VM>(),
    EasyPermission.PermissionCallbacks, TimeLikeHolderListner {

    //region variables
    lateinit var mViewModel: VM
    lateinit var adapter: TimelineAdapter
    var isLoadMore = false
    var hasMorePagesGloble = false
    var isDiskClick = false
    var isDownloadClick = false
    var isShareClick = false
    var isDuetClick = false
    var videoForYourDataGloble: VideoForYouData? = null
    private val viewedIds = HashSet<String>()
    private val workManager: WorkManager by lazy { WorkManager.getInstance(HIFI.instance) }
    //endregion

    //region Feed's own
    /** The feed's list and its pull to refresh, under their names in the feed's binding. */
    protected abstract fun rvVideos(): Container

    protected abstract fun srlVideos(): SwipeRefreshLayout

    /** The sheet offers Delete only on one's own videos; a feed that holds them deletes here. */
    protected open fun deleteVideo(videoData: VideoForYouData) {}

    override fun getBindingVariable(): Int = BR.viewModel
    //endregion

    //region Lifecycle Methods
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpList()
        setListener()
        initScrollListener()
        // Page 1 makes setVideos replace the rows instead of appending.
        mViewModel.PAGE = 1
        isLoadMore = false
        mViewModel.videoFeed(isLoadMore)
    }
    //endregion

    //region Custom Methods
    private fun setListener() {
        // pull to refresh: the list starts again from page 1
        srlVideos().setOnRefreshListener {
            adapter.removeAllData()
            mViewModel.PAGE = 1
            isLoadMore = false
            mViewModel.videoFeed(isLoadMore)
        }
    }

    private fun isSignedIn(): Boolean =
        PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn

    private fun askStoragePermission() {
        EasyPermission.newInstance(
            ImagePickerFragment.permissions_storage,
            ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
        ).show(childFragmentManager)
    }

    private fun setUpList() {
        adapter = TimelineAdapter { position, videoForYouData, view ->
            when (view.id) {
                R.id.rlLike -> {
                    // The like state and count change at once; likes is a number in a string.
                    if (isSignedIn()) {
                        mViewModel.videoLikeUnLike(videoForYouData)
                        videoForYouData.isLike = !videoForYouData.isLike
                        val likes = videoForYouData.likes.toIntOrNull() ?: 0
                        videoForYouData.likes = (if (videoForYouData.isLike) likes + 1 else likes - 1).toString()
                        adapter.notifyItemChanged(position, "like")
                    } else {
                        activity?.let { Flow.startLoginActivity(it) }
                    }
                }
                R.id.rlComment -> {
                    if (isSignedIn()) {
                        activity?.let { Flow.startCommentsActivity(it, videoForYouData) }
                    } else {
                        activity?.let { Flow.startLoginActivity(it) }
                    }
                }
                R.id.ivUserPic -> {
                    activity?.let { Flow.startOtherUserProfileActivity(it, videoForYouData.createdBy?.id.toString()) }
                }
                R.id.tvFollow -> {
                    if (isSignedIn()) {
                        mViewModel.followUnfollow(videoForYouData)
                        // One creator can own several rows: each of them changes.
                        val creatorId = videoForYouData.createdBy?.id
                        for ((index, rowData) in adapter.data.withIndex()) {
                            if (!rowData.isProgressBar && rowData.createdBy?.id == creatorId) {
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
                R.id.ivDisc -> {
                    videoForYourDataGloble = videoForYouData
                    isDiskClick = true
                    askStoragePermission()
                }
                R.id.ivMore -> {
                    if (isSignedIn()) {
                        MoreBottomSheetFragment.newInstance(videoForYouData, object : MoreListener {
                            override fun onBlock() {
                                videoForYouData.createdBy?.let { mViewModel.blockUnBlockUser(it.id) }
                            }

                            override fun onReport() {
                                mViewModel.videoReport(videoForYouData.id)
                            }

                            override fun onShare() {
                                videoForYourDataGloble = videoForYouData
                                isShareClick = true
                                askStoragePermission()
                            }

                            override fun onDuet() {
                                videoForYourDataGloble = videoForYouData
                                isDuetClick = true
                                askStoragePermission()
                            }

                            override fun onDelete() {
                                deleteVideo(videoForYouData)
                            }

                            override fun onDownload() {
                                videoForYourDataGloble = videoForYouData
                                isDownloadClick = true
                                askStoragePermission()
                            }
                        }).show(childFragmentManager, "Bottom Sheet Dialog Fragment")
                    } else {
                        activity?.let { Flow.startLoginActivity(it) }
                    }
                }
            }
        }
        adapter.holderListner = this

        val rvVideos = rvVideos()
        rvVideos.layoutManager = LinearLayoutManager(context)
        SnapHelperOneByOne().attachToRecyclerView(rvVideos)
        rvVideos.adapter = adapter
    }

    private fun initScrollListener() {
        rvVideos().addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                // The next page is asked for once the fourth row from the end is in view; the
                // progress row goes last until it arrives.
                if (!isLoadMore && hasMorePagesGloble && linearLayoutManager != null &&
                    linearLayoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 4
                ) {
                    isLoadMore = true
                    adapter.addItem(VideoForYouData(isProgressBar = true))
                    mViewModel.PAGE = mViewModel.PAGE + 1
                    mViewModel.videoFeed(isLoadMore)
                }
            }
        })
    }

    /**
     * Page 1 replaces the rows; a later page takes the place of the progress row.
     */
    protected fun clearForPage() {
        val srlVideos = srlVideos()
        if (srlVideos.isRefreshing) {
            srlVideos.isRefreshing = false
        }
        if (mViewModel.PAGE == 1) {
            adapter.removeAllData()
        } else {
            isLoadMore = false
            if (adapter.itemCount > 0 && adapter.data[adapter.itemCount - 1].isProgressBar) {
                adapter.removeItemAt(adapter.itemCount - 1)
            }
        }
    }

    /**
     * The worker's input keys are "inputVideoPath" and "isDueted".
     */
    private fun createInputDataForDownloadVideo(videoPath: String, isDueted: Boolean): Data =
        Data.Builder().putString("inputVideoPath", videoPath).putBoolean("isDueted", isDueted).build()
    //endregion

    //region Navigator Methods
    protected fun setVideos(data: ArrayList<VideoForYouData>) {
        clearForPage()
        adapter.addData(data)
    }

    fun likeUnlikeSuccess(videoData: VideoForYouData) {
    }

    fun setHasMorePages(hasMorePages: Boolean) {
        hasMorePagesGloble = hasMorePages
    }

    fun setUnReadNotificationCount(shouldDisplay: Boolean) {
        (activity as? MainActivity)?.displayRedDot(shouldDisplay)
    }

    /**
     * The player reports each start, after a pause or a rebuffer too; a video is counted once.
     */
    override fun onPlayVideo(item: VideoForYouData) {
        if (viewedIds.add(item.id)) {
            mViewModel.videoMarkViewd(item)
        }
    }
    //endregion

    //region Permission
    override fun onPermissionAllow(permissionCode: Int) {
        // One pending action runs per grant, in the order download, share, duet, disk.
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            if (isDownloadClick) {
                isDownloadClick = false
                videoForYourDataGloble?.let {
                    Toast.makeText(
                        HIFI.instance,
                        "Do Not Close application. We will Notify you when we download your video",
                        Toast.LENGTH_LONG
                    ).show()
                    val request = OneTimeWorkRequest.Builder(DownloadVideoWorker::class.java)
                        .setInputData(createInputDataForDownloadVideo(it.fileUrl, it.isDueted))
                        .build()
                    // KEEP: while a "download_video" request is pending or running, this one is dropped.
                    workManager.enqueueUniqueWork("download_video", ExistingWorkPolicy.KEEP, request)
                }
            } else if (isShareClick) {
                isShareClick = false
                videoForYourDataGloble?.let {
                    mViewModel.setIsLoading(true)
                    downloadVideo(it)
                }
            } else if (isDuetClick) {
                isDuetClick = false
                videoForYourDataGloble?.let { videoData -> activity?.let { Flow.startDuetActivity(it, videoData) } }
            } else if (isDiskClick) {
                isDiskClick = false
                // A sound fetched before keeps its local path, and the camera opens at once.
                videoForYourDataGloble?.audio?.let { audio ->
                    if (audio.afterDownloadAudioFileUrl.isEmpty()) {
                        downloadAudioFileAndGoToCameraScreen(audio)
                    } else {
                        activity?.let { Flow.startCameraActivityWithData(it, audio) }
                    }
                }
            }
        }
    }

    override fun onPermissionDeny(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            isDownloadClick = false
            isShareClick = false
            isDuetClick = false
            isDiskClick = false
            Toast.makeText(activity, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }
    //endregion

    //region Use this sound
    /**
     * First of two downloads: the sound, then its cover; then the camera opens with the sound. The
     * loader stays on until the second ends or either fails.
     */
    private fun downloadAudioFileAndGoToCameraScreen(audio: Audio) {
        mViewModel.setIsLoading(true)
        val fileName = "${System.currentTimeMillis()}.mp3"
        PRDownloader.download(audio.fileUrl, ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi", fileName)
            .build()
            .setOnCancelListener { mViewModel.setIsLoading(false) }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    audio.afterDownloadAudioFileUrl = ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi/" + fileName
                    downloadAudioImage(audio)
                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }

    private fun downloadAudioImage(audio: Audio) {
        val fileName = "${System.currentTimeMillis()}.jpg"
        PRDownloader.download(audio.imageUrl, ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi", fileName)
            .build()
            .setOnCancelListener { mViewModel.setIsLoading(false) }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    // The camera gets the cover's local path in place of its address.
                    audio.imageUrl = ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi/" + fileName
                    activity?.let { Flow.startCameraActivityWithData(it, audio) }
                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }
    //endregion

    //region Share
    /**
     * Share: the video is downloaded, the watermark laid over it with FFmpeg, and the result offered
     * to the apps that take a video. The loader stays on until then, or until a step fails.
     */
    private fun downloadVideo(videoData: VideoForYouData) {
        val fileName = "${System.currentTimeMillis()}.mp4"
        PRDownloader.download(videoData.fileUrl, ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi", fileName)
            .build()
            .setOnCancelListener { mViewModel.setIsLoading(false) }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    addWaterMarkAndShare(ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi/" + fileName, videoData)
                }

                override fun onError(error: Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }

    /**
     * The same watermark as a download: 15x70 px at 20,30, or the duet mark at 90x110 px.
     */
    private fun addWaterMarkAndShare(downloadVideoPath: String, videoData: VideoForYouData) {
        val outPutVideoFile: File = MediaHelper.getInstance().videoOutputFile
        val resourceId = if (videoData.isDueted) R.drawable.duet_w_m_final else R.drawable.water_mark_final
        val options = if (videoData.isDueted) RequestOptions().override(90, 110) else RequestOptions().override(15, 70)
        Glide.with(this)
            .asBitmap()
            .load(resourceId)
            .apply(options)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    try {
                        val waterMark = MediaHelper.getInstance().outputMediaFileForWaterMark
                        FileOutputStream(waterMark).use { resource.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        val cmd = arrayOf(
                            "-y", "-i", downloadVideoPath, "-i", waterMark.absolutePath,
                            "-filter_complex", "[0:v][1:v]overlay=20:30[out]",
                            "-map", "[out]", "-map", "0:a", "-codec:a", "copy",
                            outPutVideoFile.absolutePath
                        )
                        FFmpeg.executeAsync(cmd, ExecuteCallback { _, returnCode ->
                            mViewModel.setIsLoading(false)
                            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                                shareVideo(outPutVideoFile, videoData)
                            }
                        })
                    } catch (e: IOException) {
                        mViewModel.setIsLoading(false)
                        e.printStackTrace()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun shareVideo(file: File, videoData: VideoForYouData) {
        val context = context ?: return
        // The authority is the FileProvider of the manifest.
        val uri: Uri = FileProvider.getUriForFile(context, "com.privivik.app.provider", file)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out ${videoData.createdBy?.name}'s video from HIFI app!!!")
        shareIntent.type = "video/*"
        startActivity(Intent.createChooser(shareIntent, "Share with"))
    }
    //endregion
}
