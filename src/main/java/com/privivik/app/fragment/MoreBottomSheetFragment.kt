/*
 * Shows a bottom sheet of actions for one video and passes the chosen action to a MoreListener.
 * newInstance stores the video and the listener in companion-object statics rather than in
 * fragment arguments, so every instance reads whichever pair was set last. setupDialog inflates
 * the layout, binds the views, wires the clicks and then sets which rows are visible. Every button
 * except duet dismisses the sheet first, and all except cancel then call the listener; duet checks
 * isDuetable before doing either.
 */
package com.privivik.app.fragment

import android.app.Dialog
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.listener.MoreListener
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.hide
import com.privivik.app.utils.visible

class MoreBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * These fields stay null until setupDialog binds them, and every use goes through a safe call,
     * so an id missing from the layout is skipped.
     */
    var tvCancel: TextView? = null
    var tvBlock: TextView? = null
    var tvDownload: TextView? = null
    var tvShare: TextView? = null
    var tvDelete: TextView? = null
    var tvReport: TextView? = null
    var tvDuet: TextView? = null
    var viewDelete: View? = null
    var viewBlock: View? = null
    var viewReport: View? = null
    var viewDuet: View? = null

    /**
     * Each handler dismisses before it calls the listener, so the callback runs while the sheet is
     * already closing.
     */
    private fun setListener() {
        tvCancel?.setOnClickListener {
            dismiss()
        }
        tvBlock?.setOnClickListener {
            dismiss()
            getMoreListnerGloble()?.onBlock()
        }
        tvDownload?.setOnClickListener {
            dismiss()
            getMoreListnerGloble()?.onDownload()

        }
        tvShare?.setOnClickListener {
            dismiss()
            getMoreListnerGloble()?.onShare()
        }
        tvReport?.setOnClickListener {
            dismiss()
            getMoreListnerGloble()?.onReport()
        }
        tvDelete?.setOnClickListener {
            dismiss()
            getMoreListnerGloble()?.onDelete()
        }
        tvDuet?.setOnClickListener {
            // If no video data is set, the apply block is skipped and tapping duet does nothing.
            getVideoDataGloble()?.apply {
                if (isDuetable){
                    dismiss()
                    getMoreListnerGloble()?.onDuet()
                }else{
                    // When duet is not allowed, the sheet stays open and only a toast is shown.
                    Toast.makeText(context, "This user didn't allow for duet", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = View.inflate(context, R.layout.fragment_more_bottomsheet, null)

        dialog.setContentView(contentView)
        (contentView.parent as View).setBackgroundResource(android.R.color.transparent)

        tvCancel = contentView.findViewById(R.id.tvCancel)
        tvBlock = contentView.findViewById(R.id.tvBlock)
        tvDownload = contentView.findViewById(R.id.tvDownload)
        tvShare = contentView.findViewById(R.id.tvShare)
        tvDelete = contentView.findViewById(R.id.tvDelete)
        tvReport = contentView.findViewById(R.id.tvReport)
        tvDuet = contentView.findViewById(R.id.tvDuet)
        viewDelete = contentView.findViewById(R.id.viewDelete)
        viewBlock = contentView.findViewById(R.id.viewBlock)
        viewReport = contentView.findViewById(R.id.viewReport)
        viewDuet = contentView.findViewById(R.id.viewDuet)
        // Both calls rely on the fields bound above, so they must come after the findViewById
        // lines.
        setListener()
        setData()



    }

    private fun setData() {
        // creatorId is null when there is no video data or creator; Kotlin's nullable String
        // equals counts two nulls as a match, so a missing user id then takes the owner branch.
        val creatorId = getVideoDataGloble()?.createdBy?.id
        if (creatorId.equals(PreferenceHelper.newInstance().getUserData().id, ignoreCase = false)) {
            viewDelete?.visible()
            tvDelete?.visible()
            viewBlock?.hide()
            tvBlock?.hide()
            viewReport?.hide()
            tvReport?.hide()
        } else {
            viewDelete?.hide()
            tvDelete?.hide()

        }
    }

    companion object {
        /**
         * These are shared by all instances, so a later newInstance call replaces the values an
         * earlier sheet reads.
         */
        private var moreListnerGloble: MoreListener? = null

        private var videoDataGloble: VideoForYouData? = null

        public fun setMoreListnerGloble(moreListner: MoreListener?) {
            moreListnerGloble = moreListner
        }

        fun getMoreListnerGloble(): MoreListener? {
            return moreListnerGloble
        }

        fun setVideoDataGloble(videoData: VideoForYouData?) {
            videoDataGloble = videoData
        }

        fun getVideoDataGloble(): VideoForYouData? {
            return videoDataGloble
        }

        /**
         * Stores both values in the statics and returns a fragment with no arguments; the instance
         * reads them back through the getters.
         */
        fun newInstance(videoData: VideoForYouData, moreListner: MoreListener): MoreBottomSheetFragment {
            setMoreListnerGloble(moreListner)
            setVideoDataGloble(videoData)

            return MoreBottomSheetFragment()
        }
    }
}
