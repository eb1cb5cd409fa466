package com.privivik.app.ui.cameraactivity

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Real media for the camera area's tests: files made by ffmpeg, and Robolectric's MediaPlayer and
 * MediaMetadataRetriever told each file's real length (as a device reads it from the file).
 */
object CameraMedia {

    fun ffmpeg(vararg args: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).inheritIO().start()
        check(process.waitFor() == 0) { "ffmpeg failed" }
    }

    /** The media's length in milliseconds, by ffprobe. */
    fun durationMs(path: String): Int {
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start()
        val out = String(p.inputStream.readBytes()).trim()
        p.waitFor()
        return (out.toDouble() * 1000).toInt()
    }

    /** A song: a tone of this many seconds. */
    fun song(seconds: Int): File = File.createTempFile("song", ".mp3").also {
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660", "-t", "$seconds", it.path)
    }

    /** A video with a sound, as a gallery holds it. */
    fun video(seconds: Int): File = File.createTempFile("gallery", ".mp4").also {
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x568:rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
            "-t", "$seconds", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac", it.path)
    }

    /** Every MediaPlayer learns the real length of the file it is given. */
    fun playersReadFiles() {
        val field = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationMs(field.get(it) as String), 0) }
    }

    /** MediaMetadataRetriever learns the real length of this file behind this Uri. */
    fun retrieverReads(context: Context, uri: Uri, file: File) {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri),
            MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs(file.path).toString())
    }
}
