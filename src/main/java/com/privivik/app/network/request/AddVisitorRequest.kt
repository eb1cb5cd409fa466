/*
 * Holds the fields of a visitor entry as mutable strings that all default to empty, so an instance
 * can be built with no arguments and filled in one field at a time.
 */
package com.privivik.app.network.request

import java.io.Serializable

/**
 * Implementing Serializable lets instances be written through Java object serialization.
 */
data class AddVisitorRequest(
    var token: String = "",
    var mobile_no: String = "",
    var user_id: String = "",
    var visitor_photo: String = "",
    var visitor_photo2: String = "",
    var parcel_photo: String = "",
    var visitor_name: String = "",
    var visitor_surname: String = "",
    var visitor_noof_persons: String = "",
    var purpose: String = "",
    var block: String = "",
    var unit: String = "",
    var property_mobile_no: String = "",
    var property_scan_id: String = "",
    var propertyUnitId: String = "",
    var revisitor_photo: String = ""
) : Serializable
