/*
 * Runs one pick of a picture inside a fragment with no view. On first creation it shows a
 * camera-or-gallery dialog, and a choice launches an EasyPermission child whose answer returns
 * through the PermissionCallbacks methods. An allowed answer starts the camera or the gallery for
 * a result, and onActivityResult turns that result into a file path for ImagePickerListener. Each
 * way out that the code handles removes the fragment, and all but success call onImagePickerClose
 * first.
 */
package com.privivik.app.mediapicker

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privivik.app.R
import com.privivik.app.permission.EasyPermission
import java.io.File

/**
 * Lets the user take a picture with the camera or pick one from the gallery, after asking for the
 * permissions that each needs. It has no view of its own: it offers the two choices in a dialog,
 * stays until the camera or the gallery answers, and then tells the parent fragment, or else the
 * activity, the path of the picture's file (the camera's picture is named after imageName).
 */
class ImagePickerFragment : Fragment(), EasyPermission.PermissionCallbacks {

    interface ImagePickerListener {
        fun onImageSelected(requestId: Int, uri: String, imageName: String)
        fun onImagePickerClose()
    }

    /**
     * Both read the arguments on every access, so they survive recreation, but they throw if the
     * fragment was not built by newInstance.
     */
    private val requestId get() = requireArguments().getInt(KEY_REQUEST_ID)
    private val imageName get() = requireArguments().getString(KEY_IMAGE_NAME) ?: ""
    /**
     * Where the camera is told to write; onSaveInstanceState keeps it across recreation, since the
     * result can arrive in a new instance.
     */
    private var cameraFile: File? = null
    private var choiceDialog: AlertDialog? = null

    fun show(manager: FragmentManager) {
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraFile = savedInstanceState?.getString(KEY_CAMERA_FILE)?.let { File(it) }
        // The dialog is shown only on first creation, so a restored instance does not offer the
        // choices a second time.
        if (savedInstanceState == null) {
            showChoices()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraFile?.let { outState.putString(KEY_CAMERA_FILE, it.absolutePath) }
    }

    override fun onDestroy() {
        choiceDialog?.dismiss()
        super.onDestroy()
    }

    //region choices
    private fun showChoices() {
        choiceDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pic_choose_photo)
            .setItems(arrayOf(getString(R.string.pic_camera), getString(R.string.pic_gallery))) { _, which ->
                if (which == 0) {
                    EasyPermission.newInstance(
                        arrayOf(Manifest.permission.CAMERA) + permissions_storage,
                        REQUEST_CAMERA_PERM, "Allow camera and storage permission"
                    ).show(childFragmentManager)
                } else {
                    EasyPermission.newInstance(permissions_storage, REQUEST_GALLARY_PERM, "Allow storage permission")
                        .show(childFragmentManager)
                }
            }
            .setNegativeButton(R.string.pic_cancel) { dialog, _ -> dialog.cancel() }
            .setOnCancelListener { close() }
            .show()
    }

    override fun onPermissionAllow(permissionCode: Int) {
        try {
            when (permissionCode) {
                REQUEST_CAMERA_PERM -> openCamera()
                REQUEST_GALLARY_PERM -> startActivityForResult(
                    Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY
                )
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
            close()
        }
    }

    override fun onPermissionDeny(permissionCode: Int) {
        Toast.makeText(requireContext(), R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()
        close()
    }

    private fun openCamera() {
        // Falls back to internal storage when the external folder is unavailable; for example an
        // imageName of "cover" gives cover.jpg in that folder.
        val dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: requireContext().filesDir
        dir.mkdirs()
        val file = File(dir, "$imageName.jpg")
        cameraFile = file
        // The file goes to the camera app as a content URI under this authority, and the grant
        // flags let that app write to it.
        val uri = FileProvider.getUriForFile(requireContext(), "com.privivik.app.provider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_CAMERA)
    }
    //endregion

    //region result
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes do not belong to this pick and leave the fragment in
        // place.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return
        if (resultCode != Activity.RESULT_OK) {
            close()
            return
        }
        val path = if (requestCode == REQUEST_CAMERA) {
            // An OK answer may still leave the file missing or empty; length is 0 for a missing
            // file, so both cases give null.
            cameraFile?.takeIf { it.length() > 0 }?.absolutePath
        } else {
            // getPath returns null when the content can be neither resolved nor copied.
            data?.data?.let { MediaHelper.getPath(requireContext(), it) }
        }
        if (path == null) {
            Toast.makeText(requireContext(), R.string.pic_no_picture, Toast.LENGTH_SHORT).show()
            close()
            return
        }
        // Success passes the listener the path and the name but does not call onImagePickerClose.
        listener()?.onImageSelected(requestId, path, imageName)
        remove()
    }

    /**
     * The hosting fragment comes first, then the activity; with neither, the result is dropped but
     * the fragment is still removed.
     */
    private fun listener(): ImagePickerListener? =
        (parentFragment as? ImagePickerListener) ?: (activity as? ImagePickerListener)

    private fun close() {
        listener()?.onImagePickerClose()
        remove()
    }

    private fun remove() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
    //endregion

    companion object {
        private const val TAG = "ImagePickerFragment"
        private const val KEY_REQUEST_ID = "request_id"
        private const val KEY_IMAGE_NAME = "image_name"
        private const val KEY_CAMERA_FILE = "camera_file"
        private const val REQUEST_CAMERA_PERM = 1002
        private const val REQUEST_CAMERA = 1003
        private const val REQUEST_GALLERY = 1004

        /** The storage permissions that saving and reading pictures and sounds need. */
        val permissions_storage = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        const val REQUEST_GALLARY_PERM = 1001

        fun newInstance(requestId: Int, imageName: String): ImagePickerFragment {
            val fragment = ImagePickerFragment()
            fragment.arguments = Bundle().apply {
                putInt(KEY_REQUEST_ID, requestId)
                putString(KEY_IMAGE_NAME, imageName)
            }
            return fragment
        }
    }
}
