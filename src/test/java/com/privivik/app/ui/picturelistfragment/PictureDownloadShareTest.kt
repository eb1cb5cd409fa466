/*
 * Checks the two sheet actions that write a watermarked file. Download is observed through the
 * notification it posts and the file it saves. Share is observed through the chooser intent and
 * the file behind its content URI. Both tests start from openFeedWithAPicture, which grants the
 * storage permissions before the tab opens, and native graphics mode runs real Android graphics so
 * real image files are produced.
 */
package com.privivik.app.ui.picturelistfragment

import android.app.NotificationManager
import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Environment
import java.io.File
import com.privivik.app.mediapicker.ImagePickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Download (DownloadImageWorker) and share of a picture, each with the watermark laid on by ffmpeg. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PictureDownloadShareTest : PicturesAppTest() {

    /**
     * Posts one picture as one user and opens the feed as another, so row 0 is someone else's
     * picture and storage access is already granted.
     */
    private fun openFeedWithAPicture(): PictureListFragment {
        val poster = signIn("9300000001", "Ravi")
        postImage(poster.token, "Keep me")
        signIn("9300000002", "Mira")
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        return openPictures()
    }

    @Test
    fun downloadSavesTheWatermarkedPictureAndNotifies() {
        val list = openFeedWithAPicture()
        openSheet(list, 0).tvDownload!!.performClick()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Watermarking and saving run in the background, so the wait is stretched to a minute.
        waitUntil(60000) {
            notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "Your image downloaded successfully!" }
        }
        // Only files with the download's name prefix count, and single() also fails the test if
        // there is more than one.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
            .filter { it.name.startsWith("HiFi_") }
        assertTrue(saved.single().length() > 0)
    }

    @Test
    fun shareSendsTheWatermarkedFileThroughTheProvider() {
        val list = openFeedWithAPicture()
        openSheet(list, 0).tvShare!!.performClick()
        waitUntil(60000) { shadowOf(main).peekNextStartedActivity() != null }
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Check out Ravi's photo from HIFI app!!!", send.getStringExtra(Intent.EXTRA_TEXT))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.privivik.app.provider", uri.authority)
        // The URI's last path segment is resolved against the public Pictures folder, and a
        // non-empty file must be found there.
        val shared = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), uri.lastPathSegment!!)
        assertTrue(shared.length() > 0)
        // Loading must be over by the time the chooser has started.
        assertTrue(!list.mViewModel.getIsLoading().get())
    }
}
