package com.privivik.app.ui.homefragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.AmbassadorsData

import java.util.ArrayList

interface HomeNavigator : Navigator {
    /**
     * Called with one page of ambassadors at a time.
     */
    fun setAmbassador(data: ArrayList<AmbassadorsData>)
    fun setNoAmbassador()
    fun setHasMorePages(hasMorePages: Boolean)
    fun logout()
}
