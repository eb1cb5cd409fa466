/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit builds the implementation
 * and resolves each relative path against the base URL it was created with. Every call returns an
 * RxJava Single that emits one parsed response or an error, and a request is sent only when that
 * Single is subscribed. Writes are mostly multipart POSTs whose text fields are RequestBody parts
 * named in the annotations. Reads are GETs that put ids in the path and the page or search text in
 * the query string.
 */
package com.privivik.app.network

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

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface WebAPIService {

    //Authorisation
    //send otp to mobile number

    @Multipart
    @POST("send-otp")
    fun reSendOtp(
        @Part("mobile_no") mobileNo: RequestBody

    ):  Single<SendOtpResponse>


    /**
     * Sends the mobile number again alongside the OTP, and parses the reply as LoginResponse, the
     * same type that login, getProfile and the profile and upload calls return.
     */
    @Multipart
    @POST("verify-otp")
    fun verifyOtp(
        @Part("mobile_no") phone: RequestBody,
        @Part("otp") otp: RequestBody

    ):  Single<LoginResponse>

    /**
     * All nine parts are non-null RequestBody values, so every field is sent on each call, and a
     * caller with no value for one still has to pass a body for it.
     */
    @Multipart
    @POST("login")
    fun login(
        @Part("provider") provider: RequestBody,
        @Part("provider_id") provider_id: RequestBody,
        @Part("provider_name") provider_name: RequestBody,
        @Part("provider_email") provider_email: RequestBody,
        @Part("provider_avatar") provider_avatar: RequestBody,
        @Part("provider_mobile_no") provider_mobile_no: RequestBody,
        @Part("mobile_no") mobile_no: RequestBody,
        @Part("device_type") device_type: RequestBody,
        @Part("device_token") device_token: RequestBody

    ):  Single<LoginResponse>

    /**
     * The id is URL-encoded into the path segment, so "12" requests user-profile/12.
     */
    @GET("user-profile/{id}")
    fun getProfile(@Path("id") id: String): Single<LoginResponse>

    /**
     * Both picture parts may be null: Retrofit leaves a null part out, so a picture is sent only
     * when one was picked.
     */
    @Multipart
    @POST("update-profile")
    fun updateProfile(
        @Part("name") name: RequestBody,
        @Part("username") username: RequestBody,
        @Part("email") email: RequestBody,
        @Part("mobile_no") mobile: RequestBody,
        @Part("instagram_id") instagram_id: RequestBody,
        @Part("youtube_id") youtube_id: RequestBody,
        @Part profilePic: MultipartBody.Part?,
        @Part coverPic: MultipartBody.Part?


    ): Single<LoginResponse>

    /**
     * The on/off state travels as a path segment, not a form part, so "1" requests
     * mark-private-status/1.
     */
    @POST("mark-private-status/{is_on}")
    fun markPrivateStatus(@Path("is_on") isOn: String): Single<LoginResponse>

    @POST("mark-notification-status/{is_on}")
    fun markNotificationStatus(@Path("is_on") isOn: String): Single<LoginResponse>

    /**
     * The query parameters are appended in declaration order, so searchTerm "ab" with page "2"
     * gives ambassadors?search_term=ab&page=2.
     */
    @GET("ambassadors")
    fun getAmbassadors(@Query("search_term") searchTerm: String, @Query("page") page: String): Single<AmbassadorsResponse>


    /**
     * Paging is by a page string in the query, while the user whose followers are listed is chosen
     * by the path.
     */
    @GET("followers/{user_id}")
    fun getFollowers(@Path("user_id") userId: String,
                     @Query("page") page: String): Single<FollowersResponse>

    /**
     * Works like getFollowers, but the path starts with followings and the reply is parsed as
     * FollowingResponse.
     */
    @GET("followings/{user_id}")
    fun getFollowings(@Path("user_id") userId: String,
                     @Query("page") page: String): Single<FollowingResponse>

    @GET("blocked-users")
    fun getBlockedUsers(): Single<BlockListResponse>

    /**
     * The page comes before the search term here, the reverse of the order getAmbassadors uses.
     */
    @GET("audios")
    fun getAudios(@Query("page") page: String, @Query("search_term") searchTerm: String): Single<HiFiSongResponse>

    @GET
    fun getDeezerAudios(@Header("x-rapidapi-host") host: String, @Header("x-rapidapi-key") key: String, @Url url:String): Single<DeezerSongResponse>

    // Video
    @GET("video/foryou")
    fun videoForYou(@Query("page") page: String): Single<VideoForYouResponse>

    /**
     * Returns the same VideoForYouResponse type as the for-you feed and image/foryou, so one
     * parser serves all three lists.
     */
    @GET("video/following")
    fun videoFollowingList(@Query("page") page: String): Single<VideoForYouResponse>

    @GET("image/foryou")
    fun imageForYou(@Query("page") page: String): Single<VideoForYouResponse>

    /**
     * The user id goes in the path and the page goes in the query string.
     */
    @GET("video/user/{id}")
    fun videoListByUser(@Path("id") id: String,  @Query("page") page: String): Single<ProfileVideosResponse>

    @GET("image/user/{id}")
    fun imageListByUser(@Path("id") id: String,  @Query("page") page: String): Single<ProfileVideosResponse>

    /**
     * A null file part is left out, the same rule as in updateProfile. The active, is_duetable and
     * is_dueted flags are sent as whatever strings the caller encodes.
     */
    @Multipart
    @POST("video/store")
    fun videoStore(
        @Part("description") description: RequestBody,
        @Part video_file: MultipartBody.Part?,
        @Part video_image: MultipartBody.Part?,
        @Part("active") active: RequestBody,
        @Part("audio_title") audio_title: RequestBody,
        @Part("audio_description") audio_description: RequestBody,
        @Part audio_image: MultipartBody.Part?,
        @Part audio_file: MultipartBody.Part?,
        @Part("audio_source") audio_source: RequestBody,
        @Part("system_audio_id") system_audio_id: RequestBody,
        @Part("is_duetable") is_duetable: RequestBody,
        @Part("is_dueted") is_dueted: RequestBody
    ): Single<LoginResponse>


    @Multipart
    @POST("image/store")
    fun imageStore(
        @Part("description") description: RequestBody,
        @Part image_file: MultipartBody.Part?,
        @Part("active") active: RequestBody
    ): Single<LoginResponse>



    /**
     * The request carries only the id, with no flag that chooses like versus unlike.
     */
    @Multipart
    @POST("video/like-unlike")
    fun videoLikeUnLike(
        @Part("video_id") video_id: RequestBody
    ): Single<VideoLikeUnLikeResponse>

    @Multipart
    @POST("image/like-unlike")
    fun imageLikeUnLike(
        @Part("image_id") image_id: RequestBody
    ): Single<VideoLikeUnLikeResponse>

    /**
     * The reply is parsed as BlockListResponse, the same type that block-unblock, image delete and
     * video report use.
     */
    @Multipart
    @POST("video/delete")
    fun videoDelete(
        @Part("video_id") video_id: RequestBody
    ): Single<BlockListResponse>

    @Multipart
    @POST("image/delete")
    fun imageDelete(
        @Part("image_id") image_id: RequestBody
    ): Single<BlockListResponse>

    /**
     * Only the target user id is sent, and no follow or unfollow flag goes with it.
     */
    @Multipart
    @POST("follow-unfollow")
    fun followUnfollow(
        @Part("user_id") user_id: RequestBody
    ): Single<VideoForYouResponse>

    @Multipart
    @POST("block-unblock")
    fun blockUnBlockUser(
        @Part("user_id") user_id: RequestBody
    ): Single<BlockListResponse>

    /**
     * Posts just the video id and parses the reply as VideoForYouResponse.
     */
    @Multipart
    @POST("video/mark-viewed")
    fun videoMarkViewd(
        @Part("video_id") video_id: RequestBody
    ): Single<VideoForYouResponse>

    /**
     * The video id and the comment text go as two separate form parts.
     */
    @Multipart
    @POST("video/comment")
    fun addVideoComments(
        @Part("video_id") video_id: RequestBody,
        @Part("text") text: RequestBody
    ): Single<CommentsResponse>

    @Multipart
    @POST("image/comment")
    fun addImageComments(
        @Part("image_id") image_id: RequestBody,
        @Part("text") text: RequestBody
    ): Single<CommentsResponse>

    /**
     * The comment is named by its own id in a part called id, not by the id of the video it
     * belongs to.
     */
    @Multipart
    @POST("video/comment/delete")
    fun deleteVideoComment(
        @Part("id") id: RequestBody
    ): Single<CommentsResponse>

    @Multipart
    @POST("image/comment/delete")
    fun deleteImageComment(
        @Part("id") id: RequestBody
    ): Single<CommentsResponse>

    /**
     * The video id goes in the path and the page in the query, so comments load one page per call.
     */
    @GET("video/comments/{videoId}")
    fun videoComments(@Path("videoId") videoId: String,  @Query("page") page: String): Single<CommentsResponse>

    @GET("image/comments/{imageId}")
    fun imageComments(@Path("imageId") imageId: String,  @Query("page") page: String): Single<CommentsResponse>

    @GET("video/details/{videoId}")
    fun getVideoDetail(@Path("videoId") videoId: String): Single<SingleVideoResponse>

    @GET("popular-hashtags")
    fun getPopularHashTags( @Query("page") page: String): Single<PopularHashTagsResponse>

    /**
     * The hashtag id is URL-encoded into the path, and its results are paged with the page query.
     */
    @GET("hashtag/{hashid}")
    fun getHashTagDetail(@Path("hashid") hashTagId: String,  @Query("page") page: String): Single<HashTagDetailResponse>

    @GET("notifications")
    fun getNotifications(): Single<NotificationResponse>

    /**
     * Only the video id is sent, with no reason part.
     */
    @Multipart
    @POST("video/report")
    fun videoReport(
        @Part("video_id") video_id: RequestBody
    ): Single<BlockListResponse>

    /**
     * The search text goes into the path and is URL-encoded, so a slash or space in it stays
     * inside one segment instead of changing the route.
     */
    @GET("search/{query}")
    fun getSearchData(@Path("query") query: String): Single<SearchAllResponse>


}
