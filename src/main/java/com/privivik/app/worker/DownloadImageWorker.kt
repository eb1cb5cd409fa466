/*
 * Runs a background job that downloads an image from the URL in its input data, overlays a bundled
 * watermark with FFmpeg and asks the media scanner to index the result. doWork takes a
 * notification id from preferences and starts the download. Completion calls saveToDevice, which
 * loads the watermark through Glide, writes it as a PNG file and hands both paths to
 * executeCommandAddWaterMark. Every stage posts its status under the shared notificationId. The
 * download, the Glide load and the FFmpeg run all call back asynchronously, so doWork returns
 * before the image is saved.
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

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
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

class DownloadImageWorker(
    ctx: Context,
    params: WorkerParameters
) : Worker(ctx, params) {
    /**
     * Set in doWork before the download starts and read by every later callback, so all status
     * notifications of one job use the same id.
     */
    var notificationId = 0
    var isDueted = false

    override fun doWork(): Result {
        val prefHelper = PreferenceHelper.newInstance()
        // Takes the counter stored under the video-download key and stores it plus one, so each
        // job gets the next id; a stored 5 gives this job 5 and leaves 6 for the next one.
        val downloadImageNotificationId = prefHelper.downloadVideoNotificationId
        prefHelper.downloadVideoNotificationId = downloadImageNotificationId + 1
        notificationId = downloadImageNotificationId
        makeStatusNotification(
            "Dont Close HiFI App", "We are downloading your Image",
            applicationContext, downloadImageNotificationId
        )
        // Only exceptions thrown while reading input or starting the download reach this catch;
        // failures reported later through listeners leave the Result unchanged.
        return try {
            val inputVideoPath = inputData.getString("inputVideoPath")
            isDueted = inputData.getBoolean("isDueted", false)
            downloadImage(inputVideoPath.toString())
            Result.success()
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }

    private fun downloadImage(imageUrl: String) {

        // A millisecond timestamp names the file, so downloads started in different milliseconds
        // do not overwrite each other.
        val fileName = "${System.currentTimeMillis()}.png"
        // The file lands in the HiFi subfolder of VIDEO_DIRECTORY_PATH; onDownloadComplete
        // rebuilds this same path from the directory and fileName, so both must stay in step.
        PRDownloader.download(
            imageUrl,
            ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi",
            fileName
        )
            .build()
            .setOnStartOrResumeListener {
                Log.i("Download", "setOnStartOrResumeListener")
            }
            .setOnPauseListener {
                Log.i("Download", "setOnPauseListener")
            }
            .setOnCancelListener(object : OnCancelListener {
                override fun onCancel() {
                    makeStatusNotification(
                        "HiFi App",
                        "Your image does not downloaded successfully!",
                        applicationContext,
                        notificationId
                    )
                    Log.i("Download", "setOnCancelListener")
                }
            })
            .setOnProgressListener {
                Log.i("Download", "setOnProgressListener")
            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    Log.i("Download", "onDownloadComplete")
                    // The watermark step runs only after a finished download, reading the file at
                    // the path built from the download directory and fileName.
                    saveToDevice(ImageConst.getInstance().VIDEO_DIRECTORY_PATH + "/HiFi/" + fileName)
                }

                // The job's notification is switched to a failure message; doWork has already
                // returned by then, so the work Result does not reflect this error.
                override fun onError(error: com.downloader.Error?) {
                    makeStatusNotification(
                        "HiFi App",
                        "Your image does not downloaded successfully!",
                        applicationContext,
                        notificationId
                    )
                    Log.i("Download", "error-->" + error)
                }

            })
    }

    fun saveToDevice(downloadImagePath: String) {
        // FFmpeg writes the final watermarked image to this file; its path is later passed to
        // callBroadCast for the media scan.
        val outputImageFile = MediaHelper.getInstance().outputImageFile
        val outPutImagePath = outputImageFile.absolutePath
        // Glide decodes the watermark drawable as a Bitmap at 250 by 300 off the caller's flow,
        // and onResourceReady continues the pipeline once it is ready.
        Glide.with(applicationContext)
            .asBitmap()
            .load(R.drawable.water_mark_final)
            .apply(RequestOptions().override(250, 300))
            .into(object :
                CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        // The bitmap is written to its own file at PNG quality 100 because FFmpeg
                        // takes its inputs as file paths.
                        val outputMediaFileForWaterMark = MediaHelper.getInstance().outputMediaFileForWaterMark
                        // With -y FFmpeg overwrites an existing output file; overlay without
                        // coordinates places the scaled watermark at the top-left corner of the
                        // downloaded image.
                        FileOutputStream(outputMediaFileForWaterMark).use { fileOutputStream ->
                            resource.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                            // Overlay the watermark, scaled to half its width, on the downloaded image
                            val command = arrayOf(
                                "-y",
                                "-i", downloadImagePath,
                                "-i", outputMediaFileForWaterMark.absolutePath,
                                "-filter_complex", "[1]scale=iw/2:-1[b];[0:v][b] overlay",
                                outPutImagePath
                            )
                            executeCommandAddWaterMark(command, outPutImagePath)
                        }
                    } catch (io: IOException) {
                        io.printStackTrace()
                        makeStatusNotification(
                            "HiFi App",
                            "Your image does not downloaded successfully!",
                            applicationContext,
                            notificationId
                        )
                    }
                }

                // Nothing to release here, since the bitmap is only used inside onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * executeAsync starts the command and returns at once; the callback gets the return code, and
     * success, cancel and every other code each post a final notification.
     */
    private fun executeCommandAddWaterMark(commandArray: Array<String>, outPutImagePath: String) {
        try {
            FFmpeg.executeAsync(
                commandArray
            ) { _, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {
                    val lifecycle = ProcessLifecycleOwner.get().lifecycle
                    // The toast is shown only while the app is in the foreground, on the main thread
                    // (FFmpeg calls back on its own). The notification below is posted either way.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        Handler(Looper.getMainLooper()).post {
                            Toast.makeText(
                                HIFI.getInstance(),
                                "Your image downloaded successfully!",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    // The media scan is requested before the success notification is posted.
                    callBroadCast(outPutImagePath)
                    makeStatusNotification(
                        "HiFi App",
                        "Your image downloaded successfully!",
                        applicationContext,
                        notificationId
                    )
                    Log.i("mobile-ffmpeg", "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    // Execution was cancelled
                    makeStatusNotification(
                        "HiFi App",
                        "Your image does not downloaded successfully!",
                        applicationContext,
                        notificationId
                    )
                } else {
                    makeStatusNotification(
                        "HiFi App",
                        "Your image does not downloaded successfully!",
                        applicationContext,
                        notificationId
                    )
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while starting FFmpeg are caught here; they are printed and
            // no notification is posted for them.
            e.printStackTrace()
        }
    }

    fun callBroadCast(outPutImagePath: String) {
        // From KITKAT on, a scan request is sent for the public Movies directory; older versions
        // instead broadcast ACTION_MEDIA_MOUNTED for the whole external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val contentUri = Uri.fromFile(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
            )
            scanIntent.data = contentUri
            HIFI.getInstance().sendBroadcast(scanIntent)
        } else {
            HIFI.getInstance().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())
                )
            )
        }
        // Sent on every version, this broadcast asks the scanner to index the watermarked output
        // file itself.
        HIFI.getInstance().sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(File(outPutImagePath))
            )
        )
    }
}
