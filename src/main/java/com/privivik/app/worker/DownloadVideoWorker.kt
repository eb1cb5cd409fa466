/*
 * Downloads a video from a URL given in the input data, burns a watermark image onto it with
 * FFmpeg and asks the media scanner to index the result. doWork takes a notification id from a
 * preference counter, posts a progress notification and starts the download. Each later stage runs
 * asynchronously in a library callback: PRDownloader finishes, then Glide loads the watermark,
 * then FFmpeg runs. Every stage posts its outcome under that same id. isDueted is read from the
 * input before the download starts, and it picks the watermark image and size in saveToDevice.
 */
package com.privivik.app.worker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.ExecuteCallback
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.OnCancelListener
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.privivik.app.HIFI
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.utils.makeStatusNotification
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadVideoWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    /**
     * Kept as a field so every asynchronous callback posts under the id this run took in doWork.
     */
    var notificationId = 0
    /**
     * Set in doWork before downloadVideo is called, and only read later in saveToDevice, after the
     * download has completed.
     */
    var isDueted = false
    override fun doWork(): Result {
        val preferenceHelper = PreferenceHelper.newInstance()
        // Reserves an id by storing the next value. With a stored 5, this run uses 5 and the next
        // run gets 6.
        notificationId = preferenceHelper.downloadVideoNotificationId
        preferenceHelper.downloadVideoNotificationId = notificationId + 1

        makeStatusNotification("Dont Close HiFI App", "We are downloading your video", applicationContext, notificationId)

        return try {
            // A missing key gives null, which toString turns into the text "null" rather than
            // throwing.
            val inputVideoPath: String = inputData.getString("inputVideoPath").toString()
            isDueted = inputData.getBoolean("isDueted", false)

            downloadVideo(inputVideoPath)

            Result.success()
        } catch (throwable: Throwable) {
            // Only failures thrown while starting the download land here. doWork returns before
            // the download ends, so later failures are reported only through notifications.
            Result.failure()
        }
    }

    private fun downloadVideo(inputVideoPath: String) {
        // Uses a millisecond timestamp as the name, so runs at different milliseconds do not
        // overwrite each other.
        val fileName = "${System.currentTimeMillis()}.mp4"

        // The folder and file name here must match the path rebuilt in onDownloadComplete, or
        // saveToDevice will read the wrong file.
        PRDownloader.download(inputVideoPath, ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi", fileName)
                .build()
                .setOnStartOrResumeListener { Log.i("Download", "setOnStartOrResumeListener") }
                .setOnPauseListener { Log.i("Download", "setOnPauseListener") }
                .setOnCancelListener(object : OnCancelListener {
                    override fun onCancel() {
                        makeStatusNotification("HiFi App", "Your video does not downloaded successfully!", applicationContext, notificationId)
                        Log.i("Download", "setOnCancelListener")
                    }
                })
                .setOnProgressListener { Log.i("Download", "setOnProgressListener") }
                .start(object : OnDownloadListener {
                    // The watermark step starts only from here, so a cancelled or failed download
                    // never reaches FFmpeg.
                    override fun onDownloadComplete() {
                        Log.i("Download", "onDownloadComplete")
                        saveToDevice(ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi/" + fileName)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        makeStatusNotification("HiFi App", "Your video does not downloaded successfully!", applicationContext, notificationId)

                        Log.i("Download", "error-->" + error?.toString())
                    }
                })


    }

    /**
     * Loads the watermark drawable as a bitmap resized by Glide, writes it as a PNG, then overlays
     * it on the downloaded video with FFmpeg. The default mark is 15 px wide and 70 px tall. The
     * duet mark is 90 by 110 px, since override takes width first.
     */
    fun saveToDevice(downloadVideoPath: String) {
        // The watermarked video is written here, replacing any existing file because of "-y".
        val generalOutputFile = MediaHelper.getInstance().generalOutputFile
        val outPutVideoPath: String = generalOutputFile.absolutePath
        var resource_id = R.drawable.water_mark_final
        var height = 70
        var width = 15
        if (isDueted) {
            resource_id = R.drawable.duet_w_m_final
            height = 110
            width = 90
        }
        Glide.with(applicationContext)
                .asBitmap()
                .load(resource_id)
                .apply(RequestOptions().override(width,height))
                .into(object : CustomTarget<Bitmap>() {
                    // Runs once Glide has decoded and resized the bitmap. The PNG is written
                    // before FFmpeg is started, because the command reads it as its second input.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        try {
                            val watermarkFile = MediaHelper.getInstance().outputMediaFileForWaterMark
                            FileOutputStream(watermarkFile).use { fOut ->
                                resource.compress(Bitmap.CompressFormat.PNG, 100, fOut)

                                // Input 0 is the downloaded video and input 1 is the PNG. The
                                // overlay puts the mark's top-left corner at x=20, y=30 px. Only
                                // the overlaid video and the original audio are mapped, and the
                                // audio is copied without re-encoding. A source with no audio
                                // track matches nothing for 0:a, so FFmpeg exits with an error.
                                val command: Array<String> = arrayOf(
                                        "-y",
                                        "-i",
                                        downloadVideoPath,
                                        "-i",
                                        watermarkFile.absolutePath,
                                        "-filter_complex",
                                        "[0:v][1:v]overlay=20:30[out]",
                                        "-map",
                                        "[out]",
                                        "-map",
                                        "0:a",
                                        "-codec:a",
                                        "copy",
                                        outPutVideoPath
                                )
                                executeCommandAddWaterMark(command,outPutVideoPath)
                            }

                        } catch (e: IOException) {
                            // Writing the PNG failed, so FFmpeg is never started and the run ends
                            // with the failure message.
                            e.printStackTrace()
                            makeStatusNotification("HiFi App", "Your video does not downloaded successfully!", applicationContext, notificationId)
                        }
                    }

                    // Nothing to release here, since the bitmap is used only inside
                    // onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {}

                })
    }




    /**
     * executeAsync returns at once. The callback later receives FFmpeg's return code on a thread
     * that is not the main thread.
     */
    private fun executeCommandAddWaterMark(commandArray: Array<String>, outPutVideoPath: String) {
        try {

            FFmpeg.executeAsync(commandArray, object : ExecuteCallback {
                override fun apply(executionId: Long, returnCode: Int) {
                    if (returnCode == Config.RETURN_CODE_SUCCESS) {
                        // The toast is shown only while the app is visible, on the main thread (FFmpeg
                        // calls back on its own). The notification below is posted either way.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            Handler(Looper.getMainLooper()).post { Toast.makeText(HIFI.getInstance(), "Your video downloaded successfully!", Toast.LENGTH_LONG).show() }
                        }
                        // The media scan runs only after a successful encode, so an incomplete
                        // output is never indexed.
                        callBroadCast(outPutVideoPath)
                        makeStatusNotification("HiFi App","Your video downloaded successfully!", applicationContext, notificationId)

                        Log.i("mobile-ffmpeg", "Async command execution completed successfully.")
                    } else if (returnCode == Config.RETURN_CODE_CANCEL) {
                        makeStatusNotification("HiFi App","Your video does not downloaded successfully!", applicationContext, notificationId)

                    } else {
                        makeStatusNotification("HiFi App","Your video does not downloaded successfully!", applicationContext, notificationId)

                    }
                }
            })
        } catch (e: Exception) {

            // Only errors thrown while starting FFmpeg land here, and no notification is posted
            // for them.
            e.printStackTrace()
        }
    }


    /**
     * From KitKat on, sends a scan request for the public Movies directory. Older versions instead
     * get a media-mounted broadcast for all external storage. Both cases then request a scan of
     * the output file itself.
     */
    fun callBroadCast(outPutVideoPath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES))
            HIFI.getInstance().sendBroadcast(intent)
        } else {
            HIFI.getInstance().sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
        }

        HIFI.getInstance().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(outPutVideoPath))))
    }




}
