/*
 * Uploads an image and its description through WebAPIManager.imageStore and reports the outcome
 * with a notification. A toast is also shown while the app is in the foreground. doWork takes a
 * notification id from a preference counter, reads the image path and description, and sends the
 * request with active set to "1". The request runs on the io scheduler and its result is observed
 * on the main thread. doWork therefore returns success as soon as the request is subscribed, not
 * when the server answers.
 */
package com.privivik.app.worker

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.privivik.app.HIFI
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.utils.makeStatusNotification
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PostImageWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    var notificationId = 0
    /**
     * Filled from the input in doWork, while imageStore receives the same value as an argument.
     */
    var description: String = ""
    override fun doWork(): Result {
        val preferenceHelper = PreferenceHelper.newInstance()
        // Draws from saveVideoNotificationId rather than the download counter, so it shares its id
        // sequence with anything else using that counter.
        notificationId = preferenceHelper.saveVideoNotificationId
        preferenceHelper.saveVideoNotificationId = notificationId + 1

        makeStatusNotification("HIFI", "We are posting your Image", applicationContext, notificationId)

        return try {
            // A missing key yields the text "null" from toString instead of throwing.
            val imagePath: String = inputData.getString("imagePath").toString()
            description = inputData.getString("description").toString()

            imageStore(description, imagePath,"1")

            Result.success()
        } catch (throwable: Throwable) {
            // Only errors thrown while building or subscribing to the request reach this branch.
            Result.failure()
        }
    }
    fun imageStore(description:String,imagePath: String,active: String) {

        WebAPIManager.getInstance().imageStore(description, imagePath,active)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<LoginResponse> {
                    // The Disposable is not kept, so the request cannot be cancelled from this
                    // worker.
                    override fun onSubscribe(d: Disposable) {

                    }



                    override fun onSuccess(t: LoginResponse) {
                        // Only a success value of 1 counts as posted. A value of -1 or any other
                        // value gets the same network-issue message.
                        if (t.success == 1) {
                            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                // Toast is called directly because observeOn delivers onSuccess on
                                // the main thread.
                                Toast.makeText(HIFI.getInstance(), "Your image posted successfully!", Toast.LENGTH_LONG).show()

                            }
                            makeStatusNotification("HIFI", "Your image posted successfully!", applicationContext, notificationId)

                        } else if (t.success == -1) {
                            makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)

                        } else {
                            makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)

                        }
                    }

                    override fun onError(e: Throwable) {
                        // Any transport or parsing error gets the same message as a rejected
                        // response.
                        makeStatusNotification("HIFI", "You have close app or have network issue", applicationContext, notificationId)

                    }
                })
    }


}
