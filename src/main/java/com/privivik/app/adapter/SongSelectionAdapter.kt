/*
 * Extends FilterableAdapterWithoutListener, so rows are read from filteredList and filtering
 * compares titles. Each SongHolder wires its four buttons once in init and redraws its row from
 * the item's fields in bind. The item is also where SongRangeCutter writes the chosen range, and
 * where prevStartSec keeps the last start sent to onSeek. A "play" payload lets a caller refresh
 * only the Play/Stop label without rebinding the cutter. The length limit comes from the activity
 * when it is a SongSelectionActivity, and is 0 otherwise.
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
import com.privivik.app.listener.HiFiListner
import com.privivik.app.network.response.HiFiSongData
import com.privivik.app.ui.songselectionactivity.SongSelectionActivity
import com.privivik.app.utils.setImage
import kotlinx.android.synthetic.main.row_hifi_song.view.*

/**
 * The HiFi songs of the server. A row shows the song's cover and title with Play/Stop and Cut; the
 * cutter panel (range, Reset, Apply) opens under the row while the song's cutter is on. Taps go to
 * the fragment with the view tapped (the row itself is rlTop); a new range start goes to onSeek.
 * The row of an item with isProgressBar is the spinner shown while the next page loads.
 */
class SongSelectionAdapter(
    private val activity: FragmentActivity,
    listener: (position: Int, item: HiFiSongData, view: View) -> Unit,
    private val hiFiListner: HiFiListner
) : FilterableAdapterWithoutListener<HiFiSongData>(listener) {

    companion object {
        private const val TYPE_SONG = 0
        private const val TYPE_PROGRESS = 1
    }

    override fun compareFieldValue(item: HiFiSongData): String? = item.title

    override fun getItemViewType(position: Int): Int =
        if (filteredList[position].isProgressBar) TYPE_PROGRESS else TYPE_SONG

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PROGRESS) {
            ProgressHolder(inflater.inflate(R.layout.row_song_progress, parent, false))
        } else {
            SongHolder(inflater.inflate(R.layout.row_hifi_song, parent, false))
        }
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: HiFiSongData) {
        if (holder is SongHolder) holder.bind(item)
    }

    // A payload list holding "play" takes the short path even if it holds other payloads too; an
    // empty list or other payloads go to the base class's bind.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The "play" payload redraws only the play state of the row.
        if (payloads.contains("play") && holder is SongHolder) {
            holder.bindPlay(filteredList[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    class ProgressHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class SongHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivSongImage: AppCompatImageView = view.ivSongImage
        private val tvSongName: AppCompatTextView = view.tvSongName
        private val ivPlayPause: AppCompatTextView = view.ivPlayPause
        private val ivCutter: AppCompatTextView = view.ivCutter
        private val llCutter: LinearLayout = view.llCutter
        private val ivReset: AppCompatTextView = view.ivReset
        private val tvApply: AppCompatTextView = view.tvApply
        /**
         * One cutter per holder, so the slider listeners are added once; each bind swaps in the
         * callbacks of the item now shown.
         */
        private val cutter = SongRangeCutter(view.rsCutter, view.tvRange)

        init {
            for (button in listOf(ivPlayPause, ivCutter, ivReset, tvApply)) {
                button.setOnClickListener { clicked ->
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) listener(position, filteredList[position], clicked)
                }
            }
        }

        fun bind(item: HiFiSongData) {
            tvSongName.text = item.title
            ivSongImage.setImage(item.imageUrl, R.drawable.hifi_music_normal)
            bindPlay(item)
            ivCutter.isSelected = item.isCutter
            // GONE takes the panel out of the layout, so a row without the cutter takes no space
            // for it.
            llCutter.visibility = if (item.isCutter) View.VISIBLE else View.GONE
            if (item.isCutter) {
                // startFromSec and endAtSec hold milliseconds here despite their names:
                // cutter.bind divides them by 1000 and writes them back multiplied by 1000.
                // Example: a 95 s song with both at 0 and a limit of 15 becomes 0 to 15000.
                cutter.bind(item.duration, item.startFromSec, item.endAtSec, videoLimit(), { start, end ->
                    item.startFromSec = start
                    item.endAtSec = end
                }) {
                    // onSeek fires only when the start moved since the last seek, so moving just
                    // the end thumb updates endAtSec without seeking. adapterPosition is checked
                    // first because a row being removed has none.
                    if (item.startFromSec != item.prevStartSec && adapterPosition != RecyclerView.NO_POSITION) {
                        item.prevStartSec = item.startFromSec
                        hiFiListner.onSeek(item, adapterPosition)
                    }
                }
            }
        }

        /**
         * Also called on its own by the "play" payload path, so it must set everything that shows
         * the play state.
         */
        fun bindPlay(item: HiFiSongData) {
            ivPlayPause.isSelected = item.isPlaying
            ivPlayPause.setText(if (item.isPlaying) R.string.song_stop else R.string.song_play)
        }
    }

    // Returns 0 when the activity is of another type; SongRangeCutter reads 0 as no limit and
    // opens a new range of 20 seconds, cut at the song's end.
    private fun videoLimit(): Int = (activity as? SongSelectionActivity)?.getVideoLimit() ?: 0
}
