/*
 * Shows a bottom sheet where the user picks a whole number on a seek bar and confirms it,
 * reporting the accepted value to a listener. setupDialog inflates the layout, stores every view
 * in a field, and then calls setListener to attach the handlers. Each seek bar change saves the
 * value in progressGloble, shows it as text, and repaints a row of fifteen bars so that the first
 * N are pink. The Set button reads progressGloble and, if the value is nonzero and within
 * songLimit, closes the sheet and calls onSelectTime. onCreate closes any instance that has no
 * listener.
 */
package com.privivik.app.fragment

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privivik.app.R

/**
 * songLimit -1 turns off the upper-bound check; any other value is an inclusive maximum. For
 * example, with a limit of 10, a value of 10 is accepted and 11 is refused. Because the check is
 * songLimit < progressGloble, a limit of 0 or any negative value other than -1 refuses every
 * nonzero choice. timerListnerGloble receives the accepted value; when it is null, Set only closes
 * the sheet.
 */
class TimerBottomSheetFragment(
    var songLimit: Int = -1,
    var timerListnerGloble: TimerBottomSheetFragment.TimerListner? = null,
) : BottomSheetDialogFragment() {

    /**
     * Every view field stays null until setupDialog assigns it. All uses go through ?., so calls
     * made before setup, or with an id missing from the layout, do nothing instead of throwing.
     */
    var seekTimer: AppCompatSeekBar? = null
    var tvCancelTimer: AppCompatTextView? = null
    /**
     * view1 through view15 are the bars of the level indicator. Bar n is painted pink when the
     * current value is at least n and not above 15.
     */
    var view1: View? = null
    var view2: View? = null
    var view3: View? = null
    var view4: View? = null
    var view5: View? = null
    var view6: View? = null
    var view7: View? = null
    var view8: View? = null
    var view9: View? = null
    var view10: View? = null
    var view11: View? = null
    var view12: View? = null
    var view13: View? = null
    var view14: View? = null
    var view15: View? = null
    var btnSetTimer: AppCompatButton? = null
    var tvTimersValue: AppCompatTextView? = null

    /**
     * The last value reported by the seek bar. It starts at 0, which Set treats as "nothing
     * chosen". It is not read from the seek bar during setup, so it stays 0 until the first change
     * callback, even if the layout gives the bar a starting position.
     */
    var progressGloble: Int = 0

    /**
     * Must run only after setupDialog has assigned seekTimer, btnSetTimer and tvCancelTimer;
     * otherwise the ?. calls skip silently and no handler is attached.
     */
    private fun setListener() {
        seekTimer?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so a programmatic change of progress updates the stored value,
            // the text and the bars exactly as a drag does.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                Log.i("Seekbar", "onProgressChanged" + progress)
                progressGloble = progress
                // Shows the whole number with a fixed ".0" suffix; for example, progress 7 shows
                // "7.0".
                tvTimersValue?.text = "$progress.0"
                // Runs after progressGloble is saved, so the bars and the value Set will report
                // always match the last callback.
                setViewbasedOnSeek(progress)

            }

            // Only logs; a drag start changes no state.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.i("Seekbar", "onStartTrackingTouch")
            }

            // Only logs; the value is already stored by onProgressChanged, so releasing the thumb
            // adds nothing.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                Log.i("Seekbar", "onStopTrackingTouch")
            }
        })
        // Checks, in order, zero, then the limit; the sheet closes only when both pass.
        btnSetTimer?.setOnClickListener {
            // A zero value never reaches the listener; the user gets a toast and the sheet stays
            // open.
            if (progressGloble != 0) {
                // With no limit, any nonzero value is accepted.
                if (songLimit == -1) {
                    // The sheet is dismissed first and the listener is called afterwards in the
                    // same click, so the receiver runs while the dismissal is already requested.
                    dismiss()
                    timerListnerGloble?.onSelectTime(progressGloble)
                } else {
                    // Example: songLimit 12 and value 13 gives 12 < 13, so the toast names 12 and
                    // the sheet stays open. Value 12 gives 12 < 12 false, so it is accepted.
                    if (songLimit < progressGloble) {
                        Toast.makeText(
                            activity,
                            "Please select maximum " + songLimit + " seconds",
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // Same order as the no-limit branch: dismiss first, then report the value.
                        dismiss()
                        timerListnerGloble?.onSelectTime(progressGloble)
                    }
                }

            } else {
                // Reached only for a value of 0.
                Toast.makeText(activity, "Please select time", Toast.LENGTH_LONG).show()
            }


        }
        // Closes the sheet without calling the listener, so the opener receives no value.
        tvCancelTimer?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Clears all fifteen bars to line_color first, then paints bars 1 through progress pink.
     * Example: progress 4 leaves bars 1–4 pink and bars 5–15 line_color. Without the initial
     * reset, lowering the value would leave the higher bars pink.
     */
    private fun setViewbasedOnSeek(progress: Int) {
        resetColor()
        // The activity is the Context used for ContextCompat.getColor. When the fragment has no
        // activity, this block is skipped, and so is the block in resetColor, so the bars keep
        // their old colours.
        activity?.run {
            when (progress) {
                // Each branch paints the first n bars for value n; later branches repeat every
                // earlier line and add one more bar.
                1 -> view1?.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.pink
                    )
                )
                2 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                3 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                4 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                5 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                6 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                7 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                8 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                9 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                10 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                11 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                12 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view12?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                13 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view12?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view13?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                14 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view12?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view13?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view14?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                // 15 is the highest value handled. A value of 0, a negative value or anything
                // above 15 falls to the else branch, which leaves every bar line_color, so values
                // above 15 show no filled bars.
                15 -> {
                    view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view12?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view13?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view14?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                    view15?.setBackgroundColor(ContextCompat.getColor(this, R.color.pink))
                }
                else -> resetColor()
            }
        }
    }

    /**
     * Paints all fifteen bars line_color. It is used both as the first step of every repaint and
     * as the else branch.
     */
    private fun resetColor() {
        activity?.run {
            view1?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view2?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view3?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view4?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view5?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view6?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view7?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view8?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view9?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view10?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view11?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view12?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view13?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view14?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
            view15?.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color))
        }
    }

    /**
     * The defaults give the no-argument constructor the system uses to re-create the sheet (after a
     * rotation or a process restart). The listener belongs to the screen that opened the sheet and
     * is gone then, so a re-created sheet closes; the screen's timer options open a new one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setupDialog builds the views, so a listener-less sheet is closed before any
        // handler is attached.
        if (timerListnerGloble == null) dismiss()
    }

    /**
     * Builds the content here rather than in onCreateView. The layout is inflated with no parent
     * and then attached to the dialog. Inflating, looking up views and attaching listeners must
     * happen in this order, because setListener works on the fields filled just above it.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        // get the views and attach the listener
        val view: View = View.inflate(context, R.layout.fragment_timer, null)
        // Must come before the view.parent cast below: until the view is added to the dialog, its
        // parent is null, and the non-null cast would throw. Once added, the parent container gets
        // the timer_popup background.
        dialog.setContentView(view)
        (view.parent as View).setBackgroundResource(R.drawable.timer_popup)

        // Each lookup stores the view for later use by setListener, setViewbasedOnSeek and
        // resetColor. An id missing from fragment_timer leaves its field null, and every use then
        // skips it.
        seekTimer = view.findViewById(R.id.seekTimer)
        view1 = view.findViewById(R.id.view1)
        view2 = view.findViewById(R.id.view2)
        view3 = view.findViewById(R.id.view3)
        view4 = view.findViewById(R.id.view4)
        view5 = view.findViewById(R.id.view5)
        view6 = view.findViewById(R.id.view6)
        view7 = view.findViewById(R.id.view7)
        view8 = view.findViewById(R.id.view8)
        view9 = view.findViewById(R.id.view9)
        view10 = view.findViewById(R.id.view10)
        view11 = view.findViewById(R.id.view11)
        view12 = view.findViewById(R.id.view12)
        view13 = view.findViewById(R.id.view13)
        view14 = view.findViewById(R.id.view14)
        view15 = view.findViewById(R.id.view15)
        btnSetTimer = view.findViewById(R.id.btnSetTimer)
        tvTimersValue = view.findViewById(R.id.tvTimersValue)
        tvCancelTimer = view.findViewById(R.id.tvCancelTimer)
        // Called last so every field it uses is already assigned.
        setListener()

    }

    /**
     * The single callback of the sheet. It receives only a value that passed both the zero check
     * and the songLimit check.
     */
    interface TimerListner {
        fun onSelectTime(time: Int)
    }

    companion object {
        /**
         * Unlike the constructor, this requires a non-null listener, so a sheet created here
         * always reports its value when Set succeeds. Pass -1 as songLimit to allow any nonzero
         * value.
         */
        fun newInstance(
            songLimit: Int,
            timerListner: TimerBottomSheetFragment.TimerListner,
        ): TimerBottomSheetFragment {
            return TimerBottomSheetFragment(songLimit, timerListner)
        }
    }
}
