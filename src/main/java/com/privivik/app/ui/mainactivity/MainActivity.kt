/*
 * Hosts the bottom-tab shell. Tab views swap fragments into one container, and a create button
 * goes through a storage-permission dialog to the camera flow. Tab selection lives in the views'
 * isSelected flags: resetMenu clears all of them, each tab handler sets its own, and a tap on the
 * tab that is already selected is ignored. Notifications and profile read the login token and flag
 * from PreferenceHelper to choose between member screens and the login path. Activity results are
 * forwarded to every attached fragment.
 */
package com.privivik.app.ui.mainactivity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.github.javiersantos.appupdater.AppUpdater
import com.github.javiersantos.appupdater.enums.Display
import com.github.javiersantos.appupdater.enums.UpdateFrom
import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityMainBinding
import com.privivik.app.mediapicker.ImageConst
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.permission.EasyPermission
import com.privivik.app.ui.homefragment.HomeFragment
import com.privivik.app.ui.nologinfragment.NoLoginFragment
import com.privivik.app.ui.notificationfragment.NotificationFragment
import com.privivik.app.ui.picmainfragment.PicMainFragment
import com.privivik.app.ui.profile.ProfileFragment
import com.privivik.app.utils.Flow
import com.privivik.app.utils.Utils
import kotlinx.android.synthetic.main.activity_main.*
import java.io.File

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(), MainNavigator, EasyPermission.PermissionCallbacks {

    /**
     * Assigned only in getViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: MainViewModel
    lateinit var binding: ActivityMainBinding
    /**
     * Set by a create tap and cleared once the permission callback opens the camera, so a grant
     * for the same request code opens the camera only after a create tap.
     */
    var isCreateClick = false

    override fun getViewModel(): MainViewModel {
        // ViewModelProvider hands back the same instance for this activity across configuration
        // changes.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.instance).get(MainViewModel::class.java)
        return mViewModel
    }

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /*
        ========================================================================================================
                                            Lifecycle & Event(s)
        ========================================================================================================
    */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        // mViewModel must already be set here, because it is lateinit and assigned nowhere but
        // getViewModel.
        mViewModel.setNavigator(this)
        setListener()
        // At first start no tab view is selected, so this pushes HomeFragment.
        onHomeClick()
        setFullscreen()

        // The three HiFi folders are deleted only when write permission is already held; otherwise
        // they stay until a later launch with permission.
        if (isStoragePermissionGranted()) {
            Utils.deleteDirectory(File(ImageConst.instance.AUDIO_DIRECTORY_PATH, "HiFi"))
            Utils.deleteDirectory(File(ImageConst.instance.VIDEO_DIRECTORY_PATH, "HiFi"))
            Utils.deleteDirectory(File(ImageConst.instance.STORAGE_DIRECTORY_PATH, "HiFi"))
        }
        // Checks Google Play for a newer release and shows a non-cancelable dialog when one
        // exists.
        val appUpdater = AppUpdater(this)
            .setUpdateFrom(UpdateFrom.GOOGLE_PLAY)
            .setTitleOnUpdateAvailable("Update available")
            .setContentOnUpdateAvailable("Check out the latest version available of Hi-Fi app.")
            .setButtonUpdate("Update now?")
            .setButtonDismiss("")
            .setButtonDoNotShowAgain("")
            .setIcon(R.mipmap.ic_launcher)
            .setDisplay(Display.DIALOG)
            .setCancelable(false)
        appUpdater.start()
    }

    private fun setListener() {
        llHome.setOnClickListener {
            onHomeClick()
        }
        llSearch.setOnClickListener {
            onSearchClick()
        }
        llCreate.setOnClickListener {
            onCreateClick()
        }
        llNotification.setOnClickListener {
            onNotificationClick()
        }
        llProfile.setOnClickListener {
            onProfileClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // The global Utils flag requests the create flow on return; performClick takes the same
        // permission path as a tap, and the flag is cleared so it fires once.
        if (Utils.shouldOpenCameraActivity) {
            llCreate.performClick()
            Utils.shouldOpenCameraActivity = false
        }
    }


    fun pushFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_container, fragment)
        // commitAllowingStateLoss lets the swap run even after state is saved, accepting that this
        // transaction can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    private fun onHomeClick() {
        if (!llHome.isSelected) {
            resetMenu()
            llHome.isSelected = true
            pushFragment(HomeFragment.newInstance())
        }
    }

    private fun onSearchClick() {
        if (!llSearch.isSelected) {
            resetMenu()
            llSearch.isSelected = true
            pushFragment(PicMainFragment.newInstance())
        }
    }

    private fun onCreateClick() {
        // Create is not a tab, so the selected tab is left unchanged until permission is granted.
        isCreateClick = true
        EasyPermission.newInstance(
            ImagePickerFragment.permissions_storage,
            ImagePickerFragment.REQUEST_GALLARY_PERM,
            "Allow storage permission"
        ).show(supportFragmentManager);
    }

    private fun onNotificationClick() {
        // Both a non-empty token and the logged-in flag are required; otherwise the login screen
        // opens and the current tab stays selected.
        if (PreferenceHelper.newInstance().userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn) {
            if (!llNotification.isSelected) {
                resetMenu()
                llNotification.isSelected = true
                pushFragment(NotificationFragment.newInstance())
            }
        } else {
            Flow.startLoginActivity(this)
        }
    }

    private fun onProfileClick() {
        // Unlike notifications, profile becomes the selected tab even when logged out, showing
        // NoLoginFragment instead.
        if (!llProfile.isSelected){
            resetMenu()
            llProfile.isSelected = true
            if (PreferenceHelper.newInstance().userLoginToken!!.isNotEmpty() && PreferenceHelper.newInstance().isLoggedIn){
                pushFragment(ProfileFragment.newInstance())
            }else {
                pushFragment(NoLoginFragment.newInstance())
            }
        }
    }

    private fun resetMenu() {
        llHome.isSelected = false
        llSearch.isSelected = false
        llNotification.isSelected = false
        llProfile.isSelected = false
    }

    override fun onBackPressed() {
        // Back from any other tab first returns to home; only back on home falls through to the
        // default handling.
        if (!llHome.isSelected) {
            onHomeClick()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPermissionAllow(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            // resetMenu clears every tab, so after returning from the camera a tap on any tab,
            // including the previous one, pushes a fresh fragment.
            if (isCreateClick) {
                resetMenu()
                Flow.startCameraActivity(this)
                isCreateClick = false
            }
        }
    }

    override fun onPermissionDeny(permissionCode: Int) {
        if (permissionCode == ImagePickerFragment.REQUEST_GALLARY_PERM) {
            Toast.makeText(this, R.string.msg_permission_denied, Toast.LENGTH_SHORT).show()
        }
    }


    fun isStoragePermissionGranted(): Boolean {
        // Before API 23 permissions are granted at install time, so no runtime check applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        return if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            false
        }
    }

    fun displayRedDot(shouldVisible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
        ivRedNotification.visibility = if( shouldVisible ) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every attached fragment receives each result and must check requestCode itself to ignore
        // results meant for others.
        val fragments: List<Fragment> = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
