/*
 * Holds the list given to setData and shows it through PictureViewHolderFullScreen. Each full bind
 * fills the holder, then puts one click handler on seven of its views; the handler looks up the
 * row's current position before calling the listener. A bind with payloads goes only to the
 * holder's bindPayload, and a bind without payloads falls back to the full bind.
 */
package com.privivik.app.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.network.response.VideoForYouData

/**
 * The full-screen picture list (one item on SingleImageActivity). Taps on a card's controls go to
 * the listener with the row's position, its item and the view tapped.
 */
class PictureAdapterFullScreen(private val listener: (position: Int, item: VideoForYouData, view: View) -> Unit) :
    RecyclerView.Adapter<PictureViewHolderFullScreen>() {

    /**
     * setData stores the caller's list itself, so the adapter and the caller share one list, and
     * changes the caller makes show only after a notify.
     */
    private var data: ArrayList<VideoForYouData> = ArrayList()

    // pictures do not play, so nothing is reported
    private val holderListner = object : TimeLikeHolderListner {
        override fun onPlayVideo(item: VideoForYouData) {}
    }

    fun setData(data: ArrayList<VideoForYouData>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureViewHolderFullScreen =
        PictureViewHolderFullScreen.createViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: PictureViewHolderFullScreen, position: Int) {
        holder.bind(data[position], holderListner)
        val views = listOf(
            holder.rlLike, holder.rlComment, holder.itemView.findViewById<View>(R.id.tvUserName),
            holder.tvFollow, holder.rlMainParent, holder.ivDisc, holder.ivMore
        )
        for (view in views) {
            // The ?. skips any view that is null, such as tvUserName when findViewById finds no
            // view with that id in the card.
            view?.setOnClickListener {
                // Read at tap time rather than from position, because the row may have moved since
                // it was bound; NO_POSITION means the row has no place in the adapter just now, so
                // the tap is dropped.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    listener(pos, data[pos], it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PictureViewHolderFullScreen, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            holder.bindPayload(data[position], payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
