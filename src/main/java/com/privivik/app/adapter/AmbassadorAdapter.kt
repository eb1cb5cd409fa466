/*
 * Binds ambassador rows from the base class's filtered list and sends taps on four views of each
 * row to one listener. The holder looks up its child views once, when inflated. onBindData fills
 * them for each item and installs one click handler, shared by the four views. At tap time the
 * handler looks up the row's current position and passes the item at that index of filteredList,
 * so the listener tells the tapped view by its id.
 */
package com.privivik.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.network.response.AmbassadorsData
import com.privivik.app.utils.setImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The creators listed on the Ambassadors tab. Taps on a row's follow, Instagram, e-mail and
 * picture views are passed to listener with the row's position and item.
 */
class AmbassadorAdapter(
    val context: Context,
    listener: (position: Int, item: AmbassadorsData, rootView: View) -> Unit
) : FilterableAdapterWithoutListener<AmbassadorsData>(listener) {

    class AmbassadorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProfile: CircleImageView = itemView.findViewById(R.id.ivProfile)
        val tvName: AppCompatTextView = itemView.findViewById(R.id.tvName)
        val tvFollowers: AppCompatTextView = itemView.findViewById(R.id.tvFollowers)
        val tvFollow: AppCompatTextView = itemView.findViewById(R.id.tvFollow)
        val ivInstagram: AppCompatImageView = itemView.findViewById(R.id.ivInstagram)
        val ivEmail: AppCompatImageView = itemView.findViewById(R.id.ivEmail)
    }

    /**
     * The name is the value given to the base class for comparison; a null name is returned as is.
     */
    override fun compareFieldValue(item: AmbassadorsData): String? = item.name

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AmbassadorViewHolder(LayoutInflater.from(context).inflate(R.layout.row_ambassador, parent, false))

    override fun onBindData(holder: RecyclerView.ViewHolder, item: AmbassadorsData) {
        if (holder !is AmbassadorViewHolder) return
        holder.ivProfile.setImage(item.avatar, R.drawable.photo)
        holder.tvName.text = item.name
        holder.tvFollowers.text = context.getString(R.string.home_followers_count, item.followersCount)
        // The label shows what a tap would do: a creator already followed reads Unfollow, anyone
        // else reads Follow.
        holder.tvFollow.text = context.getString(if (item.isFollowedByMe) R.string.unfollow else R.string.follow)
        val click = View.OnClickListener { view ->
            val position = holder.adapterPosition
            // The position is read at tap time, not captured at bind, so a row moved since binding
            // reports its current index. NO_POSITION means the row is being removed or is not laid
            // out yet, and indexing filteredList with it would throw.
            if (position != RecyclerView.NO_POSITION) {
                listener.invoke(position, filteredList[position], view)
            }
        }
        holder.tvFollow.setOnClickListener(click)
        holder.ivInstagram.setOnClickListener(click)
        holder.ivEmail.setOnClickListener(click)
        holder.ivProfile.setOnClickListener(click)
    }
}
