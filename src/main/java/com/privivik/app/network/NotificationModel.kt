/*
 * Plain serializable holder of a notification's action, id, body and title, with no JSON
 * annotations.
 */
package com.privivik.app.network

import java.io.Serializable

data class NotificationModel(
    var action: String = "",
    var id: String = "",
    var body: String = "",
    var title: String = ""
) : Serializable
