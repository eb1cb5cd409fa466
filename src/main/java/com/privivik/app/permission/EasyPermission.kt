/*
 * Asks once for a set of permissions, reports the outcome to the host's PermissionCallbacks, then
 * removes itself. On creation it answers at once when everything is already granted. Otherwise, on
 * first creation, it shows the message and starts the request. onRequestPermissionsResult then
 * decides, and done passes the answer on with the stored request code.
 */
package com.privivik.app.permission

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A fragment without a view that asks for permissions and tells the parent fragment, or else the
 * activity, whether they were given. The message says why, as the question is asked.
 */
class EasyPermission : Fragment() {

    interface PermissionCallbacks {
        fun onPermissionAllow(permissionCode: Int)
        fun onPermissionDeny(permissionCode: Int)
    }

    private val permissions get() = requireArguments().getStringArray(KEY_PERMISSIONS)!!
    private val requestCode get() = requireArguments().getInt(KEY_REQUEST_CODE)

    fun show(manager: FragmentManager) {
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty array passes the all check, so it is allowed straight away. This check also
        // runs after recreation, when a grant may already have come.
        if (permissions.all { ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED }) {
            done(true)
        } else if (savedInstanceState == null) {
            Toast.makeText(requireContext(), requireArguments().getString(KEY_MESSAGE), Toast.LENGTH_SHORT).show()
            requestPermissions(permissions, requestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result means the request was interrupted and counts as a refusal; one refused
        // permission refuses the whole set.
        done(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }

    private fun done(allowed: Boolean) {
        // Looks at the parent fragment first, so a caller that adds this through its
        // childFragmentManager gets the answer.
        val callbacks = (parentFragment as? PermissionCallbacks) ?: (activity as? PermissionCallbacks)
        if (allowed) {
            callbacks?.onPermissionAllow(requestCode)
        } else {
            callbacks?.onPermissionDeny(requestCode)
        }
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "EasyPermission"
        private const val KEY_PERMISSIONS = "permissions"
        private const val KEY_REQUEST_CODE = "request_code"
        private const val KEY_MESSAGE = "message"

        fun newInstance(permissions: Array<String>, requestCode: Int, message: String): EasyPermission {
            val fragment = EasyPermission()
            fragment.arguments = Bundle().apply {
                putStringArray(KEY_PERMISSIONS, permissions)
                putInt(KEY_REQUEST_CODE, requestCode)
                putString(KEY_MESSAGE, message)
            }
            return fragment
        }
    }
}
