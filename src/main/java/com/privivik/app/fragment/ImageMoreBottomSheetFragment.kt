/*
 * Shows the more-options bottom sheet for one VideoForYouData item and sends the chosen action to
 * a MoreListener. newInstance writes the item and the listener into companion fields. setupDialog
 * binds the views, and setData and every click handler read those shared fields, so they reflect
 * the latest newInstance call. setData changes which options appear based on whether the current
 * user created the item. Every action dismisses the sheet and then calls its listener method,
 * except Duet, which first checks whether the item allows duets.
 */
package com.privivik.app.fragment

import android.annotation.SuppressLint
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

class ImageMoreBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var moreListnerGloble: MoreListener? = null

        var videoDataGloble: VideoForYouData? = null

        fun newInstance(videoData: VideoForYouData, moreListner: MoreListener): ImageMoreBottomSheetFragment = ImageMoreBottomSheetFragment().also {
            moreListnerGloble = moreListner
            videoDataGloble = videoData
        }
    }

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

    override fun setupDialog(dialog: Dialog, style: Int) {
        View.inflate(context, R.layout.fragment_image_more_bottomsheet, null).also {
            tvCancel = it.findViewById(R.id.tvCancel)
            tvBlock = it.findViewById(R.id.tvBlock)
            tvDownload = it.findViewById(R.id.tvDownload)
            tvShare = it.findViewById(R.id.tvShare)
            tvDelete = it.findViewById(R.id.tvDelete)
            tvReport = it.findViewById(R.id.tvReport)
            tvDuet = it.findViewById(R.id.tvDuet)
            viewDelete = it.findViewById(R.id.viewDelete)
            viewBlock = it.findViewById(R.id.viewBlock)
            viewReport = it.findViewById(R.id.viewReport)
            viewDuet = it.findViewById(R.id.viewDuet)
            dialog.setContentView(it)
            (it.parent as View).setBackgroundResource(android.R.color.transparent)
        }
        setListener()
        // setData has to run after the view fields are bound; before that they are all null and
        // the ?. calls would change nothing.
        setData()
    }

    private fun setData() {
        // If videoDataGloble or its createdBy is null, the left side is null, and the user counts
        // as a non-owner whenever the stored id is non-null.
        if (videoDataGloble?.createdBy?.id == PreferenceHelper.newInstance().userData.id) {
            // Owners gain Delete and lose Block and Report. Download, Share and Duet are not
            // touched in either branch, so they keep the layout's own visibility.
            viewDelete?.visible()
            tvDelete?.visible()
            viewBlock?.hide()
            tvBlock?.hide()
            viewReport?.hide()
            tvReport?.hide()
        } else {
            // Non-owners keep Block and Report as the layout defines them; only Delete is hidden.
            viewDelete?.hide()
            tvDelete?.hide()
        }
    }

    private fun setListener() {
        tvCancel?.setOnClickListener {
            dismiss()
        }
        tvBlock?.setOnClickListener {
            dismiss()
            moreListnerGloble?.onBlock()
        }
        tvDownload?.setOnClickListener {
            dismiss()
            moreListnerGloble?.onDownload()
        }
        tvShare?.setOnClickListener {
            dismiss()
            moreListnerGloble?.onShare()
        }
        tvReport?.setOnClickListener {
            dismiss()
            moreListnerGloble?.onReport()
        }
        tvDelete?.setOnClickListener {
            dismiss()
            moreListnerGloble?.onDelete()
        }
        tvDuet?.setOnClickListener {
            // With no stored item, the tap does nothing and the sheet stays open. isDuetable must
            // be exactly true, so a null value counts as not allowed: the toast is shown and the
            // sheet stays open.
            if (videoDataGloble != null) {
                if (videoDataGloble?.isDuetable == true) {
                    dismiss()
                    moreListnerGloble?.onDuet()
                } else {
                    Toast.makeText(context, "This user didn't allow for duet", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

}
