/*
 * Lets the user edit their profile, pick profile and cover images, and submit the changes through
 * EditProfileViewModel. onCreate attaches this activity as the navigator before asking for the
 * profile, so the view model can call back into it. displayUserData fills the form from stored
 * preferences and records loginData, which isValid later checks. Picked images arrive in
 * onImageSelected, which stores each uri and swaps in a compressed path later. Done then sends the
 * text fields with both image paths, and finishActivity hands RESULT_OK with a "finish" extra back
 * to the caller.
 */
package com.privivik.app.ui.editprofile

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.privivik.app.BR
import com.privivik.app.R
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.base.BaseActivity
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.databinding.ActivityEditProfileBinding
import com.privivik.app.mediapicker.ImagePickerFragment
import com.privivik.app.network.response.LoginData
import com.privivik.app.utils.Utils
import com.privivik.app.utils.invisible
import com.privivik.app.utils.setImage

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity : BaseActivity<ActivityEditProfileBinding, EditProfileViewModel>(),
        EditProfileNavigator,
        ImagePickerFragment.ImagePickerListener {

    // Assigned in onCreate from the base class's viewDataBinding; reading it earlier throws.
    lateinit var binding: ActivityEditProfileBinding
    // Assigned in getViewModel; onCreate reads it after super.onCreate, so getViewModel must have
    // run by then, or the lateinit read throws.
    private lateinit var mViewModel: EditProfileViewModel
    // An empty string means no new image was chosen; isValid and updateProfile both read these
    // values.
    private var selectedProfileImage = ""
    private var selectedCoverImage = ""
    // Stays a default LoginData until displayUserData replaces it, and isValid checks its avatar.
    var loginData = LoginData()
    // The compressions still running; disposed with the screen.
    private val compositeDisposable = CompositeDisposable()

    override fun getBindingVariable(): Int = BR.viewModel

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    override fun getViewModel(): EditProfileViewModel {
        // With this activity as owner, the provider hands back the same instance after a
        // configuration change.
        mViewModel = ViewModelProvider(this, ViewModelProviderFactory.getInstance()).get(EditProfileViewModel::class.java)
        return mViewModel
    }

    // A missing intent, missing extras or a missing key all give false.
    private fun isFromRegistration(): Boolean {
        intent?.let {
            it.extras?.let { bundle ->
                return bundle.getBoolean("is_from_registration")
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewDataBinding
        mViewModel.setNavigator(this)
        setFullscreen()
        setListener()
        setCloseButton()
        // Requested after setNavigator so the view model's callbacks reach this activity.
        mViewModel.getProfile(PreferenceHelper.newInstance().userData.id)
    }

    private fun setCloseButton() {
        if (isFromRegistration()) {
            // Coming from registration, the close button is hidden, leaving Done as the visible
            // way out.
            invisible(ivClose)
        }
    }

    private fun setListener() {
        ivClose.setOnClickListener {
            finish()
        }
        ivUser.setOnClickListener {
            // request id 1: profile picture
            val imagePickerFragment = ImagePickerFragment.newInstance(1, System.currentTimeMillis().toString())
            imagePickerFragment.show(supportFragmentManager)
        }
        rlCoverPhoto.setOnClickListener {
            // request id 2: cover photo
            val imagePickerFragment = ImagePickerFragment.newInstance(2, System.currentTimeMillis().toString())
            imagePickerFragment.show(supportFragmentManager)
        }

        ivDone.setOnClickListener {
            // Fields are sent as typed, without trimming, so a name of a single space passes.
            if (isValid()) {
                mViewModel.updateProfile(etName.text.toString(),
                        etUserName.text.toString(),
                        etEmailId.text.toString(),
                        etMobileValue.text.toString(),
                        etInstagramIdValue.text.toString(),
                        etYoutubeIdValue.text.toString(), selectedProfileImage, selectedCoverImage)
            }
        }

        rlInviteFriend.setOnClickListener {
            // startActivity throws when no app handles ACTION_SEND; the catch only logs it, so the
            // tap does nothing.
            try {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "Join Hi-Fi : Discover Yourself & Make Your Amazing Videos.\n\niOS App: https://apps.apple.com/us/app/idYOUR_APP_STORE_ID\n\nAndroid App : https://play.google.com/store/apps/details?id=com.privivik.app")
                    type = "text/plain"
                }
                startActivity(sendIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The profile image is previewed at once, and the path is replaced by the compressed one when
    // it arrives. Until then, or when compression fails, Done submits the raw uri. Cover images
    // are stored the same way but are not previewed.
    override fun onImageSelected(requestId: Int, uri: String, imageName: String) {
        // Ids 1 and 2 match the ids given to the pickers in setListener; any other id is ignored.
        if (requestId == 1) {
            selectedProfileImage = uri
            ivUser.setImage(selectedProfileImage, R.drawable.photo)
            // The compressed path is assigned on the main thread, the same thread where the Done
            // handler reads it.
            compositeDisposable.add(Utils.compressImage(selectedProfileImage, this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        selectedProfileImage = it
                    }, { it.printStackTrace() }))
        }
        if (requestId == 2) {
            selectedCoverImage = uri
            compositeDisposable.add(Utils.compressImage(selectedCoverImage, this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        selectedCoverImage = it
                    }, { it.printStackTrace() }))
        }
    }

    override fun onDestroy() {
        // Disposes pending compressions so their callbacks no longer write to this activity's
        // fields.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onImagePickerClose() {}

    // The caller can read "finish" = "yes" from the result intent.
    override fun finishActivity() {
        val intent = Intent()
        intent.putExtra("finish", "yes")
        setResult(RESULT_OK, intent)
        finish()
    }

    // Reads PreferenceHelper rather than a response, so it shows whatever profile was last saved
    // there.
    override fun displayUserData() {
        val userData = PreferenceHelper.newInstance().userData
        loginData = userData
        if (userData.name.isNotEmpty()) {
            etName.setText(userData.name)
        }
        if (userData.username.isNotEmpty()) {
            etUserName.setText(userData.username)
        }
        // Once set, email and mobile become read-only. Empty values leave their fields editable,
        // and any text already typed stays.
        if (userData.email.isNotEmpty()) {
            etEmailId.setText(userData.email)
            etEmailId.isEnabled = false
            etEmailId.isFocusable = false
        }
        if (userData.mobileNo.isNotEmpty()) {
            etMobileValue.setText(userData.mobileNo)
            etMobileValue.isEnabled = false
            etMobileValue.isFocusable = false
        }

        if (userData.instagramId.isNotEmpty()) {
            etInstagramIdValue.setText(userData.instagramId)
        }
        if (userData.youtubeId.isNotEmpty()) {
            etYoutubeIdValue.setText(userData.youtubeId)
        }
        // Set even when the avatar is empty, with R.drawable.photo passed as the fallback.
        ivUser.setImage(userData.avatar, R.drawable.photo)
    }

    fun isValid(): Boolean {

        // Name is the only text field checked here.
        if (etName.text.toString().isEmpty()) {
            Toast.makeText(this, "Please enter name", Toast.LENGTH_LONG).show()
            return false
        }

        // a profile picture is required unless the user already has a real avatar
        if (loginData.avatar.length == 0 || loginData.avatar == "http://media.example/img/brand/placeholder.jpeg") {
            if (selectedProfileImage.length == 0) {
                Toast.makeText(this, "Please select profile picture", Toast.LENGTH_LONG).show()
                return false
            }
        }
        return true
    }
}
