/*
 * Runs as a background job that compresses a recorded video with FFmpeg, then posts it with its
 * audio details to the server, reporting progress through status notifications. doWork copies the
 * job input into the class fields, and the FFmpeg completion callback later reads those fields to
 * build the upload. The fields must therefore be filled before the encode starts. The encode runs
 * asynchronously, and its callback calls videoStore only when FFmpeg returns success. videoStore
 * sends the request on an IO thread, handles the reply on the main thread, and updates the
 * notification id reserved at the start.
 */
package com.privivik.app.worker

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.arthenica.mobileffmpeg.Config.RETURN_CODE_CANCEL
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.privivik.app.HIFI
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.utils.makeStatusNotification

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PostVideoWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    /**
     * Every notification posted during one run uses this id, taken from preferences when doWork
     * begins.
     */
    var notificationId = 0
    var description = ""
    var thumbImage = ""
    var audioTitle = ""
    var audioDescription = ""
    var audioImage = ""
    var audioFilePath = ""
    var audioFileSource = ""
    var audioSystemId = ""
    var isDuet = ""
    var isDueted = ""

    override fun doWork(): Result {
        val appContext = applicationContext

        val preferenceHelper = PreferenceHelper.newInstance()
        // The current value is read and the next value is stored, so each run gets its own id; a
        // stored 5 gives this run 5 and the next run 6.
        notificationId = preferenceHelper.getSaveVideoNotificationId()
        preferenceHelper.setSaveVideoNotificationId(notificationId + 1)

        makeStatusNotification("HIFI", "We are posting your video", appContext, notificationId)

        return try {
            val inputVideoPath = inputData.getString("inputVideoPath")
            val outPutVideoPath = inputData.getString("outPutVideoPath")
            // A missing key gives null, which becomes an empty string (no part for an empty path).
            description = inputData.getString("description") ?: ""
            thumbImage = inputData.getString("thumbImage") ?: ""
            audioTitle = inputData.getString("audioTitle") ?: ""
            audioDescription = inputData.getString("audioDescription") ?: ""
            audioImage = inputData.getString("audioImage") ?: ""
            audioFilePath = inputData.getString("audioFilePath") ?: ""
            audioFileSource = inputData.getString("audioFileSource") ?: ""
            audioSystemId = inputData.getString("audioSystemId") ?: ""
            isDuet = inputData.getString("isDuet") ?: ""
            // The boolean is turned into a "1" or "0" string for the request; a missing key reads
            // as false, which gives "0".
            isDueted = if (inputData.getBoolean("isDueted", false)) "1" else "0"

            // Re-encode to 720x1280 H.264/AAC before uploading
            val cmdCompress = arrayOf("-y", "-i", inputVideoPath, "-strict", "experimental", "-vcodec", "libx264", "-crf", "24", "-b:v", "1M", "-acodec", "aac", "-ar", "22050", "-ac", "2", "-b:v", "2500k", "-s", "720x1280", outPutVideoPath)

            // If the output path is null, no encode starts and the job still reports success.
            outPutVideoPath?.let { executeCommandCompressVideo(cmdCompress, it) }

            // Success is returned once the encode has been started; the encode result and the
            // upload are reported only through notifications.
            Result.success()
        } catch (throwable: Throwable) {
            // This is reached if reading the input or building the command throws.
            Result.failure()
        }
    }

    private fun executeCommandCompressVideo(commandArray: Array<String?>, outPutFile: String) {
        try {
            // The callback's first argument, the execution id, is ignored; only the return code
            // picks the branch.
            FFmpeg.executeAsync(commandArray) { _, returnCode ->
                if (returnCode == RETURN_CODE_SUCCESS) {
                    // The compressed file is sent with active "1". An empty audio title becomes
                    // "HiFi", and an empty audio image falls back to the thumbnail, so audioImage
                    // "" with thumbImage "t.jpg" sends "t.jpg".
                    videoStore(description, outPutFile, thumbImage, "1", if (audioTitle.isEmpty()) "HiFi" else audioTitle, audioDescription, if (audioImage.isEmpty()) thumbImage else audioImage, audioFilePath, audioFileSource, audioSystemId, isDuet, isDueted)

                    Log.i("mobile-ffmpeg", "Async command execution completed successfully.")
                } else if (returnCode == RETURN_CODE_CANCEL) {
                    makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)

                    Log.i("mobile-ffmpeg", "Async command execution cancelled by user.")
                } else {
                    // Any return code other than success or cancel gets the same message as
                    // cancel, and the code is logged.
                    makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)

                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with rc=%d.", returnCode))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun videoStore(description: String, videoFile: String, videoImage: String, active: String, audioTitle: String, audioDescription: String, audioImage: String, audioFile: String, audioSource: String, systemAudioId: String, isDuet: String, isDueted: String) {
        WebAPIManager.getInstance().videoStore(description, videoFile, videoImage, active, audioTitle, audioDescription, audioImage, audioFile, audioSource, systemAudioId, isDuet, isDueted)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<LoginResponse> {
                // The Disposable is not kept.
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(t: LoginResponse) {
                    // Only success 1 counts as posted; -1 and every other value show the same
                    // failure message.
                    if (t.success == 1) {
                        // The toast appears only while some app screen is at least started; the
                        // notification below is posted either way.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            Toast.makeText(HIFI.instance, "Your video posted successfully!", Toast.LENGTH_LONG).show()
                        }
                        makeStatusNotification("HIFI", "Your video posted successfully!", applicationContext, notificationId)
                    } else if (t.success == -1) {
                        makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)
                    } else {
                        makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)
                    }
                }

                override fun onError(e: Throwable) {
                    // A network or response error gets the same failure message, under this run's
                    // id.
                    makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)
                }
            })
    }
}
