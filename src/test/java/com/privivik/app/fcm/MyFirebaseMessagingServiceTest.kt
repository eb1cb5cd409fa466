/*
 * Checks the push-message service without a server. Two data messages go straight to
 * onMessageReceived, and the shadow NotificationManager is read back. The notification found by
 * the id stored in preferences must carry the second message and an immutable content intent that
 * opens the main screen. A second test hands a token to onNewToken and reads it from the
 * preferences after they are cleared.
 */
package com.privivik.app.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.privivik.app.AppTest
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MyFirebaseMessagingServiceTest : AppTest() {

    private fun message(title: String, body: String) = RemoteMessage.Builder("app@fcm")
        .addData("id", "12").addData("action", "like").addData("title", title).addData("body", body).build()

    @Test
    fun eachMessageIsItsOwnNotificationThatOpensTheMainScreen() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.onMessageReceived(message("New like", "Asha liked your video"))
        service.onMessageReceived(message("New follower", "Ravi started following you"))

        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(2, manager.size())
        // The test holds that the id kept in preferences is the latest notification's, so this
        // must find the second message; a count of 2 above shows that the two ids differ.
        val notification = manager.getNotification(PreferenceHelper.newInstance().notificationId)
        assertEquals("New follower", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Ravi started following you", notification.extras.getString(NotificationCompat.EXTRA_TEXT))

        // targetSdk 34 refuses a PendingIntent that states no mutability (Robolectric does not check it)
        assertTrue(shadowOf(notification.contentIntent).isImmutable)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // Each flag is masked out on its own and compared to zero, so both must be set.
        assertTrue(opens.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && opens.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0)
    }

    @Test
    fun aNewTokenIsKeptForTheNextSignIn() {
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("fcm-token-2")
        // Clearing first checks that the token outlives clearPreference, so it is still there for
        // the next sign-in.
        PreferenceHelper.newInstance().clearPreference()
        assertEquals("fcm-token-2", PreferenceHelper.newInstance().getFcmToken())
    }
}
