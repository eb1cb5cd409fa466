package com.privivik.app.ui.otheruserprofile

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privivik.app.ViewModelProviderFactory
import com.privivik.app.fragment.BlockBottomSheetFragment
import com.privivik.app.listener.BlockListener

/**
 * The settings button of another user's profile: opens the block sheet, and "Block" there blocks
 * (or unblocks) that user through the screen's own view model.
 */
class SettingClickListener(private val activity: OtherUserProfileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        BlockBottomSheetFragment.newInstance(object : BlockListener {
            override fun onBlock() {
                // The provider hands back the instance the screen already holds.
                ViewModelProvider(activity, ViewModelProviderFactory.getInstance())[OtherUserProfileViewModel::class.java]
                    .blockUnBlockUser(activity.userId)
            }
        }).show(activity.supportFragmentManager, "block")
    }
}
