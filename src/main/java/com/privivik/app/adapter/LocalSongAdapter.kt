/*
 * Lists songs on the device from the base class's filtered list; each row can play, stop and open
 * a range cutter. A SongHolder connects its Play, Stop, Cut and Apply views to the shared listener
 * once, at creation, and bind fills the row from the item. The cutter stores the chosen start and
 * end back into that item and reports a new start through songListner.onSeek. A bind with the
 * "play" payload touches only the Play and Stop views, so the art, the text and the cutter panel
 * are not redrawn.
 */
package com.privivik.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.listener.SongListner
import com.privivik.app.network.request.LocalAudioModel
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.setImage
import kotlinx.android.synthetic.main.row_local_song.view.*

/**
 * The songs on the device, filtered by name. A row shows the album art, the name and the artist with
 * Cut and Play (Stop while playing); the cutter panel (range, Apply) opens under the row while the
 * song's cutter is on. Taps go to the fragment with the view tapped (the row itself is rlTop); a new
 * range start goes to onSeek.
 */
class LocalSongAdapter(
    private val activity: FragmentActivity,
    listener: (position: Int, item: LocalAudioModel, view: View) -> Unit,
    private val songListner: SongListner
) : FilterableAdapterWithoutListener<LocalAudioModel>(listener) {

    // Songs are compared on their name; a null name is returned unchanged.
    override fun compareFieldValue(item: LocalAudioModel): String? = item.name

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SongHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_local_song, parent, false))
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: LocalAudioModel) {
        (holder as SongHolder).bind(item)
    }

    // Any payload list that lacks "play", empty ones included, is handed to the base class's
    // onBindViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The "play" payload redraws only the play state of the row.
        if (payloads.contains("play")) {
            (holder as SongHolder).bindPlay(filteredList[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class SongHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivSongImage: AppCompatImageView = view.ivSongImage
        private val tvSongName: AppCompatTextView = view.tvSongName
        private val tvArtist: AppCompatTextView = view.tvArtist
        private val ivPlayAudio: AppCompatTextView = view.ivPlayAudio
        private val ivPause: AppCompatTextView = view.ivPause
        private val ivCutter: AppCompatTextView = view.ivCutter
        private val llCutter: LinearLayout = view.llCutter
        private val tvApply: AppCompatTextView = view.tvApply
        private val cutter = SongRangeCutter(view.rsCutter, view.tvRange)

        init {
            // Listeners are attached once, when the holder is created. Each tap resolves the
            // holder's current position and takes that item from filteredList, so a rebound or
            // moved row needs no new listener.
            for (button in listOf(ivPlayAudio, ivPause, ivCutter, tvApply)) {
                button.setOnClickListener { clicked ->
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) listener(position, filteredList[position], clicked)
                }
            }
        }

        fun bind(item: LocalAudioModel) {
            tvSongName.text = item.name
            // A null artist clears the text instead of leaving the artist of an item this holder
            // showed before.
            tvArtist.text = item.artist ?: ""
            ivSongImage.setImage(item.imagePath.toString(), R.drawable.hifi_music_normal)
            bindPlay(item)
            ivCutter.isSelected = item.isCutter
            llCutter.visibility = if (item.isCutter) View.VISIBLE else View.GONE
            // Only an open panel rebinds the cutter; a closed row hides the panel and leaves the
            // cutter with its last values.
            if (item.isCutter) {
                cutter.bind(item.duration, item.startFromSec, item.endAtSec, videoLimit(), { start, end ->
                    item.startFromSec = start
                    item.endAtSec = end
                }) {
                    // onSeek is sent only for a new start. With startFromSec 30 and prevStartSec
                    // 30, nothing happens. Moving the start to 45 sets prevStartSec to 45 and
                    // sends one onSeek, and repeated callbacks at 45 send nothing more.
                    if (item.startFromSec != item.prevStartSec && adapterPosition != RecyclerView.NO_POSITION) {
                        item.prevStartSec = item.startFromSec
                        songListner.onSeek(item, adapterPosition)
                    }
                }
            }
        }

        fun bindPlay(item: LocalAudioModel) {
            // Play and Stop always swap, so exactly one of them is shown.
            ivPlayAudio.visibility = if (item.isPlaying) View.GONE else View.VISIBLE
            ivPause.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
        }
    }

    // When the activity is not a SongSelectionActivity, the limit passed to the cutter is 0.
    private fun videoLimit(): Int = (activity as? SongSelectionActivity)?.getVideoLimit() ?: 0
}
