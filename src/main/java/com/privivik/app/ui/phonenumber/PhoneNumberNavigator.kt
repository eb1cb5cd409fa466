/*
 * Lets the view model ask its screen to open OTP entry for a number.
 */
package com.privivik.app.ui.phonenumber

import com.privivik.app.base.Navigator

interface PhoneNumberNavigator:Navigator{
    fun openOtpActivity(phone:String)
}
