/*
 * Plugs into FilterableAdapterWithoutListener: it names title as the field that filtering
 * compares, creates one SearchHolder per row and fills it in onBindData. How a row looks depends
 * only on whether its type equals TYPE_HASHTAG. Every other type takes the user branch, TYPE_USER
 * included.
 */
package com.privivik.app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.privivik.app.R
import com.privivik.app.custom.FilterableAdapterWithoutListener
import com.privivik.app.network.response.SearchAllData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import kotlinx.android.synthetic.main.row_search_all.view.*
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The results of a search: users (type "user", with their picture) and hashtags (type "hashtag",
 * shown as "#name"), each with its video count. A tap on a row is reported with the row's view.
 */
class SearchAllAdapter(
    val activity: Activity,
    listener: (position: Int, item: SearchAllData, view: View) -> Unit
) : FilterableAdapterWithoutListener<SearchAllData>(listener) {

    //region Adapter Methods
    override fun compareFieldValue(item: SearchAllData): String? = item.title

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SearchHolder(LayoutInflater.from(activity).inflate(R.layout.row_search_all, parent, false))

    override fun onBindData(holder: RecyclerView.ViewHolder, item: SearchAllData) {
        if (holder is SearchHolder) {
            // Any type but "hashtag" falls to the user branch and shows an avatar.
            if (item.type == TYPE_HASHTAG) {
                // Both branches set the avatar's visibility, because a recycled holder may still
                // show the state of the row it held before.
                holder.ivSearchAvatar.hide()
                holder.tvSearchTitle.text = activity.getString(R.string.discovery_hashtag_name, item.title)
            } else {
                holder.ivSearchAvatar.visible()
                holder.ivSearchAvatar.setImage(item.avatar, R.drawable.photo)
                holder.tvSearchTitle.text = item.title
            }
            // Both kinds of row format their count with the same string resource.
            holder.tvSearchVideosCount.text = activity.getString(R.string.discovery_videos_count, item.videosCount)
        }
    }
    //endregion

    //region ViewHolder
    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The three views are looked up once per holder, not on each bind.
         */
        val ivSearchAvatar: CircleImageView = itemView.ivSearchAvatar
        val tvSearchTitle: AppCompatTextView = itemView.tvSearchTitle
        val tvSearchVideosCount: AppCompatTextView = itemView.tvSearchVideosCount
    }
    //endregion

    companion object {
        const val TYPE_USER = "user"
        const val TYPE_HASHTAG = "hashtag"
    }
}
