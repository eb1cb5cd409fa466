package com.privivik.app.ui.postimage

import com.privivik.app.base.Navigator

/** The post screen asks nothing of its ViewModel beyond what every screen offers. */
interface PostImageNavigator : Navigator
