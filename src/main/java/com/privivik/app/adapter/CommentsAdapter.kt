/*
 * Shows a video's comments, mixing comment rows and loading rows taken from the base class's
 * filtered list. getItemViewType picks the row kind from each item's isProgressBar flag and
 * onCreateHolder inflates the matching layout. onBindData fills only comment rows and offers
 * delete only when the comment author's id equals the userId given to the constructor.
 */
package com.privivik.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.network.response.CommentsData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The comments of a video. Only the signed-in user's own comments show the delete view, whose tap
 * is passed to listener with the row's position and item. A row flagged isProgressBar shows a
 * loading row.
 */
class CommentsAdapter(
    val context: Context,
    private val userId: String,
    listener: (position: Int, item: CommentsData, rootView: View) -> Unit
) : FilterableAdapterWithoutListener<CommentsData>(listener) {

    companion object {
        private const val TYPE_COMMENT = 0
        private const val TYPE_PROGRESS = 1
    }

    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivUserPic: CircleImageView = itemView.findViewById(R.id.ivUserPic)
        val tvUserName: AppCompatTextView = itemView.findViewById(R.id.tvUserName)
        val tvComment: AppCompatTextView = itemView.findViewById(R.id.tvComment)
        val tvTime: AppCompatTextView = itemView.findViewById(R.id.tvTime)
        val tvDelete: AppCompatTextView = itemView.findViewById(R.id.tvDelete)
    }

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Positions index filteredList, the same list the click handler reads, so view types stay in
     * step with the rows shown.
     */
    override fun getItemViewType(position: Int): Int =
        if (filteredList[position].isProgressBar) TYPE_PROGRESS else TYPE_COMMENT

    override fun compareFieldValue(item: CommentsData): String? = item.text

    /**
     * Any view type other than TYPE_PROGRESS gets a comment row.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_PROGRESS) {
            ProgressViewHolder(inflater.inflate(R.layout.row_video_progress, parent, false))
        } else {
            CommentViewHolder(inflater.inflate(R.layout.row_video_comment, parent, false))
        }
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: CommentsData) {
        if (holder !is CommentViewHolder) return
        holder.ivUserPic.setImage(item.user?.avatar ?: "", R.drawable.photo)
        holder.tvUserName.text = item.user?.name
        holder.tvComment.text = item.text
        holder.tvTime.text = item.createdAtLabel
        // A comment whose user is null never matches, since userId is a non-null String, so it
        // shows no delete control.
        if (item.user?.id == userId) {
            holder.tvDelete.visible()
            holder.tvDelete.setOnClickListener { view ->
                val position = holder.adapterPosition
                // The position is read at tap time, and NO_POSITION is skipped so filteredList is
                // never indexed with -1.
                if (position != RecyclerView.NO_POSITION) {
                    listener.invoke(position, filteredList[position], view)
                }
            }
        } else {
            // Clearing the listener matters because holders are recycled. A holder last bound to
            // one of the user's own comments would otherwise keep a live delete handler after the
            // view is hidden.
            holder.tvDelete.hide()
            holder.tvDelete.setOnClickListener(null)
        }
    }
}
