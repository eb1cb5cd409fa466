package com.privivik.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.network.response.VideoForYouData

/**
 * The rows of the picture feed: a picture card for each item and a spinner row for the item that
 * has isProgressBar set while the next page loads. Taps on a card's controls go to the listener
 * with the row's position, its item and the view tapped (the listener tells them apart by id).
 */
class PictureAdapter(private val listener: (position: Int, item: VideoForYouData, view: View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a page appends it to the rows already shown: the feed clears the list itself
     * (removeAllData) before the first page and assigns each later page after it.
     */
    var data: ArrayList<VideoForYouData> = ArrayList()
        set(value) {
            val start = field.size
            field.addAll(value)
            notifyItemRangeInserted(start, value.size)
        }

    // pictures do not play, so nothing is reported
    private val holderListner = object : TimeLikeHolderListner {
        override fun onPlayVideo(item: VideoForYouData) {}
    }

    //region rows
    fun addItem(item: VideoForYouData) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItemAt(position: Int) {
        if (position in data.indices) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeAllData() {
        data.clear()
        notifyDataSetChanged()
    }
    //endregion

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = if (data[position].isProgressBar) TYPE_PROGRESS else TYPE_PICTURE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_PROGRESS) {
            ProgressHolder(LayoutInflater.from(parent.context).inflate(R.layout.single_picture_progress, parent, false))
        } else {
            PictureViewHolder.createViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PictureViewHolder) {
            holder.bind(data[position], holderListner)
            setClicks(holder)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is PictureViewHolder) {
            holder.bindPayload(data[position], payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    private fun setClicks(holder: PictureViewHolder) {
        val views = listOf(
            holder.rlLike, holder.rlComment, holder.itemView.findViewById<View>(R.id.tvUserName),
            holder.tvFollow, holder.rlMainParent, holder.ivDisc, holder.ivMore
        )
        for (view in views) {
            view?.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener(position, data[position], it)
                }
            }
        }
    }

    class ProgressHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TYPE_PICTURE = 0
        private const val TYPE_PROGRESS = 1
    }
}
