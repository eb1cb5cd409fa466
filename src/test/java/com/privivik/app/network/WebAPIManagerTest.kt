package com.privivik.app.network

import com.privivik.app.AppTest
import com.privivik.app.data.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * The network layer against the stand-in server: the stored token goes with each call, the
 * answers' ids (which carry no @Expose) are read, the song search goes to its own settable URL,
 * and a token the server no longer knows comes back as success -1.
 */
class WebAPIManagerTest : AppTest() {

    private val api get() = WebAPIManager.getInstance()

    @Test
    fun callsCarryTheStoredTokenAndReadTheWholeAnswer() {
        val user = signIn("9111111111", "Ravi")
        val own = api.getProfile(user.id).blockingGet()
        assertEquals(1, own.success)
        assertEquals(user.id, own.data!!.id)
        assertEquals("9111111111", own.data!!.mobileNo)

        PreferenceHelper.newInstance().userLoginToken = "stale"
        assertEquals(-1, api.getBlockedUsers().blockingGet().success)
    }

    @Test
    fun aVideoPostsWithASoundFileOfNoKnownType() {
        signIn("9111111112", "Mira")
        val clip = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val sound = File(app.cacheDir, "sound").apply { writeBytes(ByteArray(64)) }
        val posted = api.videoStore("Tune", clip.path, clip.path, "1", "Tune", "", "", sound.path, "", "", "0", "0").blockingGet()
        assertEquals(1, posted.success)
    }

    @Test
    fun theSongSearchGoesToItsOwnUrl() {
        val songs = api.getDeezerAudios("a").blockingGet().data!!
        assertTrue(songs.isNotEmpty())
        assertTrue(songs.all { it.preview.startsWith("http://127.0.0.1:" + server.port()) })
    }
}
