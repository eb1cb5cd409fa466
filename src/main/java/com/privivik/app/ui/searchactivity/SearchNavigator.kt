/*
 * Callbacks through which SearchViewModel hands its navigator search results, popular hashtags,
 * paging state, an empty-result notice or a logout request.
 */
package com.privivik.app.ui.searchactivity

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.PopularHashTagsData
import com.privivik.app.network.response.SearchAllData

interface SearchNavigator : Navigator {
    fun setSearchAllData(data: ArrayList<SearchAllData>?)
    fun setNoSearchAllData()
    fun setPopularHashtags(popularHashTags: ArrayList<PopularHashTagsData>?)
    fun setHasMorePages(hasMorePage: Boolean)
    fun logout()
}
