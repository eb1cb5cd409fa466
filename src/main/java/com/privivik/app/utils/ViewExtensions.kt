/*
 * Small Android helpers: visibility setters for any View, Glide image loading for ImageView with
 * an optional placeholder, and a status notification. The notification is posted on one shared
 * channel, which is created first on Android 8 and later.
 */
package com.privivik.app.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.privivik.app.R

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Loads a URL or a file path into the view; placeholder 0 means none. */
fun ImageView.setImage(url: String, placeholder: Int) {
    val request = Glide.with(context).load(url)
    // With a placeholder, it shows while loading and again if the load fails; without one, Glide's
    // defaults apply.
    if (placeholder != 0) request.placeholder(placeholder).error(placeholder).into(this) else request.into(this)
}

/** Shows a drawable resource; placeholder 0 means none. */
fun ImageView.setImageDrawable(drawable: Int, placeholder: Int) {
    val request = Glide.with(context).load(drawable)
    // Unlike setImage, no error drawable is set here.
    if (placeholder != 0) request.placeholder(placeholder).into(this) else request.into(this)
}

/** Shows (or replaces, for the same id) the app's status notification about background work. */
fun makeStatusNotification(title: String, message: String, context: Context, notificationId: Int) {
    val channelId = "status_notifications"
    // Notification channels exist only from API 26. Creating the channel on each call is harmless,
    // since an existing channel with that id is kept.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(channelId, "Status", NotificationManager.IMPORTANCE_DEFAULT)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
    val notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.hifi_music_normal)
        .setContentTitle(title)
        .setContentText(message)
        .build()
    NotificationManagerCompat.from(context).notify(notificationId, notification)
}
