package com.privivik.app.ui.picmainfragment

import com.privivik.app.base.Navigator

/** The pictures tab asks nothing of its ViewModel beyond what every screen offers. */
interface PicMainNavigator : Navigator
