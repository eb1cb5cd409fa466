/*
 * Checks the picture posting chain from the pictures tab: the camera icon, a two-choice picker
 * dialog (camera or gallery), the crop screen, the photo editor, the post screen and the
 * background upload. Gallery and camera screens are never run. The test takes the
 * started-for-result intent, puts a real image where the app expects it and feeds the result back
 * through receiveResult on main. Each step waits for the next started screen, because the app
 * starts them from posted work.
 */
package com.privivik.app.ui.picmainfragment

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.privivik.app.R
import com.privivik.app.adapter.PictureAdapter
import com.privivik.app.imageeditor.PhotoEditorActivity
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.ui.picturelistfragment.PicturesAppTest
import com.privivik.app.ui.postimage.PostImageActivity
import com.soundcloud.android.crop.Crop
import com.soundcloud.android.crop.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Posting a picture: camera icon, picker (gallery or camera), crop, editor, post screen, upload. */
class PicMainFragmentTest : PicturesAppTest() {

    /**
     * Makes a real 320x480 one-frame JPEG with ffmpeg's test source; ffmpeg must be on the path,
     * and check fails on a nonzero exit.
     */
    private fun sampleJpeg(): File {
        val file = File(app.cacheDir, "picked.jpg")
        val process = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=320x480",
            "-frames:v", "1", file.path).inheritIO().start()
        check(process.waitFor() == 0)
        return file
    }

    /** The camera icon, then one of the picker's two choices. */
    private fun pick(choice: Int) {
        // The camera icon shows an AlertDialog list; choice 0 leads to the camera and choice 1 to
        // the gallery, as the tests use them.
        main.findViewById<View>(R.id.ivCamera)!!.performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(choice)
    }

    /**
     * Picker fragments still attached to the pictures screen; an empty list means the picker has
     * closed.
     */
    private fun picker() = picMain()!!.childFragmentManager.fragments.filterIsInstance<ImagePickerFragment>()

    @Test
    fun postAPictureFromTheGalleryAndSeeItInTheFeed() {
        val me = signIn("9500000001", "Mira")
        // Granted up front, so the gallery choice goes straight to the system picker.
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        val list = openPictures()
        val picked = sampleJpeg()
        pick(1)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.action)
        // Answers the gallery request with the generated file's URI.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(main).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        // The crop screen writes to the EXTRA_OUTPUT URI, so the picked file is copied there and
        // that URI is returned.
        val cropped = crop.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        picked.copyTo(File(cropped.path!!), overwrite = true)
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped))

        val editorIntent = shadowOf(main).nextStartedActivity
        // The editor receives the cropped file path as "selectedImagePath".
        assertEquals(cropped.path, editorIntent.getStringExtra("selectedImagePath"))
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get()
        editor.findViewById<View>(R.id.tvNext)!!.performClick()
        val poster = Robolectric.buildActivity(PostImageActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        poster.findViewById<EditText>(R.id.etDescription)!!.setText("Sunset over the bay")
        poster.findViewById<View>(R.id.tvPost)!!.performClick()
        // The post screen closes at once; the upload's success is seen only in the notification
        // text.
        assertTrue(poster.isFinishing)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.any { it.extras.getString(Notification.EXTRA_TEXT) == "Your image posted successfully!" } }

        // After a refresh the new picture leads the list, and the server lists it first for the
        // user.
        pullToRefresh(list)
        assertEquals("Sunset over the bay", (rows(list).adapter as PictureAdapter).data[0].description)
        assertEquals("Sunset over the bay", api("image/user/${me.id}?page=1", null)["data"].asJsonArray[0].asJsonObject["description"].asString)
    }

    @Test
    fun aPickedFileThatIsNoPictureIsReportedAndNotCropped() {
        // With invalid data refused, the text file decodes to no bitmap, as it would on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: no bitmap from it
        signIn("9500000003", "Mira")
        shadowOf(app).grantPermissions(*ImagePickerFragment.permissions_storage)
        openPictures()
        val picked = File(app.cacheDir, "notes.jpg").apply { writeText("not a picture") }
        pick(1)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(main).nextStartedActivityForResult
        // Toasts are reset so the wait sees only the toast for this file; no crop is started
        // afterwards.
        ShadowToast.reset()
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitUntil { ShadowToast.getLatestToast() != null }
        assertNull(shadowOf(main).peekNextStartedActivityForResult())
    }

    @Test
    fun aRefusedCameraClosesThePickerAndAGrantedOneBringsItsFileToTheCrop() {
        signIn("9500000002", "Mira")
        openPictures()
        pick(0)
        // The camera choice without permission asks for CAMERA; a full denial closes the picker
        // with a toast.
        waitUntil { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil { picker().isEmpty() }
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast())
        // Drops the permission screen's entry so later peeks find only the camera intent.
        shadowOf(main).nextStartedActivityForResult // the system's permission screen

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, *ImagePickerFragment.permissions_storage)
        pick(0)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(main).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val target = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // the camera app writes the file behind the provider's URI
        sampleJpeg().copyTo(File(app.getExternalFilesDir(null), target.path!!.removePrefix("/external_files/")), overwrite = true)
        // Data is null, as from a camera app; the app reads the file behind the URI it passed, and
        // a crop request follows with the picker closed.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null)
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(Crop.REQUEST_CROP, shadowOf(main).nextStartedActivityForResult.requestCode)
        assertTrue(picker().isEmpty())
    }
}
