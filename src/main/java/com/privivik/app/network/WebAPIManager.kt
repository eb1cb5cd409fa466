/*
 * Turns the app's string arguments into the request parts that WebAPIService methods take, and
 * returns each call's Single unchanged. One shared instance is created lazily through the
 * companion. createService must run before any request method, because every call goes through the
 * lateinit mService. Text fields become text/plain parts, and file paths become named file parts,
 * or null when the path is empty. Only the audio file in videoStore gets a MIME type from
 * getMimeType; lookups by id or page pass their strings straight through.
 */
package com.privivik.app.network

import android.content.ContentResolver
import android.net.Uri
import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.privivik.app.HIFI
import com.privivik.app.network.response.AmbassadorsResponse
import com.privivik.app.network.response.BlockListResponse
import com.privivik.app.network.response.CommentsResponse
import com.privivik.app.network.response.DeezerSongResponse
import com.privivik.app.network.response.FollowersResponse
import com.privivik.app.network.response.FollowingResponse
import com.privivik.app.network.response.HashTagDetailResponse
import com.privivik.app.network.response.HiFiSongResponse
import com.privivik.app.network.response.LoginResponse
import com.privivik.app.network.response.NotificationResponse
import com.privivik.app.network.response.PopularHashTagsResponse
import com.privivik.app.network.response.ProfileVideosResponse
import com.privivik.app.network.response.SearchAllResponse
import com.privivik.app.network.response.SendOtpResponse
import com.privivik.app.network.response.SingleVideoResponse
import com.privivik.app.network.response.VideoForYouResponse
import com.privivik.app.network.response.VideoLikeUnLikeResponse

import io.reactivex.Single

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class WebAPIManager {

    /**
     * Set only by createService. Reading it earlier throws UninitializedPropertyAccessException,
     * so every request method below depends on that call having run first.
     */
    lateinit var mService: WebAPIService

    /**
     * Each call builds a new service and replaces the old one, so calling it again changes the
     * cache directory and size for all later requests.
     */
    fun createService(cacheDir: File,cacheSize:Long) {
        mService =  WebAPIServiceFactory.makeServiceFactory(cacheDir,cacheSize)
    }

    companion object {
        /**
         * Holds the shared manager. It stays null until instance is first read.
         */
        var INSTANCE :WebAPIManager? = null
        val instance : WebAPIManager
            /**
             * Renamed on the JVM because the default getter name, getInstance, would clash with
             * the explicit getInstance function below. The first read creates the manager, and
             * later reads return that same object.
             */
            @JvmName("instanceRef") get() {
                if (INSTANCE == null)
                    INSTANCE =
                        WebAPIManager()
                return INSTANCE as WebAPIManager
            }

        /**
         * Gives Java callers a static getInstance() that returns the same object as instance.
         */
        @JvmStatic
        fun getInstance(): WebAPIManager = instance
    }

    /**
     * Every field is wrapped as a text/plain part, even an empty one, so the service always
     * receives all nine parts in this order.
     */
    fun login(
        provider: String,
        providerId: String,
        providerName: String,
        providerEmail: String,
        providerAvatar: String,
        providerMobileNo: String,
        mobileNo: String,
        deviceType: String,
        deviceToken: String
    ): Single<LoginResponse> = mService.login(
                requestBody(provider),
                requestBody(providerId),
                requestBody(providerName),
                requestBody(providerEmail),
                requestBody(providerAvatar),
                requestBody(providerMobileNo),
                requestBody(mobileNo),
                requestBody(deviceType),
                requestBody(deviceToken)
            )

    fun reSendOtp(mobileNo: String): Single<SendOtpResponse> = mService.reSendOtp(
                requestBody(mobileNo)
            )

    fun verifyOtp(phone:String,otp: String): Single<LoginResponse> = mService.verifyOtp(
                requestBody(phone),
                requestBody(otp)
            )

    fun getProfile(id:String): Single<LoginResponse> = mService.getProfile(id)

    fun getPopularHashTags(page:String): Single<PopularHashTagsResponse> = mService.getPopularHashTags(page)

    /**
     * The six text fields are always sent. The two pictures are file paths, and an empty path
     * gives a null part instead of an upload.
     */
    fun updateProfile(name:String, username:String,email:String, mobile:String, instagramId:String, youtubeId:String,profilePic:String, coverPic:String): Single<LoginResponse> = mService.updateProfile(
                requestBody(name),requestBody(username), requestBody(email),requestBody(mobile), requestBody(instagramId),
                requestBody(youtubeId),requestBodyImage(profilePic,"avatar"),requestBodyImage(coverPic,"cover")
            )

    fun videoListByUser(id:String, page:String): Single<ProfileVideosResponse> = mService.videoListByUser(id,page)

    fun imageListByUser(id:String, page:String): Single<ProfileVideosResponse> = mService.imageListByUser(id,page)

    fun videoForYou(page:String): Single<VideoForYouResponse> = mService.videoForYou(page)

    fun getAmbassadors(searchTerm:String,page:String): Single<AmbassadorsResponse> = mService.getAmbassadors(searchTerm,page)

    /**
     * Only the video id is sent; the request carries no flag saying like or unlike.
     */
    fun videoLikeUnLike(videoId:String): Single<VideoLikeUnLikeResponse> = mService.videoLikeUnLike(
            requestBody(videoId)
        )

    fun imageLikeUnLike(imageId:String): Single<VideoLikeUnLikeResponse> = mService.imageLikeUnLike(
        requestBody(imageId)
    )

    fun videoMarkViewd(videoId:String): Single<VideoForYouResponse> = mService.videoMarkViewd(
            requestBody(videoId)
        )

    /**
     * The comment lookups pass the id and page strings directly, without wrapping them.
     */
    fun videoComments(videoId:String,page:String): Single<CommentsResponse> = mService.videoComments(videoId,page)
    fun imageComments(imageId:String,page:String): Single<CommentsResponse> = mService.imageComments(imageId,page)

    fun addVideoComments(videoId:String, text:String): Single<CommentsResponse> = mService.addVideoComments(
            requestBody(videoId), requestBody(text)
        )
    fun addImageComments(imageId:String, text:String): Single<CommentsResponse> = mService.addImageComments(
        requestBody(imageId), requestBody(text)
    )

    fun followUnfollow(userId:String): Single<VideoForYouResponse> = mService.followUnfollow(
            requestBody(userId)
        )

    fun getBlockedUsers(): Single<BlockListResponse> = mService.getBlockedUsers()

    fun getFollowers(userId:String,page:String): Single<FollowersResponse> = mService.getFollowers(userId,page)

    fun getFollowings(userId:String,page:String): Single<FollowingResponse> = mService.getFollowings(userId,page)

    fun blockUnBlockUser(userId:String): Single<BlockListResponse> = mService.blockUnBlockUser(
            requestBody(userId)
        )

    /**
     * Note the argument order: page comes first and the search terms second, the same order used
     * by the service call.
     */
    fun getAudios(page:String, searchTerms:String): Single<HiFiSongResponse> = mService.getAudios(page,searchTerms)

    /**
     * Passes a fixed host value and key value, plus a full URL built from the search base URL and
     * the encoded query. For example, the search "a b" becomes ?q=a%20b, so spaces and symbols
     * cannot break the query string.
     */
    fun getDeezerAudios(search:String): Single<DeezerSongResponse> = mService.getDeezerAudios("deezerdevs-deezer.p.rapidapi.com","YOUR_RAPIDAPI_KEY",
            WebAPIServiceFactory.deezerSearchUrl+"?q="+Uri.encode(search))

    /**
     * The flag is passed as a raw string, not wrapped in a request body as the write calls above
     * are.
     */
    fun markNotificationStatus(isOn: String): Single<LoginResponse> = mService.markNotificationStatus(
            isOn
        )

    fun markPrivateStatus(isOn: String): Single<LoginResponse> = mService.markPrivateStatus(
            isOn
        )

    fun videoFollowingList(page: String): Single<VideoForYouResponse> = mService.videoFollowingList(
            page
        )

    fun getHashTagDetail(hashTagId:String,page:String): Single<HashTagDetailResponse> = mService.getHashTagDetail(hashTagId,page)

    fun getSearchData(query: String): Single<SearchAllResponse> = mService.getSearchData(
            query
        )

    fun videoStore(description: String, videoFile: String, videoImage: String,active: String,
                   audioTitle: String, audioDescription: String, audioImage: String,
                   audioFile: String, audioSource: String, systemAudioId: String,
                   isDuet: String,isDueted: String): Single<LoginResponse> = mService.videoStore(
            requestBody(description),requestBodyImage(videoFile,"file"),
            requestBodyImage(videoImage,"image"),requestBody(active),
            requestBody(audioTitle),requestBody(audioDescription),
            requestBodyImage(audioImage,"audio_image"),requestBodyImageAll(audioFile,"audio_file"),
            requestBody(audioSource),requestBody(systemAudioId),
            requestBody(isDuet),requestBody(isDueted)
        )

    fun getNotifications(): Single<NotificationResponse> = mService.getNotifications()

    fun videoReport(videoId: String): Single<BlockListResponse> = mService.videoReport(
            requestBody(videoId)
        )

    fun videoDelete(videoId: String): Single<BlockListResponse> = mService.videoDelete(
            requestBody(videoId)
        )

    fun imageDelete(imageId: String): Single<BlockListResponse> = mService.imageDelete(
            requestBody(imageId)
        )

    fun deleteVideoComment(id: String): Single<CommentsResponse> = mService.deleteVideoComment(
            requestBody(id)
        )

    fun deleteImageComment(id: String): Single<CommentsResponse> = mService.deleteImageComment(
            requestBody(id)
        )

    fun imageForYou(page:String): Single<VideoForYouResponse> = mService.imageForYou(page)

    fun imageStore(description: String, imagePath: String,active: String): Single<LoginResponse> = mService.imageStore(
            requestBody(description),
            requestBodyImage(imagePath,"file"),
            requestBody(active)
        )

    fun getVideoDetail(videoId: String): Single<SingleVideoResponse> = mService.getVideoDetail(
            videoId
        )

    //wraps a string value as a plain-text request body
    private fun requestBody(someValue: String) : RequestBody {
        val value = if (TextUtils.isEmpty(someValue)) {
            ""
        } else {someValue }
        // Empty input still yields a body with zero-length content, so the field is sent instead
        // of being left out.
        return RequestBody.create(MediaType.parse("text/plain"), value)
    }

    //builds a multipart file part of any type, or null when no path is given
    private fun requestBodyImage(fileUrl: String, name:String) : MultipartBody.Part? {

        // An empty path means no file, and the caller passes null for that part.
        if (TextUtils.isEmpty(fileUrl)) {
            return null
        }

        // The file is not checked for existence here; OkHttp reads it only when the body is
        // written.
        var file: File = File(fileUrl)
        return MultipartBody.Part.createFormData(
            name,
            file.name,
            RequestBody.create(MediaType.parse("*/*"), file)
        )

    }

    //builds a multipart file part typed by the file's MIME type (*/* when unknown), or null when no path is given
    private fun requestBodyImageAll(fileUrl: String, name:String) : MultipartBody.Part? {

        if (TextUtils.isEmpty(fileUrl)) {
            return null
        }

        var file: File = File(fileUrl)
        // Uri.fromFile gives a file scheme, so getMimeType takes its extension branch for every
        // path passed in here.
        var uri:Uri = Uri.fromFile(file)
        return MultipartBody.Part.createFormData(
            name,
            file.name,
            RequestBody.create(MediaType.parse(getMimeType(uri) ?: "*/*"), file)
        )

    }


    /**
     * Finds the MIME type in one of two ways. Content URIs ask the content resolver from
     * HIFI.instance, and other URIs look up the lowercased file extension in MimeTypeMap. The
     * result is null when neither way knows the type.
     */
    public fun getMimeType(uri: Uri):String? {
        var mimeType: String? = null
        // A null scheme compares as unequal here, so it falls through to the extension lookup.
        if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            val cr: ContentResolver = HIFI.instance.getContentResolver()
            mimeType = cr.getType(uri)
        } else {
            val fileExtension =
                MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            // The extension is lowercased so that a name like clip.MP3 still matches the lowercase
            // extension table.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.toLowerCase()
            )
        }
        return mimeType
    }

}
