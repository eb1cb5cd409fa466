package com.privivik.app.ui.previewactivity

import com.privivik.app.base.Navigator

/**
 * The preview screen makes no server call of its own: only the base members.
 */
interface PreviewNavigator : Navigator
