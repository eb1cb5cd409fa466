package com.privivik.app.adapter

import android.widget.TextView
import com.google.android.material.slider.RangeSlider
import java.util.Locale

/**
 * The cutter panel of a song row: a two-thumb slider in whole seconds over the song's length and the
 * text of the chosen range. Each move writes the range (in milliseconds) back through onRange; a
 * thumb let go (or a range set from code) calls onRelease, where the row replays from the start.
 */
class SongRangeCutter(private val slider: RangeSlider, private val tvRange: TextView) {

    private var onRange: ((startMs: Long, endMs: Long) -> Unit)? = null
    private var onRelease: (() -> Unit)? = null
    private var isBinding = false

    init {
        slider.stepSize = 1f
        slider.addOnChangeListener(RangeSlider.OnChangeListener { s, _, fromUser ->
            if (!isBinding) {
                val startMs = s.values[0].toLong() * 1000
                val endMs = s.values[1].toLong() * 1000
                onRange?.invoke(startMs, endMs)
                showRange(startMs, endMs)
                if (!fromUser) onRelease?.invoke()
            }
        })
        slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {
            }

            override fun onStopTrackingTouch(slider: RangeSlider) {
                onRelease?.invoke()
            }
        })
    }

    /**
     * Shows the song's range. A range that is not set yet (end not after start) becomes the video's
     * limit, or 20 seconds without one, from the start; the range shown is written back.
     */
    fun bind(
        durationMs: Long, startMs: Long, endMs: Long, limitSec: Int,
        onRange: (startMs: Long, endMs: Long) -> Unit, onRelease: () -> Unit
    ) {
        this.onRange = onRange
        this.onRelease = onRelease
        val lengthSec = Math.max(1L, durationMs / 1000)
        val start = (startMs / 1000).coerceIn(0L, lengthSec - 1)
        var end = endMs / 1000
        if (end <= start) end = start + (if (limitSec > 0) limitSec else 20)
        end = end.coerceAtMost(lengthSec)
        isBinding = true
        slider.valueFrom = 0f
        slider.valueTo = lengthSec.toFloat()
        slider.setValues(start.toFloat(), end.toFloat())
        isBinding = false
        if (start * 1000 != startMs || end * 1000 != endMs) onRange(start * 1000, end * 1000)
        showRange(start * 1000, end * 1000)
    }

    private fun showRange(startMs: Long, endMs: Long) {
        tvRange.text = String.format(
            Locale.US, "%s - %s (%d sec)", time(startMs), time(endMs), (endMs - startMs) / 1000
        )
    }

    private fun time(ms: Long): String = String.format(Locale.US, "%d:%02d", ms / 60000, ms / 1000 % 60)
}
