/*
 * Declares the callbacks through which the image comments view model sends comment lists, paging
 * state, deletions, logouts and failures to its view.
 */
package com.privivik.app.ui.imagecomments

import com.privivik.app.base.Navigator
import com.privivik.app.network.response.CommentsData
import java.util.ArrayList

interface ImageCommentsNavigator : Navigator {
    fun setNoComments()
    fun setComments(data: ArrayList<CommentsData>?)
    fun setHasMorePages(hasMorePages: Boolean)
    fun logout()
    fun setCommentDeleted(position: Int)
}
