/*
 * Builds each screen's ViewModel for the ViewModelProvider API, and hands every one the shared
 * WebAPIManager and a PreferenceHelper. A lazily created singleton in the companion object lets
 * callers reuse one factory. create tests the requested class against each known ViewModel type in
 * turn and constructs the first match. Classes that match no branch fall through to the
 * NewInstanceFactory default, which builds them by their no-argument constructor.
 */
package com.privivik.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.ui.blocklist.BlockListViewModel
import com.privivik.app.ui.cameraactivity.CameraViewModel
import com.privivik.app.ui.comments.CommentsViewModel
import com.privivik.app.ui.deezerfragment.DeezerViewModel
import com.privivik.app.ui.duetactivity.DuetViewModel
import com.privivik.app.ui.editprofile.EditProfileViewModel
import com.privivik.app.ui.followerslist.FollowersListViewModel
import com.privivik.app.ui.followinglist.FollowingListViewModel
import com.privivik.app.ui.followvideolistfragment.FollowVideoListViewModel
import com.privivik.app.ui.foryouvideolistfragment.ForYouVideoListViewModel
import com.privivik.app.ui.hashtagdetailactivity.HashTagDetailViewModel
import com.privivik.app.ui.hifisongfragment.HiFiSongViewModel
import com.privivik.app.ui.homefragment.HomeViewModel
import com.privivik.app.ui.imagecomments.ImageCommentsViewModel
import com.privivik.app.ui.localsongfragment.LocalSongViewModel
import com.privivik.app.ui.login.LoginViewModel
import com.privivik.app.ui.mainactivity.MainViewModel
import com.privivik.app.ui.nologinfragment.NoLoginViewModel
import com.privivik.app.ui.notificationfragment.NotificationViewModel
import com.privivik.app.ui.otheruserprofile.OtherUserProfileViewModel
import com.privivik.app.ui.otpactivity.OTPViewModel
import com.privivik.app.ui.phonenumber.PhoneNumberViewModel
import com.privivik.app.ui.picmainfragment.PicMainViewModel
import com.privivik.app.ui.picturelistfragment.PictureListViewModel
import com.privivik.app.ui.postimage.PostImageViewModel
import com.privivik.app.ui.postvideo.PostVideoViewModel
import com.privivik.app.ui.previewactivity.PreviewViewModel
import com.privivik.app.ui.profile.ProfileViewModel
import com.privivik.app.ui.searchactivity.SearchViewModel
import com.privivik.app.ui.settings.SettingsViewModel
import com.privivik.app.ui.singleimageactivity.SingleImageViewModel
import com.privivik.app.ui.singlevideoactivity.SingleVideoViewModel
import com.privivik.app.ui.songselectionactivity.SongSelectionViewModel
import com.privivik.app.ui.splashactivity.SplashViewModel

/**
 * Extending NewInstanceFactory supplies a reflective create to fall back on for any class not
 * matched in the override below.
 */
class ViewModelProviderFactory : ViewModelProvider.NewInstanceFactory() {

    companion object {
        /**
         * Holds the shared factory and stays null until the first getInstance call. If setINSTANCE
         * resets it to null, the next getInstance builds a fresh factory.
         */
        private var INSTANCE: ViewModelProviderFactory? = null
        fun getINSTANCE(): ViewModelProviderFactory? {
            return INSTANCE
        }

        /**
         * This setter is public, so any caller can swap in another factory, such as a subclass,
         * and all later getInstance calls then return it.
         */
        fun setINSTANCE(instance: ViewModelProviderFactory?) {
            INSTANCE = instance
        }

        /**
         * Kotlin property alias for getInstance(). Without the JvmName, its getter would also
         * compile to getInstance() and clash with the function declared below.
         */
        val instance: ViewModelProviderFactory @JvmName("instanceRef") get() = getInstance()

        /**
         * Lazy creation: the first call builds and stores a factory, and later calls return the
         * stored one. The !! holds because the null branch has just filled INSTANCE.
         */
        fun getInstance(): ViewModelProviderFactory {
            if (getINSTANCE() == null) {
                setINSTANCE(ViewModelProviderFactory())
            }
            return getINSTANCE()!!
        }
    }

    /**
     * isAssignableFrom is true when modelClass is the named ViewModel or a supertype of it. A
     * request for a broad type, such as ViewModel itself, therefore matches the first check and
     * gets a SplashViewModel. Checks run top to bottom and the first hit returns. Each call
     * constructs a new ViewModel; the ViewModelProvider, not this factory, decides when create is
     * called and keeps the result alive.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SplashViewModel::class.java)) {
            // The cast to T is unchecked. It holds because a match means T is SplashViewModel or
            // one of its supertypes, and the same reasoning applies to every branch below.
            return SplashViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        // Each branch passes the same two arguments in the same order. The first is the result of
        // WebAPIManager.getInstance(), which HIFI.onCreate set up through createService. The
        // second is the result of PreferenceHelper.newInstance(), called anew on every create.
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            return MainViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(PicMainViewModel::class.java)) {
            return PicMainViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(PhoneNumberViewModel::class.java)) {
            return PhoneNumberViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(OTPViewModel::class.java)) {
            return OTPViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            return ProfileViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(CameraViewModel::class.java)) {
            return CameraViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(PostVideoViewModel::class.java)) {
            return PostVideoViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(EditProfileViewModel::class.java)) {
            return EditProfileViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(SettingsViewModel::class.java)) {
            return SettingsViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(CommentsViewModel::class.java)) {
            return CommentsViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(NotificationViewModel::class.java)) {
            return NotificationViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(OtherUserProfileViewModel::class.java)) {
            return OtherUserProfileViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(SongSelectionViewModel::class.java)) {
            return SongSelectionViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(NoLoginViewModel::class.java)) {
            return NoLoginViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(BlockListViewModel::class.java)) {
            return BlockListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(FollowVideoListViewModel::class.java)) {
            return FollowVideoListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        // When a requested class is a parent of several listed classes, the earliest branch in
        // this list decides which one is built. Moving a branch can therefore change the result
        // for such requests.
        if (modelClass.isAssignableFrom(ForYouVideoListViewModel::class.java)) {
            return ForYouVideoListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(HiFiSongViewModel::class.java)) {
            return HiFiSongViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(LocalSongViewModel::class.java)) {
            return LocalSongViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(FollowersListViewModel::class.java)) {
            return FollowersListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(FollowingListViewModel::class.java)) {
            return FollowingListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(HashTagDetailViewModel::class.java)) {
            return HashTagDetailViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(PreviewViewModel::class.java)) {
            return PreviewViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(SingleVideoViewModel::class.java)) {
            return SingleVideoViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(DeezerViewModel::class.java)) {
            return DeezerViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(DuetViewModel::class.java)) {
            return DuetViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(PictureListViewModel::class.java)) {
            return PictureListViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(ImageCommentsViewModel::class.java)) {
            return ImageCommentsViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        if (modelClass.isAssignableFrom(SingleImageViewModel::class.java)) {
            return SingleImageViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        // A new ViewModel needs its own branch above the fallback. Without one, create reaches
        // NewInstanceFactory, which needs a public no-argument constructor and fails for a class
        // that lacks one.
        if (modelClass.isAssignableFrom(PostImageViewModel::class.java)) {
            return PostImageViewModel(
                WebAPIManager.getInstance(),
                PreferenceHelper.newInstance()
            ) as T
        }

        // Reached only when no branch matched. NewInstanceFactory then instantiates modelClass
        // through its no-argument constructor and throws a RuntimeException if that is not
        // possible.
        return super.create(modelClass)
    }
}
