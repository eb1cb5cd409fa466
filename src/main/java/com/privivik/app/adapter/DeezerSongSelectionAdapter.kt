/*
 * Lists Deezer songs from the base class's filtered list; each row can play, stop and open a range
 * cutter. A SongHolder wires its Play, Stop, Cut and Apply views to the shared listener once, when
 * created, and bind fills the row from the item. The cutter writes the chosen start and end back
 * into that same item and reports a changed start through deezerSongListner.onSeek. A bind
 * carrying the "play" payload redraws only the Play and Stop views, leaving the cover and the
 * cutter panel as they are.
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
import com.privivik.app.listener.DeezerSongListner
import com.privivik.app.network.response.DeezerSongData
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.setImage
import kotlinx.android.synthetic.main.row_deezer_song.view.*

/**
 * The songs a Deezer search found. A row shows the album cover and the title with Cut and Play (Stop
 * while playing); the cutter panel (range, Apply) opens under the row while the song's cutter is on.
 * Taps go to the fragment with the view tapped (the row itself is rlTop); a new range start goes to
 * onSeek.
 */
class DeezerSongSelectionAdapter(
    private val activity: FragmentActivity,
    listener: (position: Int, item: DeezerSongData, view: View) -> Unit,
    private val deezerSongListner: DeezerSongListner
) : FilterableAdapterWithoutListener<DeezerSongData>(listener) {

    override fun compareFieldValue(item: DeezerSongData): String? = item.title

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SongHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_deezer_song, parent, false))
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: DeezerSongData) {
        (holder as SongHolder).bind(item)
    }

    // A payload list without "play", including an empty one, goes to the base class's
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
        private val icPlay: AppCompatTextView = view.icPlay
        private val ivPause: AppCompatTextView = view.ivPause
        private val ivCutter: AppCompatTextView = view.ivCutter
        private val llCutter: LinearLayout = view.llCutter
        private val tvApply: AppCompatTextView = view.tvApply
        private val cutter = SongRangeCutter(view.rsCutter, view.tvRange)

        init {
            // These listeners are set once per holder rather than on each bind. That works because
            // each tap looks up the holder's current position and the item at that index of
            // filteredList.
            for (button in listOf(icPlay, ivPause, ivCutter, tvApply)) {
                button.setOnClickListener { clicked ->
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) listener(position, filteredList[position], clicked)
                }
            }
        }

        fun bind(item: DeezerSongData) {
            tvSongName.text = item.title
            ivSongImage.setImage(item.album?.cover_medium ?: "", R.drawable.hifi_music_normal)
            bindPlay(item)
            ivCutter.isSelected = item.isCutter
            llCutter.visibility = if (item.isCutter) View.VISIBLE else View.GONE
            // The cutter is bound only while the panel is open; when isCutter is off, the panel is
            // hidden and the cutter keeps whatever it was last bound with.
            if (item.isCutter) {
                cutter.bind(item.duration, item.startFromSec, item.endAtSec, videoLimit(), { start, end ->
                    item.startFromSec = start
                    item.endAtSec = end
                }) {
                    // onSeek fires only when the start has moved. With startFromSec 10 and
                    // prevStartSec 10, nothing is sent. After a drag to 25, prevStartSec becomes
                    // 25 and one onSeek is sent, and a later callback still at 25 sends nothing.
                    if (item.startFromSec != item.prevStartSec && adapterPosition != RecyclerView.NO_POSITION) {
                        item.prevStartSec = item.startFromSec
                        deezerSongListner.onSeek(item, adapterPosition)
                    }
                }
            }
        }

        fun bindPlay(item: DeezerSongData) {
            // Exactly one of Play and Stop is visible at a time.
            icPlay.visibility = if (item.isPlaying) View.GONE else View.VISIBLE
            ivPause.visibility = if (item.isPlaying) View.VISIBLE else View.GONE
        }
    }

    // Outside SongSelectionActivity, the cutter is given a limit of 0.
    private fun videoLimit(): Int = (activity as? SongSelectionActivity)?.getVideoLimit() ?: 0
}
