/*
 * Checks the main screen's bottom tabs, which swap fragments in fl_container, and the gates on
 * them. Notifications needs sign-in, Create needs storage permission, and a red dot reflects
 * unread notifications. Every tab tap goes through tap, which waits for the fragment manager to
 * leave its saved state before the container is read.
 */
package com.privivik.app.ui.mainactivity

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import com.privivik.app.R
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.homefragment.HomeAreaTest
import com.privivik.app.ui.homefragment.HomeFragment
import com.privivik.app.ui.login.LoginActivity
import com.privivik.app.ui.nologinfragment.NoLoginFragment
import com.privivik.app.ui.notificationfragment.NotificationFragment
import com.privivik.app.ui.picmainfragment.PicMainFragment
import com.privivik.app.ui.profile.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : HomeAreaTest() {

    /**
     * The fragment currently in the tab container.
     */
    private fun shown(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fl_container)

    private fun tap(main: MainActivity, view: View) {
        view.performClick()
        // A tap's fragment change can wait while state is saved; checks run only once it is not.
        waitUntil { !main.supportFragmentManager.isStateSaved }
    }

    @Test
    fun opensOnHomeAndSwitchesTabsWithTheSignInGatesThenBackGoesHome() {
        val main = startMain()
        val tabs = main.binding
        assertTrue(shown(main) is HomeFragment && tabs.llHome.isSelected)
        tap(main, tabs.llSearch)
        assertTrue(shown(main) is PicMainFragment)
        tap(main, tabs.llProfile)
        assertTrue(shown(main) is NoLoginFragment)

        // signed out, Notifications opens the login screen and the tab stays
        tap(main, tabs.llNotification)
        // Signed out, the Notifications tab starts LoginActivity and the selection stays on
        // Profile.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(tabs.llProfile.isSelected && !tabs.llNotification.isSelected)

        // The first back press from another tab returns to Home without finishing. The second,
        // from Home, finishes the activity.
        main.onBackPressed()
        waitUntil { shown(main) is HomeFragment }
        assertTrue(tabs.llHome.isSelected && !main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun createAsksForStorageAndOpensTheCameraOnlyOnceGiven() {
        val main = startMain()
        tap(main, main.binding.llCreate)
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).nextStartedActivity.action)
        // The request goes through the single EasyPermission fragment; feeding it two denials for
        // request 1001 gives a toast and no camera.
        val ask = main.supportFragmentManager.fragments.filterIsInstance<EasyPermission>().single()
        val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ask.onRequestPermissionsResult(1001, storage, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)

        // Once both storage permissions are granted, the same tap opens CameraActivity directly.
        shadowOf(app).grantPermissions(*storage)
        tap(main, main.binding.llCreate)
        assertEquals(CameraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTheRedDotShowsUnreadNotificationsAndTheTabsOpenTheirScreens() {
        val fan = signIn("9300000001", "Lata")
        val me = signIn("9300000002", "Vikram")
        // The follow gives the user signed in later an unread notification, which is what lights
        // the dot.
        send("follow-unfollow", fan.token, "user_id" to me.id)

        val main = startMain()
        waitUntil { main.binding.ivRedNotification.visibility == View.VISIBLE }
        tap(main, main.binding.llNotification)
        assertTrue(shown(main) is NotificationFragment)
        tap(main, main.binding.llProfile)
        assertTrue(shown(main) is ProfileFragment)

        // once read, a new main screen shows no dot
        val again = startMain()
        waitUntil { !forYou(again).mViewModel.isLoading }
        assertEquals(View.GONE, again.binding.ivRedNotification.visibility)
    }
}
