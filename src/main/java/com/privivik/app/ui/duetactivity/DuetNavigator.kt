package com.privivik.app.ui.duetactivity

import com.privivik.app.base.Navigator

/**
 * The duet screen makes no server call of its own: only the base members.
 */
interface DuetNavigator : Navigator
