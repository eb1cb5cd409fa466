/*
 * Holds registration details as mutable strings that all default to empty, so an instance can be
 * created with no arguments and filled in one field at a time.
 */
package com.privivik.app.network.request

/**
 * Being a data class, its equals, hashCode, copy and toString cover all 24 properties, including
 * otp and token.
 */
data class RegisterRequest(
    var token:String="",
    var mobile:String="",
    var otp:String="",
    var name:String="",
    var surname:String="",
    var gender:String="",
    var age:String="",
    var dob:String="",
    var house_type:String="",
    var registered_property_id:String="",
    var house_block:String="",
    var houseNo:String="",
    var societyName:String="",
    var address:String="",
    var pinCode:String="",
    var country:String="",
    var state:String="",
    var city:String="",
    var area:String="",
    var email:String="",
    var language_code:String="",
    var profile_image:String="",
    var push_token:String="",
    var device_type:String=""
)
