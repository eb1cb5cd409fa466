/*
 * Drives a cold start from beginning to end. A poster signs in and posts a video through the
 * server, then the stored preferences are cleared so that the launch runs without the poster's
 * saved sign-in. The splash screen is built from the package's own launch intent. The intent it
 * starts is then used to build the main screen, which is polled until the posted description shows
 * among its visible texts.
 */
package com.privivik.app

import android.content.Intent
import android.os.Looper
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.splashactivity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start: the launcher shows the splash screen, then the main screen with the home feed. It
 * prints what is on each screen (the README's start command runs this test).
 */
class AppStartTest : AppTest() {

    @Test
    fun startsFromTheLauncherOnTheHomeFeed() {
        val poster = signIn("9000000001", "Asha")
        postVideo(poster.token, "First light #morning")
        PreferenceHelper.newInstance().clearPreference()

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        printScreen(splash)

        // The hand-over intent is read only after two seconds of looper time have run; with a
        // shorter wait, no started activity may be queued yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitUntil { visibleTexts(main.window.decorView).contains("First light #morning") }
        printScreen(main)
    }

    private fun printScreen(activity: android.app.Activity) {
        println("Screen: " + activity.javaClass.name)
        visibleTexts(activity.window.decorView).forEach { println("  " + it) }
    }
}
