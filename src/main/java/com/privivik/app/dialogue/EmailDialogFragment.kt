/*
 * Shows a full-screen dialog that cannot be cancelled by back press or outside tap, collects an
 * email address, and hands it to whichever host implements EnterEmailListner. onAttach picks that
 * listener and fails at once if no host implements it; onDetach clears it. onCreateDialog removes
 * the title and background, and onStart stretches the window to fill the screen. The submit button
 * validates the text, passes it to the listener with spaces removed, and then dismisses.
 */
package com.privivik.app.dialogue

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import com.privivik.app.R
import com.privivik.app.base.BaseDialogFragment
import com.privivik.app.utils.Utils

class EmailDialogFragment : BaseDialogFragment() {
    private var enterEmailListner: EnterEmailListner? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_email_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnSubmit).setOnClickListener {
            // The empty check runs first so a blank field gets its own message. Each failed check
            // returns early and leaves the dialog open.
            if (requireView().findViewById<AppCompatEditText>(R.id.etEmail).text.toString().isEmpty()) {
                showError("Please enter email")
                return@setOnClickListener
            }else if (!Utils.isValidEmail(requireView().findViewById<AppCompatEditText>(R.id.etEmail).text.toString())) {
                showError("Please enter valid email")
                return@setOnClickListener
            }
            enterEmailListner?.onEnterEmail(requireView().findViewById<AppCompatEditText>(R.id.etEmail).text.toString().replace(" ", ""))
            dismiss()
        }
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must be called before the dialog's content is set, so it belongs here
        // rather than in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        try {
            dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } catch (e: Exception) {

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The checks run in order, so a parent fragment that implements the interface replaces an
        // implementing activity context.
        if (context is EnterEmailListner) {
            enterEmailListner = context
        }
        if (parentFragment is EnterEmailListner) {
            enterEmailListner = parentFragment as EnterEmailListner?
        }
        // If neither host implements the interface, attaching throws instead of silently dropping
        // submitted emails.
        if (enterEmailListner == null) {
            throw RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener"
            )
        }
    }

    override fun onDetach() {
        enterEmailListner = null
        super.onDetach()
    }

    interface EnterEmailListner {
        fun onEnterEmail(email: String);
    }

    companion object {
        fun newInstance(): EmailDialogFragment {
            val args = Bundle()
            val fragment = EmailDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
