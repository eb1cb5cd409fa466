/*
 * Drives SongSelectionActivity across its three sources: the app's song list, Deezer search and
 * the device's songs. It checks paging, search, play and stop, the range cutter and the result it
 * hands back. The @Before step makes every ShadowMediaPlayer report the real length of its file,
 * read with ffprobe, and cutsASongOnTheDevice makes a real tone with ffmpeg, so both tools must be
 * on the path. DeviceMedia serves the device's songs from the static list the test sets before
 * registering it. The cut helper opens a row's cutter, sets the slider and taps Apply, and the
 * tests then read the result intent or the toast it raised.
 */
package com.privivik.app.ui.songselectionactivity

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.RangeSlider
import com.privivik.app.AppTest
import com.privivik.app.R
import com.privivik.app.ui.cameraactivity.CameraActivity
import com.privivik.app.ui.mainactivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException

/** Picking a sound (HiFi, Deezer, the device's songs), preview, cut and apply. */
class SongSelectionTest : AppTest() {

    /** The device's player reads the real length of the file it is given (Robolectric decodes no media). */
    @Before
    fun playersReadRealLengths() {
        // DataSource keeps the player's path in a private field, so it is read by reflection to
        // learn which file a player was given.
        val field = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }
        // Each player then reports that file's length with no preparation delay; for a 30-second
        // tone lengthMs gives 30000.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(lengthMs(field.get(it) as String), 0) }
    }

    @Test
    fun cutsAHiFiSongAndTheCameraRecordsWithIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.requireViewById<View>(R.id.llCreate).performClick()
        // Peek leaves the intent queued so the next line can take it to build the camera.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val camera = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        camera.requireViewById<View>(R.id.rlSound).performClick()
        // The sound screen is started for a result, and the test keeps the request to check its
        // code and to hand the result back below.
        val started = shadowOf(camera).nextStartedActivityForResult
        assertEquals(604, started.requestCode)
        val songs = Robolectric.buildActivity(SongSelectionActivity::class.java, started.intent).setup().get()
        val list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        waitUntil { visibleTexts(list).contains("Morning Static") }

        // Cutting from 5 to 15 seconds gives the 10 that the result reports as its duration.
        cut(list, "Morning Static", 5f, 15f)
        waitUntil { songs.isFinishing }
        val result = shadowOf(songs).resultIntent
        assertEquals(10L, result.getLongExtra("audio_cutter_file_duration", 0))
        assertEquals("101", result.getStringExtra("audio_systme_id"))
        // Both the cut audio and its cover image must be real, non-empty files.
        assertTrue(File(result.getStringExtra("audio_cutter_file_image")!!).length() > 0)
        val cut = File(result.getStringExtra("audio_cutter_file_path")!!)
        assertTrue(cut.length() > 0)

        // Handing the result back to the camera as if the picker had returned, so the camera's own
        // handling of it is tested.
        shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals("Morning Static", camera.requireViewById<TextView>(R.id.tvSound).text.toString())
        // The camera's progress bar is sized in seconds from the cut, 10 here.
        assertEquals(10, camera.requireViewById<ProgressBar>(R.id.progressBar).max)
        camera.requireViewById<View>(R.id.ivPlay).performClick()
        waitUntil { camera.mediaPlayer.isPlaying }
        // The camera plays the file the cutter wrote, not the full song.
        assertEquals(cut.path, camera.selectedAudioFile)
    }

    @Test
    fun refusesARangeOfTheWrongLength() {
        // After a recorded clip the camera asks for a sound exactly as long as the clip.
        var songs = openSongs(10)
        var list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        waitUntil { visibleTexts(list).contains("Copper Tide") }
        // With a limit of 10, a 0 to 15 cut is 15 seconds and is refused.
        cut(list, "Copper Tide", 0f, 15f)
        assertEquals("Please select 10 sec audio", ShadowToast.getTextOfLatestToast())
        // A refused cut leaves the screen open for another try.
        assertFalse(songs.isFinishing)

        // Without a clip any cut up to 20 seconds goes.
        songs = openSongs(0)
        list = songs.requireViewById(R.id.rvSongSelection)
        waitUntil { visibleTexts(list).contains("Neon Hallway") }
        // With no limit a cut may be up to 20 seconds, so 0 to 25 is refused.
        cut(list, "Neon Hallway", 0f, 25f)
        assertEquals("Please select 20 sec or less duration audio", ShadowToast.getTextOfLatestToast())
        assertFalse(songs.isFinishing)
    }

    @Test
    fun pagesSearchesPlaysAndStopsHiFiSongs() {
        val songs = openSongs(0)
        val list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        // The first page holds 10 songs.
        waitUntil { list.adapter!!.itemCount == 10 }
        list.scrollToPosition(9)
        // Scrolling to the last row loads the next page, which brings the total to 12.
        waitUntil { list.adapter!!.itemCount == 12 }
        list.scrollToPosition(11)
        waitUntil { visibleTexts(list).contains("Tin Roof Rain") }

        search(songs, "comet")
        // The search leaves a single row, whose visible texts are its title and its two buttons.
        waitUntil { visibleTexts(list) == listOf("Slow Comet", "Cut", "Play") }
        list.row("Slow Comet").requireViewById<View>(R.id.ivPlayPause).performClick()
        // The play button's text switches to Stop while the song plays and back to Play when
        // tapped again.
        waitUntil { visibleTexts(list).contains("Stop") }
        list.row("Slow Comet").requireViewById<View>(R.id.ivPlayPause).performClick()
        waitUntil { visibleTexts(list).contains("Play") }

        search(songs, "nothing like this")
        // A search with no match hides the list.
        waitUntil { list.visibility == View.GONE }
    }

    @Test
    fun searchesDeezerAndCutsASong() {
        val songs = openSongs(0)
        // This opens the Deezer tab; its error message view exists only once that tab is shown,
        // which is what the next wait checks.
        songs.requireViewById<View>(R.id.ivSearchSong).performClick()
        waitUntil { songs.findViewById<View>(R.id.tvErrorMsg) != null }
        val list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        search(songs, "no such song")
        // A search with no match shows the error message.
        waitUntil { songs.requireViewById<View>(R.id.tvErrorMsg).isShown }

        search(songs, "lumen drift")
        waitUntil { visibleTexts(list).containsAll(listOf("Morning Static", "Paper Lanterns")) }
        // A search with matches hides the error message again.
        assertFalse(songs.requireViewById<View>(R.id.tvErrorMsg).isShown)
        cut(list, "Paper Lanterns", 2f, 12f)
        waitUntil { songs.isFinishing }
        val result = shadowOf(songs).resultIntent
        // The result names its source, which differs per tab: "Deezer" here, "gallery" for the
        // device's songs.
        assertEquals("Deezer", result.getStringExtra("audio_source"))
        assertEquals("Paper Lanterns", result.getStringExtra("audio_cutter_file_name"))
        assertTrue(File(result.getStringExtra("audio_cutter_file_path")!!).length() > 0)
        assertTrue(File(result.getStringExtra("audio_cutter_file_image")!!).length() > 0)
    }

    @Test
    fun switchingSongsKeepsOnlyTheSharedPlayerOpen() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every player created from here on is recorded, so the test can count those not yet
        // released.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        // A player is counted as open unless it has reached the END state, that is, been released.
        val open = { players.count { it.state != ShadowMediaPlayer.State.END } }
        val songs = openSongs(0)
        val list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        waitUntil { visibleTexts(list).contains("Copper Tide") }
        // played after its download, another one, the first again (downloaded), then a third one's cutter
        for (title in listOf("Morning Static", "Paper Lanterns", "Morning Static")) {
            list.row(title).requireViewById<View>(R.id.ivPlayPause).performClick()
            waitUntil { list.row(title).requireViewById<TextView>(R.id.ivPlayPause).text == "Stop" }
        }
        list.row("Copper Tide").requireViewById<View>(R.id.ivCutter).performClick()
        waitUntil { list.row("Copper Tide").requireViewById<View>(R.id.llCutter).isShown }
        // After three plays and a cutter on a fourth song, only one player is left unreleased.
        assertEquals(1, open())

        // Switching tabs closes the first tab's list, so the Deezer list is looked up anew below.
        songs.requireViewById<View>(R.id.ivSearchSong).performClick() // Deezer: the HiFi tab is closed
        waitUntil { songs.findViewById<View>(R.id.tvErrorMsg) != null }
        val deezer = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        search(songs, "lumen drift")
        waitUntil { visibleTexts(deezer).containsAll(listOf("Morning Static", "Paper Lanterns")) }
        // Deezer rows use separate play and pause views, unlike the single text button of the
        // first tab.
        deezer.row("Morning Static").requireViewById<View>(R.id.icPlay).performClick()
        waitUntil { deezer.row("Morning Static").requireViewById<View>(R.id.ivPause).isShown }
        deezer.row("Paper Lanterns").requireViewById<View>(R.id.ivCutter).performClick()
        waitUntil { deezer.row("Paper Lanterns").requireViewById<View>(R.id.llCutter).isShown }
        deezer.row("Morning Static").requireViewById<View>(R.id.icPlay).performClick()
        waitUntil { deezer.row("Morning Static").requireViewById<View>(R.id.ivPause).isShown }
        // Playing, cutting and playing again on this tab still leaves one open player.
        assertEquals(1, open())
    }

    @Test
    fun cutsASongOnTheDevice() {
        val song = File(app.getExternalFilesDir(null), "river_song.mp3")
        // Makes a real 30-second tone, so the cut below has audio to trim and ffprobe has a length
        // to read.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=330:duration=30", song.path)
        // Set before the provider is registered, since the provider reads it on each query.
        DeviceMedia.songs = listOf(song)
        // Registers DeviceMedia under the "media" authority, so queries for MediaStore URIs reach
        // it.
        Robolectric.setupContentProvider(DeviceMedia::class.java, "media")

        val songs = openSongs(0)
        songs.requireViewById<View>(R.id.ivLocalSong).performClick()
        // The device tab first asks for storage permission, and the request is answered below as
        // denied.
        waitUntil { shadowOf(songs).lastRequestedPermission != null }
        val asked = shadowOf(songs).lastRequestedPermission
        // The denial is delivered by hand, with one PERMISSION_DENIED for each permission asked.
        songs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        waitUntil { ShadowToast.getTextOfLatestToast() == "Permission denied" }

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Switching to another tab and back makes the device tab load again, now that the
        // permission is granted.
        songs.requireViewById<View>(R.id.ivHifiSong).performClick()
        songs.requireViewById<View>(R.id.ivLocalSong).performClick()
        waitUntil { visibleTexts(songs.requireViewById(R.id.flSongContainer)).contains("river_song.mp3") }
        val list = songs.requireViewById<RecyclerView>(R.id.rvSongSelection)
        search(songs, "lake")
        // Filtering by text that is not in the file's name leaves no rows.
        waitUntil { list.adapter!!.itemCount == 0 }
        // An empty search shows all the device's songs again.
        search(songs, "")
        waitUntil { visibleTexts(list).contains("river_song.mp3") }

        cut(list, "river_song.mp3", 3f, 13f)
        waitUntil { songs.isFinishing }
        val result = shadowOf(songs).resultIntent
        assertEquals("gallery", result.getStringExtra("audio_source"))
        // Cutting from 3 to 13 seconds leaves a file that ffprobe measures at 10 seconds.
        assertEquals(10, lengthMs(result.getStringExtra("audio_cutter_file_path")!!) / 1000)
        // A cover file is still returned, although DeviceMedia gives no album art.
        assertTrue(File(result.getStringExtra("audio_cutter_file_image")!!).length() > 0)
    }

    /** Stands in for the device's media store: its music, whose album has no cover. */
    class DeviceMedia : ContentProvider() {
        /**
         * Static, so the test can set the songs before Robolectric creates the provider.
         */
        companion object {
            var songs = listOf<File>()
        }

        /**
         * Rows are built in the order of the projection the app asks for; MatrixCursor.addRow
         * throws unless it has exactly five columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // Only the external audio URI returns songs; every other query, album ones
                // included, gets an empty cursor.
                if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) songs.forEach { addRow(arrayOf(it.path, "Album", "Artist", 30000L, "7")) }
            }

        /**
         * Every request to open a file fails, so no album cover can be read.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = throw FileNotFoundException("no album art")

        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * The "video_limit" extra is the clip length the cut must match, 0 meaning no clip.
     */
    private fun openSongs(videoLimit: Int): SongSelectionActivity = Robolectric.buildActivity(
        SongSelectionActivity::class.java, Intent(app, SongSelectionActivity::class.java).putExtra("video_limit", videoLimit)
    ).setup().get()

    private fun search(songs: Activity, text: String) {
        val field = songs.requireViewById<EditText>(R.id.etSearch)
        field.setText(text)
        // Firing the search action runs the search the way the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** Opens the row's cutter (the song is downloaded first), sets the range in seconds and taps Apply. */
    private fun cut(list: RecyclerView, title: String, start: Float, end: Float) {
        // Each step looks the row up again, since the list can rebind its rows while the song
        // downloads.
        list.row(title).requireViewById<View>(R.id.ivCutter).performClick()
        waitUntil { list.row(title).requireViewById<View>(R.id.llCutter).isShown }
        // Values are in seconds, as the results above show.
        list.row(title).requireViewById<RangeSlider>(R.id.rsCutter).setValues(start, end)
        list.row(title).requireViewById<View>(R.id.tvApply).performClick()
    }

    /**
     * Searches only the rows on screen and throws NoSuchElementException if none has that title,
     * so the song must be scrolled into view.
     */
    private fun RecyclerView.row(title: String): View = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvSongName)?.text == title }

    private fun lengthMs(path: String): Int {
        // ffprobe prints only the format's duration in seconds, as a bare number.
        val p = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start()
        // The output is read before waitFor, so a full pipe cannot stall the process.
        val out = p.inputStream.bufferedReader().readText().trim()
        p.waitFor()
        // Output that is not a number gives 0; "30.000000" gives 30000.
        return ((out.toDoubleOrNull() ?: 0.0) * 1000).toInt()
    }

    /**
     * Runs ffmpeg, overwriting any output and showing only errors; check throws
     * IllegalStateException if it exits with any code other than 0.
     */
    private fun ffmpeg(vararg args: String) =
        check(ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).inheritIO().start().waitFor() == 0)
}
