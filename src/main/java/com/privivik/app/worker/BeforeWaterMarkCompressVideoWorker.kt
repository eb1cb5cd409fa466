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
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.privivik.app.HIFI
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.mediapicker.MediaHelper
import com.privivik.app.utils.makeStatusNotification

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CompletableDeferred

class BeforeWaterMarkCompressVideoWorker(ctx: Context, params: WorkerParameters)
    : CoroutineWorker(ctx, params) {
    var isDueted: Boolean = false
    var notificationId: Int = 0
    // Completed by the FFmpeg and Glide callbacks, so the worker stays alive until the copy is saved or has failed.
    private val saved = CompletableDeferred<Result>()

    /**
     * FFmpeg runs asynchronously: doWork waits for the outcome of the compression and watermark
     * steps and reports it.
     */
    override suspend fun doWork(): Result = try {
        val pref = PreferenceHelper.newInstance();
        val notificationId = pref.saveVideoNotificationId
        // Each run takes the stored id (the counter posting uses too) and advances it, so a post
        // and a save started together get separate notifications. The same id is passed again
        // when watermarking succeeds.
        pref.saveVideoNotificationId = notificationId+ 1
        // The FFmpeg callback needs this id later, so it is copied to the field that the local
        // name shadows.
        this.notificationId = notificationId;
        makeStatusNotification("Dont Close HiFI App", "We are saving your video", applicationContext,notificationId)
        val inputVideoPath =  inputData.getString("inputVideoPath");
        val outPutVideoPath = inputData.getString("outPutVideoPath")
        // Kept on the instance because saveToDevice reads it from the FFmpeg callback.
        isDueted = inputData.getBoolean("isDueted",false)

        // With "-y" an existing output file is overwritten. Output is 720x1280 with stereo 22050
        // Hz AAC audio.
        val commandArray: Array<String?> = arrayOf("-y", "-i", inputVideoPath,"-strict","experimental",
                "-vcodec", "libx264",  "-preset", "ultrafast", "-crf", "24", "-acodec", "aac",  "-ar", "22050",
                "-ac", "2", "-b", "1000k", "-s", "720x1280",outPutVideoPath)
        if (outPutVideoPath != null) {
            // This starts FFmpeg and waits for the outcome. The watermark step is chained from its
            // success callback.
            executeCommandCompressVideo(commandArray,outPutVideoPath)
            saved.await()
        } else Result.success()
    } catch (t: Throwable) {
        Result.failure()
    }

    private fun executeCommandCompressVideo(commandArray: Array<String?>,outPutFile:String) {
        try {
            // Watermarking runs only when compression succeeds. A cancelled or failed run stops
            // here and is reported as a failed save.
            FFmpeg.executeAsync(commandArray) { _, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {
                    // Glide loads only from the main thread, and FFmpeg may call back on another.
                    Handler(Looper.getMainLooper()).post { saveToDevice(outPutFile) }
                    Log.i(Config.TAG, "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    saveFailed()
                    Log.i(Config.TAG, "Async command execution cancelled by user.")
                } else {
                    saveFailed()
                    Log.i(Config.TAG, String.format("Async command execution failed with rc=%d.", returnCode))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            saveFailed()
        }
    }

    // Replaces the saving notice and ends the run as failed.
    private fun saveFailed() {
        makeStatusNotification("HiFi App", "Your video could not be saved!", applicationContext, notificationId)
        saved.complete(Result.failure())
    }

    fun saveToDevice(compressVideoPath: String) {
        val mInstance = MediaHelper.getInstance()
        val outPutVideoFile = mInstance.generalOutputFile
        val outPutVideoPath: String = outPutVideoFile.absolutePath
        val width : Int
        val height: Int
        val drawableId: Int

        // Glide resizes the watermark drawable to these pixel sizes before it is overlaid: 90x110
        // for duets and 15x70 otherwise.
        if(isDueted){
            width = 90
            height = 110
            drawableId = R.drawable.duet_w_m_final
        }
        else {
            width = 15
            height = 70
            drawableId = R.drawable.water_mark_final
        }

        Glide.with(applicationContext)
                .asBitmap()
                .load(drawableId)
                .apply(RequestOptions().override(width, height))
                .into(object : CustomTarget<Bitmap?>() {

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {

                        //do something when picture already loaded
                        try {
                            val mInstance = MediaHelper.getInstance()
                            val outPutForWaterMark = mInstance.getOutputMediaFileForWaterMark()
                            FileOutputStream(outPutForWaterMark).use { out ->
                                resource.compress(Bitmap.CompressFormat.PNG, 100, out)
                                // PNG is a lossless format, the compression factor (100) is ignored
                                val commandArray: Array<String?> = arrayOf("-y", "-i", compressVideoPath, "-i", outPutForWaterMark.absolutePath, "-filter_complex", "[0:v][1:v]overlay=20:30[out]", "-map", "[out]", "-map", "0:a", "-codec:a", "copy",outPutVideoPath)
                                executeCommandAddWaterMark(commandArray,outPutVideoPath)
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                            saveFailed()
                        }
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
    }

    private fun executeCommandAddWaterMark(commandArray: Array<String?>,outPutVideoPath: String) {
        try {
            FFmpeg.executeAsync(commandArray) { _, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {

                    val lifecycle = ProcessLifecycleOwner.get().lifecycle
                    // The toast is shown only while the app is at least STARTED. The notification
                    // below is always posted.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // app is in foreground!!! A toast needs a looper, which the FFmpeg thread may lack.
                        Handler(Looper.getMainLooper()).post { Toast.makeText(HIFI.getInstance(), "Your video saved successfully!", Toast.LENGTH_LONG).show() }
                    }
                    callBroadCast(outPutVideoPath)
                    makeStatusNotification("HiFi App", "Your video saved successfully!",applicationContext,notificationId)
                    saved.complete(Result.success())
                    Log.i(Config.TAG, "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    saveFailed()
                    Log.i(Config.TAG, "Async command execution cancelled by user.")
                } else {
                    saveFailed()
                    Log.i(Config.TAG, String.format("Async command execution failed with rc=%d.", returnCode))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            saveFailed()
        }
    }


    fun callBroadCast(outPutVideoPath: String)
    {
        // On API 19 and later the Movies directory is scanned. Older versions get a MEDIA_MOUNTED
        // broadcast for the whole external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES))
            HIFI.getInstance().sendBroadcast(intent)
        } else {
            HIFI.getInstance().sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())))
        }


        // On every version the saved file itself is also sent to the media scanner.
        HIFI.getInstance().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(outPutVideoPath))));

    }
}
