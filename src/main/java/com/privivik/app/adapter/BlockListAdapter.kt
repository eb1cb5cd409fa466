/*
 * Shows blocked users from its own private list and reports a row's Unblock tap with the row's
 * position, its item and the button. Callers append pages with addItems and empty the list with
 * removeAllItems; both redraw the whole list.
 */
package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.network.response.BlockListData
import com.privivik.app.utils.setImage
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The blocked users: avatar, name, @username and followers, and an "Unblock" button (btnUnFollow)
 * whose tap is reported with that view.
 */
class BlockListAdapter(
    val activity: Activity,
    val listener: (position: Int, item: BlockListData, view: View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<BlockListData>()

    fun addItems(data: ArrayList<BlockListData>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun removeAllItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_block_list, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<CircleImageView>(R.id.ivUserPic).setImage(item.avatar, R.drawable.photo)
        view.findViewById<AppCompatTextView>(R.id.tvName).text = item.name
        view.findViewById<AppCompatTextView>(R.id.tvUserName).text = "@" + item.username
        view.findViewById<AppCompatTextView>(R.id.tvFollowers).text =
            activity.getString(R.string.account_followers_count, item.followers)
        // The listener is replaced on every bind. It reads the position at tap time, so a moved
        // row reports its current index, and taps while the position is NO_POSITION are dropped
        // instead of indexing items with -1.
        view.findViewById<AppCompatButton>(R.id.btnUnFollow).setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener(pos, items[pos], it)
        }
    }
}
