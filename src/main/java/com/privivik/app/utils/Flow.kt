/*
 * Central place where screens start one another. Each function builds an explicit Intent for one
 * activity, attaches the extras under the exact keys that screen reads, and starts it either
 * plainly or for a result. A caller's onActivityResult must match these request codes, so changing
 * a code or key here means changing the receiving or calling screen too. Objects passed as extras
 * travel inside the Intent, so their types must be Parcelable or Serializable for putExtra to
 * accept them.
 */
package com.privivik.app.utils

import android.app.Activity
import android.content.Intent
import com.privivik.app.activity.WebActivity
import com.privivik.app.network.Audio
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.ui.blocklist.BlockListActivity
import com.privivik.app.ui.comments.CommentsActivity
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.duetactivity.DuetActivity
import com.privivik.app.ui.editprofile.EditProfileActivity
import com.privivik.app.ui.followerslist.FollowersListActivity
import com.privivik.app.ui.followinglist.FollowingListActivity
import com.privivik.app.ui.hashtagdetailactivity.HashTagDetailActivity
import com.privivik.app.ui.imagecomments.ImageCommentsActivity
import com.privivik.app.ui.login.LoginActivity
import com.privivik.app.ui.mainactivity.MainActivity
import com.privivik.app.ui.otheruserprofile.OtherUserProfileActivity
import com.privivik.app.ui.otpactivity.OTPActivity
import com.privivik.app.ui.phonenumber.PhoneNumberActivity
import com.privivik.app.ui.postimage.PostImageActivity
import com.privivik.app.ui.searchactivity.SearchActivity
import com.privivik.app.ui.settings.SettingsActivity
import com.privivik.app.ui.singleimageactivity.SingleImageActivity
import com.privivik.app.ui.singlevideoactivity.SingleVideoActivity
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity

/**
 * Opens each screen with the extras and request codes that it reads: 601 phone number, 602 one-time
 * code, 603 edit profile after sign-in, 604 song selection.
 */
object Flow {

    /**
     * NEW_TASK together with CLEAR_TASK drops every activity in the task before MainActivity
     * starts, so Back from the main screen cannot return to the screens that led here.
     */
    fun startMainActivity(activity: Activity) {
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun startLoginActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    fun startPhoneNumberActivityWithResult(activity: Activity) {
        // Request code 601: the phone number result comes back to the caller's onActivityResult
        // under this code.
        activity.startActivityForResult(Intent(activity, PhoneNumberActivity::class.java), 601)
    }

    fun startOTPActivityWithResult(activity: Activity, phone: String) {
        // Code 602; the number entered earlier goes to the code screen under the extra "phone".
        activity.startActivityForResult(Intent(activity, OTPActivity::class.java).putExtra("phone", phone), 602)
    }

    /**
     * Code 603; is_from_registration tells the profile editor whether it follows sign-in or is a
     * normal edit.
     */
    fun startEditProfileActivityWithResult(activity: Activity, isFromRegistration: Boolean) {
        activity.startActivityForResult(
            Intent(activity, EditProfileActivity::class.java).putExtra("is_from_registration", isFromRegistration),
            603
        )
    }

    /**
     * The page to show travels as the extra "web-page"; WebActivity interprets the string.
     */
    fun startWebActivity(activity: Activity, page: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("web-page", page))
    }

    fun startSettingActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SettingsActivity::class.java))
    }

    fun startBlockListActivity(activity: Activity) {
        activity.startActivity(Intent(activity, BlockListActivity::class.java))
    }

    fun startCameraActivity(activity: Activity) {
        activity.startActivity(Intent(activity, CameraActivity::class.java))
    }

    /**
     * Same camera screen as above, but with a sound already chosen, passed under "audio_obj".
     */
    fun startCameraActivityWithData(activity: Activity, audio: Audio) {
        activity.startActivity(Intent(activity, CameraActivity::class.java).putExtra("audio_obj", audio))
    }

    /**
     * The duet screen gets the whole feed item under "video_data", the same key the single video,
     * picture and comment screens use.
     */
    fun startDuetActivity(activity: Activity, videoData: VideoForYouData) {
        activity.startActivity(Intent(activity, DuetActivity::class.java).putExtra("video_data", videoData))
    }

    /**
     * Code 604; SongSelectionActivity reads "video_limit" with a default of 0. The value is the
     * clip length in whole seconds, or 0 when nothing has been recorded.
     */
    fun startSongSelectionActivity(activity: Activity, videoLimit: Int) {
        activity.startActivityForResult(
            Intent(activity, SongSelectionActivity::class.java).putExtra("video_limit", videoLimit),
            604
        )
    }

    /**
     * The profile screen loads the user by the id in "user_id"; the two list screens below use the
     * same key.
     */
    fun startOtherUserProfileActivity(activity: Activity, userId: String) {
        activity.startActivity(Intent(activity, OtherUserProfileActivity::class.java).putExtra("user_id", userId))
    }

    fun startFollowersListActivity(activity: Activity, userId: String) {
        activity.startActivity(Intent(activity, FollowersListActivity::class.java).putExtra("user_id", userId))
    }

    fun startFollowingListActivity(activity: Activity, userId: String) {
        activity.startActivity(Intent(activity, FollowingListActivity::class.java).putExtra("user_id", userId))
    }

    /** The item goes only when there is one; otherwise the screen loads the video by its id. */
    fun startSingleVideoActivity(activity: Activity, videoData: VideoForYouData?, videoId: String) {
        // video_id is always added, so the screen has an id even when videoData is null.
        val intent = Intent(activity, SingleVideoActivity::class.java).putExtra("video_id", videoId)
        videoData?.let { intent.putExtra("video_data", it) }
        activity.startActivity(intent)
    }

    /**
     * The picture screen takes the whole item under "video_data", with no separate id.
     */
    fun startSingleImageActivity(activity: Activity, videoData: VideoForYouData) {
        activity.startActivity(Intent(activity, SingleImageActivity::class.java).putExtra("video_data", videoData))
    }

    fun startImageCommentsActivity(activity: Activity, videoData: VideoForYouData) {
        activity.startActivity(Intent(activity, ImageCommentsActivity::class.java).putExtra("video_data", videoData))
    }

    fun startSearchActivity(activity: Activity) {
        activity.startActivity(Intent(activity, SearchActivity::class.java))
    }

    /** The comments of a feed video; the screen reads the video from "video_data". */
    fun startCommentsActivity(activity: Activity, videoData: VideoForYouData) {
        activity.startActivity(Intent(activity, CommentsActivity::class.java).putExtra("video_data", videoData))
    }

    /** The hashtag's answer carries no name, so the screen shows the name and count it is opened with. */
    fun startHashTagDetailActivity(activity: Activity, hashTagId: String, name: String, videosCount: String) {
        activity.startActivity(
            Intent(activity, HashTagDetailActivity::class.java)
                .putExtra("hashtag_id", hashTagId)
                .putExtra("hashtag_name", name)
                .putExtra("videos_count", videosCount)
        )
    }

    /**
     * The local path of the picked picture goes under "selectedImagePath".
     */
    fun startPostImageActivity(activity: Activity, imagePath: String) {
        activity.startActivity(Intent(activity, PostImageActivity::class.java).putExtra("selectedImagePath", imagePath))
    }
}
