/*
 * Holds the comment rows in data and draws each one as a comment, or as a spinner row when
 * isProgressBar is set. The activity changes the list only through addItems, addItem, removeItemAt
 * and removeAllItems. Each of these tells RecyclerView the exact change, so only the affected rows
 * are redrawn. A comment row shows the avatar, name, text and time. The delete icon shows only
 * when the comment's user id equals the stored user's id, and its taps reach the listener with the
 * row's current position.
 */
package com.privivik.app.ui.imagecomments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.CommentsData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The comments of one picture, with a spinner row (isProgressBar) while the next page loads. Only
 * the signed-in user's own comments show the delete button, whose taps go to the listener.
 */
class ImageCommentsAdapter(private val listener: (position: Int, item: CommentsData, view: View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public so the activity can check whether the last row is the spinner. Changing it directly
     * would skip the notify calls that the methods below make.
     */
    val data: ArrayList<CommentsData> = ArrayList()

    //region rows
    fun addItems(items: List<CommentsData>) {
        // start is read before addAll. Example: 5 rows plus 3 new ones gives an inserted range
        // starting at 5 with size 3.
        val start = data.size
        data.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }

    fun addItem(item: CommentsData) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItemAt(position: Int) {
        // Positions outside the list are ignored, so a stale or repeated removal does nothing.
        if (position in data.indices) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeAllItems() {
        data.clear()
        notifyDataSetChanged()
    }
    //endregion

    override fun getItemCount(): Int = data.size

    /**
     * The view type chooses the layout in onCreateViewHolder, so spinner rows and comment rows are
     * never recycled into each other.
     */
    override fun getItemViewType(position: Int): Int = if (data[position].isProgressBar) TYPE_PROGRESS else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PROGRESS) {
            // The spinner holder has nothing to bind; onBindViewHolder returns early for it.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.single_picture_progress, parent, false)) {}
        } else {
            CommentHolder(inflater.inflate(R.layout.single_image_comment, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CommentHolder) return
        val item = data[position]
        holder.ivCommentUser.setImage(item.user?.avatar.orEmpty(), R.drawable.photo)
        holder.tvCommentUserName.text = item.user?.name
        holder.tvCommentText.text = item.text
        holder.tvCommentTime.text = item.createdAtLabel
        // Holders are reused, so the icon is explicitly shown or hidden on every bind; otherwise a
        // recycled row could keep another comment's icon.
        if (item.user?.id == PreferenceHelper.newInstance().getUserData().id) {
            holder.ivCommentDelete.visible()
        } else {
            holder.ivCommentDelete.hide()
        }
        holder.ivCommentDelete.setOnClickListener {
            // The position is read at tap time, not at bind time, so a row that moved after an
            // earlier delete reports its current index. NO_POSITION, for a row being removed, is
            // ignored.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) listener(pos, data[pos], it)
        }
    }

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes holder creation fail at once if the inflated layout lacks one of these
         * views.
         */
        val ivCommentUser: CircleImageView = itemView.findViewById<CircleImageView>(R.id.ivCommentUser)!!
        val tvCommentUserName: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvCommentUserName)!!
        val tvCommentText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvCommentText)!!
        val tvCommentTime: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvCommentTime)!!
        val ivCommentDelete: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.ivCommentDelete)!!
    }

    companion object {
        private const val TYPE_COMMENT = 0
        private const val TYPE_PROGRESS = 1
    }
}
