/*
 * Declares the callbacks a Deezer screen receives: a found song list, an empty result, and logout.
 */
package com.privivik.app.ui.deezerfragment

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.DeezerSongData

import java.util.ArrayList

interface DeezerNavigator : Navigator {

    fun setDeezerSongs(songs: ArrayList<DeezerSongData>)

    fun setNoDeezerSong()

    fun logout()
}
