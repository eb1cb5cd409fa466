package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.network.response.PopularHashTagsData
import com.privivik.app.network.response.VideoForYouData
import kotlinx.android.synthetic.main.row_popular_hashtag.view.*

/**
 * The popular hashtags of the search screen: each row shows "#name", its video count and a strip
 * of its videos. A tap on the name row is reported with the R.id.rlHashTag view; a tap on a video
 * goes to videoClick. A row with isProgressBar shows the loading row of the next page.
 */
class PopularHashTagsAdapter(
    val activity: Activity,
    val videoClick: (item: VideoForYouData) -> Unit,
    listener: (position: Int, item: PopularHashTagsData, view: View) -> Unit
) : FilterableAdapterWithoutListener<PopularHashTagsData>(listener) {

    //region Adapter Methods
    override fun compareFieldValue(item: PopularHashTagsData): String? = item.name

    override fun getItemViewType(position: Int): Int = if (filteredList[position].isProgressBar) TYPE_PROGRESS else TYPE_HASHTAG

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(activity)
        return if (viewType == TYPE_PROGRESS)
            HashTagVideosAdapter.ProgressHolder(inflater.inflate(R.layout.row_discovery_progress, parent, false))
        else
            HashTagHolder(inflater.inflate(R.layout.row_popular_hashtag, parent, false))
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, item: PopularHashTagsData) {
        if (holder is HashTagHolder) {
            holder.tvHashTagName.text = activity.getString(R.string.discovery_hashtag_name, item.name)
            holder.tvHashTagCount.text = activity.getString(R.string.discovery_videos_count, item.videosCount)
            holder.rlHashTag.setOnClickListener { listener(holder.adapterPosition, item, it) }
            val videosAdapter = HashTagVideosAdapter(activity) { _, video, view ->
                if (view.id == R.id.ivHashTagVideo) videoClick(video)
            }
            item.videos?.let { videosAdapter.addItems(it) }
            holder.rvHashTagVideos.adapter = videosAdapter
        }
    }
    //endregion

    //region ViewHolder
    inner class HashTagHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlHashTag: RelativeLayout = itemView.rlHashTag
        val tvHashTagName: AppCompatTextView = itemView.tvHashTagName
        val tvHashTagCount: AppCompatTextView = itemView.tvHashTagCount
        val rvHashTagVideos: RecyclerView = itemView.rvHashTagVideos

        init {
            rvHashTagVideos.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
    }
    //endregion

    companion object {
        const val TYPE_HASHTAG = 0
        const val TYPE_PROGRESS = 1
    }
}
