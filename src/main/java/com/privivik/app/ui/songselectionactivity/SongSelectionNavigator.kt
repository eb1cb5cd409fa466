package com.privivik.app.ui.songselectionactivity

import com.privivik.app.base.Navigator

/**
 * The song selection screen only hosts the three song tabs; each tab talks to its own view model.
 */
interface SongSelectionNavigator : Navigator
