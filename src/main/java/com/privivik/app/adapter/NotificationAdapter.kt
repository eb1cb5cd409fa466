/*
 * Binds notification rows from the base class's filtered list. Every row shows the creator's
 * avatar, the text and the time, and the notifiable type decides whether the right side holds a
 * follow button or the post's picture. The avatar and the follow button report taps with the item
 * captured at bind time and the holder's position at tap time.
 */
package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.network.response.NotificationData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import kotlinx.android.synthetic.main.row_notification.view.*
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The notifications list. A like or a comment shows the post's picture; a follow shows the
 * Follow/Unfollow button of the follower. Taps are reported with the row's view, the
 * R.id.ivNotificationUser picture or the R.id.tvNotificationFollow button.
 */
class NotificationAdapter(
    val activity: Activity,
    listener: (position: Int, item: NotificationData, view: View) -> Unit
) : FilterableAdapterWithoutListener<NotificationData>(listener) {

    //region Adapter Methods
    override fun compareFieldValue(item: NotificationData): String? = item.description

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NotificationHolder(LayoutInflater.from(activity).inflate(R.layout.row_notification, parent, false))

    override fun onBindData(holder: RecyclerView.ViewHolder, item: NotificationData) {
        if (holder is NotificationHolder) {
            holder.ivNotificationUser.setImage(item.createdBy.avatar, R.drawable.photo)
            holder.tvNotificationText.text = item.description
            holder.tvNotificationTime.text = item.createdAtLabel
            // Only a follow, notifiable type "user", shows the button. A like or comment on a
            // video or image goes to the else branch and shows the post's picture, and so does any
            // other type.
            if (item.notifiableType == TYPE_USER) {
                holder.ivNotificationVideo.hide()
                holder.tvNotificationFollow.visible()
                // The label follows the creator's follow state, so it offers Unfollow when the
                // user already follows them.
                holder.tvNotificationFollow.text =
                    activity.getString(if (item.createdBy.isFollowedByMe) R.string.unfollow else R.string.follow)
            } else {
                // Each branch sets both views, because a recycled holder may still be showing the
                // other kind's view.
                holder.tvNotificationFollow.hide()
                holder.ivNotificationVideo.visible()
                holder.ivNotificationVideo.setImage(item.notifiable.imageUrl, 0)
            }
            // These listeners capture this bind's item, so they are set again on every bind;
            // otherwise a recycled holder would report a notification it showed before.
            holder.ivNotificationUser.setOnClickListener { listener(holder.adapterPosition, item, it) }
            holder.tvNotificationFollow.setOnClickListener { listener(holder.adapterPosition, item, it) }
        }
    }
    //endregion

    //region ViewHolder
    class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views come from the synthetic row_notification accessors and are looked up once per
         * holder.
         */
        val ivNotificationUser: CircleImageView = itemView.ivNotificationUser
        val ivNotificationVideo: AppCompatImageView = itemView.ivNotificationVideo
        val tvNotificationFollow: AppCompatTextView = itemView.tvNotificationFollow
        val tvNotificationText: AppCompatTextView = itemView.tvNotificationText
        val tvNotificationTime: AppCompatTextView = itemView.tvNotificationTime
    }
    //endregion

    companion object {
        /** notifiable_type of a follow; a like or a comment names its post's type, "video" or "image". */
        const val TYPE_USER = "user"
        const val TYPE_VIDEO = "video"
        const val TYPE_IMAGE = "image"
    }
}
