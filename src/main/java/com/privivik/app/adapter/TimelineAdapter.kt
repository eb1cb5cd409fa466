package com.privivik.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.network.response.VideoForYouData

import java.util.ArrayList

/**
 * The full-screen video list of the feeds and of the single video screen. Taps on a row's like,
 * comment, avatar, follow, disc and more views are passed to listener with the row's position and
 * item. A row flagged isProgressBar shows a loading row instead of a video.
 */
class TimelineAdapter(val listener: (position: Int, item: VideoForYouData, view: View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //region variables
    val data: ArrayList<VideoForYouData> = ArrayList()

    /**
     * Told when a row's video starts playing.
     */
    var holderListner: TimeLikeHolderListner? = null

    private val playListener = object : TimeLikeHolderListner {
        override fun onPlayVideo(item: VideoForYouData) {
            holderListner?.onPlayVideo(item)
        }
    }
    //endregion

    companion object {
        private const val TYPE_VIDEO = 0
        private const val TYPE_PROGRESS = 1
    }

    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //region Adapter Methods
    override fun getItemViewType(position: Int): Int =
        if (data[position].isProgressBar) TYPE_PROGRESS else TYPE_VIDEO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_PROGRESS) {
            return ProgressViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_video_progress, parent, false)
            )
        }
        val holder = TimelineVideoViewHolder.createViewHolder(parent, viewType)
        val click = View.OnClickListener { view ->
            val position = holder.absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.invoke(position, data[position], view)
            }
        }
        holder.rlLike.setOnClickListener(click)
        holder.rlComment.setOnClickListener(click)
        holder.ivUserPic.setOnClickListener(click)
        holder.tvFollow.setOnClickListener(click)
        holder.ivDisc.setOnClickListener(click)
        holder.ivMore.setOnClickListener(click)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TimelineVideoViewHolder) {
            holder.bind(this, data[position], playListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is TimelineVideoViewHolder) {
            holder.bindPayload(this, data[position], payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = data.size
    //endregion

    //region Custom Methods
    /**
     * Replaces the rows with list.
     */
    fun setData(list: ArrayList<VideoForYouData>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Appends list after the rows already shown.
     */
    fun addData(list: ArrayList<VideoForYouData>) {
        val start = data.size
        data.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun addItem(item: VideoForYouData) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItemAt(position: Int) {
        if (position >= 0 && position < data.size) {
            data.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun removeAllData() {
        data.clear()
        notifyDataSetChanged()
    }
    //endregion
}
