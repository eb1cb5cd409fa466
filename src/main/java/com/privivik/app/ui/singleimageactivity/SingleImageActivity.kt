/*
 * Shows one image post full-screen and routes the taps on its card to report, delete, share, duet,
 * download and sound actions. The post arrives as a serialized VideoForYouData under the
 * "video_data" extra and is shown as a one-item list. Actions that need storage first store the
 * tapped item in videoForYourDataGloble and raise one boolean flag, then ask for permission;
 * onPermissionAllow checks the flags and runs the matching action. Sharing chains a download, an
 * FFmpeg watermark overlay and a share chooser, the sound action chains two downloads before the
 * camera screen opens, and the download action queues a unique WorkManager job. The view model's
 * loading flag is raised at the start of the share and sound chains and lowered in their download
 * and FFmpeg callbacks.
 */
package com.privivik.app.ui.singleimageactivity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.OnPauseListener
import com.downloader.OnProgressListener
import com.downloader.OnStartOrResumeListener
import com.downloader.PRDownloader
import com.privivik.app.HIFI
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.adapter.PictureAdapterFullScreen
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivitySingleImageBinding
import com.privivik.app.fragment.ImageMoreBottomSheetFragment
import com.privivik.app.listener.MoreListener
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.singlevideoactivity.SingleVideoNavigator
import com.privivik.app.utils.Flow
import com.privivik.app.worker.DownloadImageWorker
import com.startapp.sdk.adsbase.StartAppAd

import im.ene.toro.widget.Container

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Acts as its own navigator for the view model and as the callback target of the EasyPermission
 * dialog, so both results come back through the overrides below.
 */
class SingleImageActivity : BaseActivity<ActivitySingleImageBinding, SingleImageViewModel>(),
    SingleVideoNavigator, EasyPermission.PermissionCallbacks {
    lateinit var binding: ActivitySingleImageBinding
    private lateinit var mViewModel: SingleImageViewModel
    lateinit var adapter: PictureAdapterFullScreen
    /**
     * Bound to HIFI.instance; the download request built in onPermissionAllow is queued through
     * this instance.
     */
    private val workManager= WorkManager.getInstance(HIFI.instance)
    var videoData: VideoForYouData? = null
    /**
     * The item whose storage action is waiting for permission. askStorage sets it, and
     * onPermissionAllow and the share text in executeCommandAddWaterMark read it.
     */
    var videoForYourDataGloble: VideoForYouData? = null
    /**
     * A new tap never lowers these four flags; only onPermissionAllow and onPermissionDeny do.
     * onPermissionAllow tests download, share, duet and then disk, so if two flags were up, the
     * one earlier in that order would run.
     */
    var isShareClick: Boolean = false
    var isDuetClick: Boolean = false
    var isDiskClick: Boolean = false
    var isDownloadClick: Boolean = false
    var videoViewCount = 0
    /**
     * Holds the ad timer subscription so that onStop can cancel it while it is still pending.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun getBindingVariable(): Int {
        return BR.viewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_single_image
    }

    /**
     * mViewModel is assigned only here. onCreate reads it after super.onCreate, so this method
     * must have been called by then.
     */
    override fun getViewModel(): SingleImageViewModel {
        mViewModel =
            ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(
                SingleImageViewModel::class.java
            )
        return mViewModel
    }

    /**
     * The order matters: setUpForYouList creates the lateinit adapter, and setData writes into it,
     * so the list is set up before the intent data is applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewDataBinding()
        mViewModel.setNavigator(this)
        setListener()
        setFullscreen()
        setUpForYouList()
        videoData = videoDataIntent
        if (videoData != null) {
            setData()
        }
    }

    /**
     * Returns null when the intent has no extras or no "video_data" key; otherwise it casts the
     * serialized extra to VideoForYouData.
     */
    private val videoDataIntent: VideoForYouData?
        get() {
            if (intent != null && intent.extras != null) {
                return if (intent?.extras!!.containsKey("video_data")) {
                    intent?.extras!!.getSerializable("video_data") as VideoForYouData
                } else null
            }
            return null
        }

    /**
     * Wraps the single post in a one-element list, because the adapter takes a list; when
     * videoData is null the adapter is left untouched.
     */
    private fun setData() {
        val videoForYouList = ArrayList<VideoForYouData>()
        videoData?.let {
            videoForYouList.add(it)
            adapter.setData(videoForYouList)
        }
    }

    private fun setListener() {}

    private fun setUpForYouList() {
        // The adapter's first callback argument is dropped; only the item and the tapped view are
        // forwarded.
        adapter = PictureAdapterFullScreen { _, item, view -> onItemClick(item, view) }
        // The list view is a Container with a vertical LinearLayoutManager that shows the single
        // card.
        findViewById<Container>(R.id.rvVideoForYou).layoutManager = LinearLayoutManager(this)
        findViewById<Container>(R.id.rvVideoForYou).adapter = adapter
    }

    /**
     * The card's taps: the sound, and the more sheet. The actions that need storage keep the item
     * and their flag for onPermissionAllow before the permission is asked.
     */
    private fun onItemClick(item: VideoForYouData, view: View) {
        // Taps on views other than ivDisc and ivMore are ignored.
        when (view.id) {
            R.id.ivDisc -> askStorage(item) { isDiskClick = true }
            // The more sheet opens only when the login token is non-empty and isLoggedIn is true;
            // otherwise the login screen opens. Block does nothing, and report and delete go
            // straight to the view model without a permission request.
            R.id.ivMore -> if (PreferenceHelper.newInstance().userLoginToken.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn) {
                ImageMoreBottomSheetFragment.newInstance(item, object : MoreListener {
                    override fun onBlock() {}
                    override fun onReport() = mViewModel.videoReport(item.id)
                    override fun onShare() = askStorage(item) { isShareClick = true }
                    override fun onDuet() = askStorage(item) { isDuetClick = true }
                    override fun onDelete() = mViewModel.imageDelete(item.id)
                    override fun onDownload() = askStorage(item) { isDownloadClick = true }
                }).show(supportFragmentManager, "Bottom Sheet Dialog Fragment")
            } else {
                Flow.startLoginActivity(this)
            }
        }
    }

    /**
     * The item and its flag are stored before the dialog is shown, so the permission callback
     * finds them. REQUEST_GALLARY_PERM is the only code the two callbacks act on.
     */
    private fun askStorage(item: VideoForYouData, setFlag: () -> Unit) {
        videoForYourDataGloble = item
        setFlag()
        EasyPermission.newInstance(
            ImagePickerFragment.permissions_storage,
            ImagePickerFragment.REQUEST_GALLARY_PERM, "Allow storage permission"
        ).show(supportFragmentManager)
    }

    override fun likeUnlikeSuccess(videoData: VideoForYouData) {
    }

    override fun getVideoResponse(videoData: VideoForYouData) {
    }

    /**
     * Closes the screen once the view model reports that the post was deleted.
     */
    override fun deleteVideoSuccess() {
        finish()
    }
    /**
     * Packs the post's file URL and its isDueted value into worker input under the keys
     * inputVideoPath and isDueted.
     */
    private fun createInputDataForDownloadImage(
        videoPath: String,
        isDueted: Boolean
    ) = workDataOf(
        "inputVideoPath" to videoPath,
        "isDueted" to isDueted
    )

    /**
     * A one-shot timer emits once after 15 seconds on the main thread and then shows an ad; adding
     * it to compositeDisposable lets onStop cancel it before it fires.
     */
    private fun initTimerForAd(){
        val observable:Observable<Long> = Observable.timer(15L, TimeUnit.SECONDS)
        val disposable:Disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                @Throws(Exception::class)
                override fun accept(t: Long?) {
                    StartAppAd.showAd(this@SingleImageActivity)
                }
            })
        compositeDisposable.add(disposable)
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.dispose()
    }

    /**
     * First step of the sound chain. The mp3 is named after the current time in milliseconds, for
     * example 1234567890123.mp3, and saved under AUDIO_DIRECTORY_PATH/HiFi. The loading flag stays
     * raised until the image step ends.
     */
    private fun downloadAudioFileAndGoToCameraScreen(audio: Audio){
        mViewModel.setIsLoading(true)
        val mp3FileName: String = System.currentTimeMillis().toString() + ".mp3"
        PRDownloader.download(
            audio.fileUrl,
            ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi",
            mp3FileName
        )
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener { })
            .setOnPauseListener(OnPauseListener { })
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }
            })
            .setOnProgressListener(OnProgressListener { })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    // The local path is rebuilt from the same directory and file name passed to
                    // the download, and is stored on the audio so that later disc taps can skip
                    // this download.
                    audio.afterDownloadAudioFileUrl=
                        ImageConst.getInstance().AUDIO_DIRECTORY_PATH + "/HiFi/" + mp3FileName
                    downloadAudioImage(audio)
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }
    /**
     * Second step of the sound chain: saves the cover image under STORAGE_DIRECTORY_PATH/HiFi,
     * replaces audio.imageUrl with that local path and opens the camera screen with the audio.
     */
    fun  downloadAudioImage(audio: Audio){
        val imageFileName: String = System.currentTimeMillis().toString() + ".jpg"
        PRDownloader.download(
            audio.imageUrl,
            ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi",
            imageFileName
        )
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener { })
            .setOnPauseListener(OnPauseListener { })
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }
            })
            .setOnProgressListener(OnProgressListener { })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    mViewModel.setIsLoading(false)
                    audio.imageUrl=
                        ImageConst.getInstance().STORAGE_DIRECTORY_PATH + "/HiFi/" + imageFileName
                    Flow.startCameraActivityWithData(this@SingleImageActivity,audio)
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })

    }

    /**
     * Runs the action whose flag is up for the item stored by askStorage, then lowers that flag.
     */
    override fun onPermissionAllow(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            if (isDownloadClick) {
                videoForYourDataGloble?.let {
                    // The unique name "download_video" with KEEP means that a new request is
                    // dropped while an earlier one of that name is still pending or running.
                    Toast.makeText(HIFI.instance, "Do Not Close application. We will Notify you when we download your Image",Toast.LENGTH_LONG).show()
                    val myWorkRequest = OneTimeWorkRequestBuilder<DownloadImageWorker>()
                        .setInputData(createInputDataForDownloadImage(it.fileUrl, it.isDueted))
                        .build()
                    workManager.enqueueUniqueWork(
                        "download_video",
                        ExistingWorkPolicy.KEEP,
                        myWorkRequest
                    )
                    isDownloadClick=false
                }
            } else if (isShareClick) {
                // Loading is raised before the null check on the stored item; downloadImage and
                // its callbacks lower it later.
                mViewModel.setIsLoading(true)
                videoForYourDataGloble?.let {
                    downloadImage(it.fileUrl)
                    isShareClick = false
                }
            } else if (isDuetClick) {
                videoForYourDataGloble?.let {
                    Flow.startDuetActivity(this, it)
                    isDuetClick = false
                }
            } else if (isDiskClick) {
                // If the audio has no local file yet (afterDownloadAudioFileUrl is empty), the
                // two-step download runs; otherwise the camera opens at once with the stored
                // paths. A post without audio does nothing, and the disc flag is lowered in every
                // case.
                videoForYourDataGloble?.let {
                    it.audio?.let {
                        if(it.afterDownloadAudioFileUrl.isEmpty()){
                            downloadAudioFileAndGoToCameraScreen(it)
                        }else{
                            Flow.startCameraActivityWithData(this,it)
                        }
                    }
                }
                isDiskClick = false
            }
        }
    }
    /**
     * Lowers all four flags, so that a later grant does not replay an action that was refused.
     */
    override fun onPermissionDeny(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            isDownloadClick = false; isShareClick = false; isDuetClick = false; isDiskClick = false
            Toast.makeText(this, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * onPause and onResume only log.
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
     * First step of the share chain: saves the image as a png named after the current time in
     * milliseconds under VIDEO_DIRECTORY_PATH/HiFi and passes the full path to saveToDevice.
     * Loading stays raised until the FFmpeg callback.
     */
    private fun downloadImage(imageUrl: String) {
        val pngFileName: String = System.currentTimeMillis().toString() + ".png"
        PRDownloader.download(
            imageUrl,
            ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi",
            pngFileName
        )
            .build()
            .setOnStartOrResumeListener(OnStartOrResumeListener { })
            .setOnPauseListener(OnPauseListener { })
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "setOnCancelListener")
                }
            })
            .setOnProgressListener(OnProgressListener { })
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    saveToDevice(ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi/" + pngFileName)
                }

                override fun onError(error: com.downloader.Error?) {
                    mViewModel.setIsLoading(false)
                    Log.i("Download", "error-->" + error.toString())
                }
            })
    }

    /**
     * Loads the watermark drawable as a bitmap through Glide at an override size of 250 by 300,
     * writes it as a PNG to outputMediaFileForWaterMark, and then starts FFmpeg with the
     * downloaded image as input 0 and the watermark as input 1.
     */
    fun saveToDevice(downloadedImagePath: String) {
        val outPutImageFile = MediaHelper.getInstance().outputImageFile
        val outPutImagePath: String = outPutImageFile.absolutePath
        Glide.with(this).asBitmap().load(R.drawable.water_mark_final)
            .apply(RequestOptions().override(250, 300)).into(
                object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        // write the watermark to a file, then overlay it with ffmpeg
                        try {
                            // "-y" lets FFmpeg overwrite outPutImagePath. scale=iw/2:-1 halves the
                            // watermark's width and keeps its aspect ratio, so a mark 250 pixels
                            // wide is overlaid at 125 pixels wide, at the overlay filter's default
                            // top-left position.
                            val outputMediaFileForWaterMark =
                                MediaHelper.getInstance().outputMediaFileForWaterMark
                            FileOutputStream(outputMediaFileForWaterMark).use { out ->
                                resource.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    out
                                )
                                // PNG is a lossless format, the compression factor (100) is ignored
                                val commandArray = arrayOf(
                                    "-y",
                                    "-i",
                                    downloadedImagePath,
                                    "-i",
                                    outputMediaFileForWaterMark.absolutePath,
                                    "-filter_complex",
                                    "[1]scale=iw/2:-1[b];[0:v][b] overlay",
                                    outPutImagePath
                                )
                                executeCommandAddWaterMark(commandArray, outPutImageFile)
                            }
                        } catch (e: IOException) {
                            // An IOException from opening or writing the watermark file ends the
                            // chain here, and the loading flag is lowered.
                            e.printStackTrace()
                            mViewModel.setIsLoading(false)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                }
            )
    }

    private fun executeCommandAddWaterMark(commandArray: Array<String>, outPutPath: File) {
        try {
            FFmpeg.executeAsync(
                commandArray
            ) { executionId, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {

                    mViewModel.setIsLoading(false)
                    val videoUri = FileProvider.getUriForFile(
                        this,
                        "com.privivik.app.provider",
                        outPutPath
                    )

                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
                    shareIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Check out ${videoForYourDataGloble?.createdBy?.name}'s photo from HIFI app!!!"
                    )
                    shareIntent.type = "*/*"
                    startActivity(Intent.createChooser(shareIntent, "Share with"))
                    Log.i(Config.TAG, "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    mViewModel.setIsLoading(false)
                } else {
                    mViewModel.setIsLoading(false)
                }
            }
        } catch (e: Exception) {
            // Covers exceptions thrown while the command is being started, as opposed to failures
            // reported through the return code.
            mViewModel.setIsLoading(false)
            e.printStackTrace()
        }
    }
}
