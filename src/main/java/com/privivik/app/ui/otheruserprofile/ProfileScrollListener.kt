package com.privivik.app.ui.otheruserprofile

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the last item of a list (or grid) comes into view, unless a page is
 * already loading or the last page was reached. The layout manager is read from the RecyclerView
 * it is attached to.
 */
abstract class ProfileScrollListener(val context: Context) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (!isLoading() && !isLastPage() && totalItemCount > 0 && lastVisibleItem >= totalItemCount - 1) {
            loadMoreItems()
        }
    }
}
