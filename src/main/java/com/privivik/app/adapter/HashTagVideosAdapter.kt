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
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.setImage
import kotlinx.android.synthetic.main.row_hashtag_video.view.*

/**
 * The video thumbnails of a hashtag: the grid of the hashtag screen and the strip under each
 * popular hashtag. A tap on a thumbnail is reported with the R.id.ivHashTagVideo view; a row with
 * isProgressBar shows the loading cell of the next page.
 */
class HashTagVideosAdapter(
    val activity: Activity,
    listener: (position: Int, item: VideoForYouData, view: View) -> Unit
) : FilterableAdapterWithoutListener<VideoForYouData>(listener) {

    //region Adapter Methods
    override fun compareFieldValue(item: VideoForYouData): String? = item.description

    override fun getItemViewType(position: Int): Int = if (filteredList[position].isProgressBar) TYPE_PROGRESS else TYPE_VIDEO

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == TYPE_PROGRESS)
            ProgressHolder(inflater.inflate(R.layout.row_discovery_progress, parent, false))
        else
            VideoHolder(inflater.inflate(R.layout.row_hashtag_video, parent, false))
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: VideoForYouData) {
        if (holder is VideoHolder) {
            holder.ivHashTagVideo.setImage(item.imageUrl, 0)
            holder.tvHashTagVideoViews.text = item.views
            holder.ivHashTagVideo.setOnClickListener { listener(holder.adapterPosition, item, it) }
        }
    }
    //endregion

    //region ViewHolders
    class VideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHashTagVideo: AppCompatImageView = itemView.ivHashTagVideo
        val tvHashTagVideoViews: AppCompatTextView = itemView.tvHashTagVideoViews
    }

    class ProgressHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    //endregion

    companion object {
        const val TYPE_VIDEO = 0
        const val TYPE_PROGRESS = 1
    }
}
