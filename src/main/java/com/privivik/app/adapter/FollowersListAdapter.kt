/*
 * Keeps its own list of follower rows and binds them through anonymous holders, looking up child
 * views by id on each bind. Callers change the list only through the add and remove methods, and
 * each one redraws the whole list. An item flagged isProgressBar becomes a loading row that is
 * left unbound. Taps on the row and on its follow button share one handler, so the listener gets
 * the tapped view and tells the two apart.
 */
package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.response.FollowersListData
import com.privivik.app.utils.setImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Rows of a followers list: avatar, name and @username, and a Follow / Unfollow button (tvFollow,
 * hidden on the signed-in user's own row). A tap on the row reports the row's root view, a tap on
 * the button reports tvFollow. An item marked isProgressBar shows a loading row.
 */
class FollowersListAdapter(
    val activity: Activity,
    val listener: (position: Int, item: FollowersListData, view: View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<FollowersListData>()

    fun addItems(data: ArrayList<FollowersListData>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addItem(item: FollowersListData) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        // A position at or past the end is ignored instead of throwing.
        if (position < items.size) {
            items.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun removeAllItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * View type 1 is the loading row and 0 a user row; onCreateViewHolder picks the layout by the
     * same numbers.
     */
    override fun getItemViewType(position: Int): Int = if (items[position].isProgressBar) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_follow_progress else R.layout.item_follow_user
        return object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item.isProgressBar) return
        val view = holder.itemView
        view.findViewById<CircleImageView>(R.id.ivUserPic).setImage(item.avatar, R.drawable.photo)
        view.findViewById<AppCompatTextView>(R.id.tvName).text = item.name
        view.findViewById<AppCompatTextView>(R.id.tvUserName).text = "@" + item.username
        val tvFollow = view.findViewById<AppCompatTextView>(R.id.tvFollow)
        tvFollow.text = activity.getString(if (item.isFollowedByMe) R.string.unfollow else R.string.follow)
        // INVISIBLE rather than GONE keeps the button's space, so the signed-in user's own row
        // lines up with the others, and an invisible view takes no taps.
        tvFollow.visibility = if (item.id == PreferenceHelper.newInstance().userData.id) View.INVISIBLE else View.VISIBLE
        val click = View.OnClickListener {
            // The position is read at tap time and NO_POSITION taps are dropped, so a removed row
            // never indexes items with -1.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener(pos, items[pos], it)
        }
        tvFollow.setOnClickListener(click)
        view.setOnClickListener(click)
    }
}
