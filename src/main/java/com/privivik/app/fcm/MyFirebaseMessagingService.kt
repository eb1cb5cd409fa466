/*
 * Turns incoming FCM data messages into system notifications and stores refreshed registration
 * tokens. onMessageReceived copies the id, action, title and body keys into a NotificationModel,
 * and sendNotification posts it on the general_notifications channel. A counter in
 * PreferenceHelper goes up once per message and serves as both the PendingIntent request code and
 * the notification id. Each message therefore gets its own notification and tap intent and does
 * not replace the previous one. onNewToken only logs the token and saves it in
 * PreferenceHelper.fcmToken.
 */
package com.privivik.app.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.NotificationModel
import com.privivik.app.ui.mainactivity.MainActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("FCM", "Message data payload: " + remoteMessage.data)
        var id = ""
        var action = ""
        var title = ""
        var body = ""
        // Keys missing from the payload keep the empty default. For example, a message carrying
        // only "title" produces empty id, action and body.
        if (remoteMessage.data.containsKey("id")) {
            id = remoteMessage.data["id"].toString()
        }
        if (remoteMessage.data.containsKey("action")) {
            action = remoteMessage.data["action"].toString()
        }
        if (remoteMessage.data.containsKey("title")) {
            title = remoteMessage.data["title"].toString()
        }
        if (remoteMessage.data.containsKey("body")) {
            body = remoteMessage.data["body"].toString()
        }
        val messadeData = NotificationModel(action, id, body, title)
        sendNotification(messadeData)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String?) {
        Log.d("FCMToken", token!!)
        PreferenceHelper.newInstance().fcmToken = token
    }


    private fun sendNotification(notificationData: NotificationModel) {
        // This is a read-increment-write on the stored counter: for example, 4 becomes 5. The
        // request code and notify id later in this call read the stored counter, so they both see
        // 5.
        PreferenceHelper.newInstance().notificationId = PreferenceHelper.newInstance().notificationId + 1
        val intent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP reuses a MainActivity already at the top instead of stacking a new one.
        // NEW_TASK is required when a service starts an activity.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_ONE_SHOT lets this tap intent fire once. FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(this, PreferenceHelper.newInstance().notificationId, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, "general_notifications")
            .setSmallIcon(R.drawable.hifi_music_normal)
            .setContentTitle(notificationData.title)
            .setContentText(notificationData.body)
            .setDefaults(Notification.DEFAULT_ALL)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the existing channel and the user's
            // settings for it, so repeating this for every message does not reset them.
            val channel = NotificationChannel(
                "general_notifications",
                "HIFI Notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
        // Because this id differs for each message, a new notification appears instead of updating
        // an earlier one.
        notificationManager.notify(PreferenceHelper.newInstance().notificationId, notificationBuilder.build())
    }
}
