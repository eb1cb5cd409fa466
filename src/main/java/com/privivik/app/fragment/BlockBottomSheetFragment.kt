/*
 * Shows a bottom sheet with Cancel and Block actions and reports a Block tap through a listener.
 * newInstance stores the listener in a companion field shared by every instance, so a later
 * newInstance call replaces the listener that any open sheet will call. setupDialog inflates the
 * layout, makes the sheet's container transparent, and then wires both buttons.
 */
package com.privivik.app.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privivik.app.R
import com.privivik.app.listener.BlockListener

class BlockBottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var blockListnerGloble: BlockListener? = null

        fun newInstance(blockListner: BlockListener): BlockBottomSheetFragment = BlockBottomSheetFragment().also {
            blockListnerGloble = blockListner
        }
    }

    var tvCancel: TextView? = null
    var tvBlock: TextView? = null

    override fun setupDialog(dialog: Dialog, style: Int) {
        View.inflate(
            context, R.layout.fragment_block_bottomsheet, null
        ).also {
            tvCancel = it.findViewById(R.id.tvCancel)
            tvBlock = it.findViewById(R.id.tvBlock)
            dialog.setContentView(it)
            (it.parent as View).setBackgroundResource(android.R.color.transparent)
        }
        setListener()
    }

    private fun setListener() {
        tvCancel?.setOnClickListener {
            dismiss()
        }
        tvBlock?.setOnClickListener {
            dismiss()
            // dismiss runs before onBlock, so the sheet is already closing when the listener acts.
            blockListnerGloble?.onBlock()
        }
    }


}
