/*
 * Mirrors the picture grid for videos. The adapter owns one list, and each change to it is
 * followed by a full notifyDataSetChanged. The view type comes from isProgressBar: type 1 inflates
 * the loading cell and type 0 the video cell, both wrapped in a plain holder. Binding finds
 * ivVideoAvatar by id on every bind and shows the item's imageUrl, the still image of the video.
 * Loading cells are skipped.
 */
package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.setImage

/**
 * The grid of a profile's videos: one thumbnail per video (a tap reports ivVideoAvatar), and a
 * loading cell for an item marked isProgressBar while the next page loads.
 */
class ProfileVideosAdapter(
    val activity: Activity,
    val listener: (position: Int, item: VideoForYouData, view: View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The getter is renamed on the JVM because getAllItems() below would otherwise have the same
     * signature.
     */
    @get:JvmName("allItemsList")
    val allItems: ArrayList<VideoForYouData> = ArrayList()

    fun getAllItems(): ArrayList<VideoForYouData> = allItems

    fun addItems(items: ArrayList<VideoForYouData>) {
        allItems.addAll(items)
        notifyDataSetChanged()
    }

    fun addItem(item: VideoForYouData) {
        allItems.add(item)
        notifyDataSetChanged()
    }

    fun removeItemAt(position: Int) {
        // Positions past the end do nothing, so the call makes no change when the list is shorter
        // than expected.
        if (position < allItems.size) {
            allItems.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun removeAllItems() {
        allItems.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = allItems.size

    override fun getItemViewType(position: Int): Int = if (allItems[position].isProgressBar) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_profile_progress else R.layout.item_profile_video
        return object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = allItems[position]
        if (item.isProgressBar) return
        val ivVideoAvatar = holder.itemView.findViewById<AppCompatImageView>(R.id.ivVideoAvatar)
        ivVideoAvatar.setImage(item.imageUrl, 0)
        ivVideoAvatar.setOnClickListener {
            // Looked up when tapped, not when bound, so the listener gets the item now at that
            // place; a cell leaving the grid gives NO_POSITION and is ignored.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) listener(pos, allItems[pos], it)
        }
    }
}
