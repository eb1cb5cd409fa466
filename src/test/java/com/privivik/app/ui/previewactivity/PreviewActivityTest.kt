/*
 * Checks PreviewActivity's three steps. It loads the camera's clip into its VideoView, passes
 * every extra on to the post screen on Next, and starts the camera again on back.
 */
package com.privivik.app.ui.previewactivity

import android.content.Intent
import android.view.View
import android.widget.VideoView
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.cameraactivity.CameraMedia
import com.privivik.app.ui.postvideo.PostVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PreviewActivityTest : AppTest() {

    @Test
    fun playsTheVideoAndGoesOnToThePostScreenWithWhatTheCameraSent() {
        val video = CameraMedia.video(2)
        val intent = Intent(app, PreviewActivity::class.java).putExtra("video_file_path", video.path)
            .putExtra("audio_file_path", "/sound.mp3").putExtra("audio_title", "Tone").putExtra("this_is_duet_video", "1")
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, intent).setup().get()
        val player = shadowOf(preview.findViewById<VideoView>(R.id.videoLoader)!!)
        assertEquals(video.path, player.videoURIString)
        // Robolectric does not prepare media by itself, so the listener is fired by hand to let
        // the screen start playback.
        player.onPreparedListener.onPrepared(null)
        assertTrue(preview.findViewById<VideoView>(R.id.videoLoader)!!.isPlaying)

        preview.findViewById<View>(R.id.tvNext)!!.performClick()
        val post = shadowOf(preview).nextStartedActivity
        assertEquals(PostVideoActivity::class.java.name, post.component!!.className)
        // Each extra must arrive unchanged, the duet flag included.
        for (key in listOf("video_file_path", "audio_file_path", "audio_title", "this_is_duet_video"))
            assertEquals(intent.getStringExtra(key), post.getStringExtra(key))

        preview.onBackPressed() // back starts the camera over
        // This takes the intent that back started, after Next's intent was already consumed above.
        assertEquals(CameraActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
    }
}
