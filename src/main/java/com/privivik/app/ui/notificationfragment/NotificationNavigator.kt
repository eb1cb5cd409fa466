/*
 * Callbacks the notification view model uses to show fetched notifications, show an empty state,
 * or log out.
 */
package com.privivik.app.ui.notificationfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.NotificationData

interface NotificationNavigator : Navigator {
    fun setNotificationData(data: java.util.ArrayList<NotificationData>)
    fun setNoNotificationData()
    fun logout()
}
