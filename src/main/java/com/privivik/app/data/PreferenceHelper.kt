/*
 * Every property reads the preferences file on each get and writes through a fresh editor with
 * apply(), which updates memory at once and saves to disk later, so helpers made by newInstance
 * hold no copy of their own. Where a declared function already takes an accessor's JVM name, the
 * accessor is renamed with @JvmName, and Java code calls the declared function instead.
 * clearPreference empties the file except for the push token.
 */
package com.privivik.app.data

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.privivik.app.HIFI
import com.privivik.app.network.response.LoginData

/**
 * The app's stored state: the signed-in user (kept as JSON), its token, the sign-in flag, the
 * push token and the counters that give each notification its own id.
 */
class PreferenceHelper private constructor(private val prefs: SharedPreferences) {

    companion object {
        private const val PREF_NAME = "hifi_prefs"
        private const val KEY_USER_DATA = "user_data"
        private const val KEY_LOGIN_TOKEN = "user_login_token"
        private const val KEY_LOGGED_IN = "is_logged_in"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_NOTIFICATION_ID = "notification_id"
        private const val KEY_DOWNLOAD_VIDEO_NOTIFICATION_ID = "download_video_notification_id"
        private const val KEY_SAVE_VIDEO_NOTIFICATION_ID = "save_video_notification_id"
        private const val KEY_SEND_VIDEO_NOTIFICATION_ID = "send_video_notification_id"

        /**
         * Takes its Context from HIFI.getInstance(), so callers pass none.
         */
        @JvmStatic
        fun newInstance(): PreferenceHelper =
            PreferenceHelper(HIFI.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE))
    }

    var userData: LoginData
        /**
         * No stored user yields a new LoginData(); otherwise Gson builds a new object on each
         * read, so edits to the returned object are not kept until it is given to saveUserData.
         */
        @JvmName("userDataRef") get() =
            prefs.getString(KEY_USER_DATA, null)?.let { Gson().fromJson(it, LoginData::class.java) } ?: LoginData()
        @JvmName("userDataRefSet") set(value) = prefs.edit().putString(KEY_USER_DATA, Gson().toJson(value)).apply()

    fun getUserData(): LoginData = userData

    fun saveUserData(userData: LoginData) {
        this.userData = userData
    }

    var userLoginToken: String
        /**
         * A missing token reads as an empty string; the elvis turns the platform's nullable result
         * into a String.
         */
        @JvmName("userLoginTokenRef") get() = prefs.getString(KEY_LOGIN_TOKEN, "") ?: ""
        @JvmName("userLoginTokenRefSet") set(value) = prefs.edit().putString(KEY_LOGIN_TOKEN, value).apply()

    fun getUserLoginToken(): String = userLoginToken

    var isLoggedIn: Boolean
        /**
         * isLoggedIn() and setLoggedIn() below take this property's default JVM names, hence both
         * renames.
         */
        @JvmName("isLoggedInRef") get() = prefs.getBoolean(KEY_LOGGED_IN, false)
        @JvmName("isLoggedInRefSet") set(value) = prefs.edit().putBoolean(KEY_LOGGED_IN, value).apply()

    fun isLoggedIn(): Boolean = isLoggedIn

    fun setLoggedIn(isLoggedIn: Boolean) {
        this.isLoggedIn = isLoggedIn
    }

    var fcmToken: String
        @JvmName("fcmTokenRef") get() = prefs.getString(KEY_FCM_TOKEN, "") ?: ""
        set(value) = prefs.edit().putString(KEY_FCM_TOKEN, value).apply()

    fun getFcmToken(): String = fcmToken

    var notificationId: Int
        get() = prefs.getInt(KEY_NOTIFICATION_ID, 0)
        set(value) = prefs.edit().putInt(KEY_NOTIFICATION_ID, value).apply()

    var downloadVideoNotificationId: Int
        get() = prefs.getInt(KEY_DOWNLOAD_VIDEO_NOTIFICATION_ID, 0)
        set(value) = prefs.edit().putInt(KEY_DOWNLOAD_VIDEO_NOTIFICATION_ID, value).apply()

    var saveVideoNotificationId: Int
        @JvmName("saveVideoNotificationIdRef") get() = prefs.getInt(KEY_SAVE_VIDEO_NOTIFICATION_ID, 0)
        @JvmName("saveVideoNotificationIdRefSet") set(value) =
            prefs.edit().putInt(KEY_SAVE_VIDEO_NOTIFICATION_ID, value).apply()

    fun getSaveVideoNotificationId(): Int = saveVideoNotificationId

    fun setSaveVideoNotificationId(id: Int) {
        saveVideoNotificationId = id
    }

    var sendVideoNotificationId: Int
        get() = prefs.getInt(KEY_SEND_VIDEO_NOTIFICATION_ID, 0)
        set(value) = prefs.edit().putInt(KEY_SEND_VIDEO_NOTIFICATION_ID, value).apply()

    /** Signs the user out. The push token stays, so that the next sign-in still sends it. */
    fun clearPreference() {
        val fcmToken = fcmToken
        // Editor.clear() runs before the put of the same edit whatever the call order, so the
        // token written back survives; it is read first because the clear erases it.
        prefs.edit().clear().putString(KEY_FCM_TOKEN, fcmToken).apply()
    }
}
