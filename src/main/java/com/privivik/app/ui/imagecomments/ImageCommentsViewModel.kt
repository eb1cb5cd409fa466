/*
 * Loads, adds and deletes comments for one item through WebAPIManager, and reports each result to
 * the ImageCommentsNavigator. Each action first asks the navigator for connectivity. It then runs
 * the request on the IO scheduler and delivers the result on the Android main thread. Both the
 * connectivity subscription and the request are added to compositeDisposable. PAGE_COMMENT is the
 * page number shared by these calls, and a successful add or delete sets it back to 1.
 */
package com.privivik.app.ui.imagecomments

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.CommentsResponse
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ImageCommentsViewModel(var webAPIManager: WebAPIManager, var pref: PreferenceHelper) :
    BaseViewModel<ImageCommentsNavigator>() {
    /**
     * Page number sent to the comments request as a string, for example 1 becomes "1"; it starts
     * at 1.
     */
    var PAGE_COMMENT = 1


    /**
     * Fetches page PAGE_COMMENT of comments for videoId. When isLoadMore is true the full loading
     * indicator is not shown, since a list is already on screen. If navigator is null, nothing is
     * requested.
     */
    fun imageComments(videoId:String, isLoadMore: Boolean) {

        // The subscription returned here is kept by the let below, so it is disposed along with
        // the request.
        navigator?.hasInternetConnection()?.subscribe { hasInternet ->
            if (hasInternet) {
                if (!isLoadMore)
                    setIsLoading(true)
                webAPIManager
                    .imageComments(videoId, PAGE_COMMENT.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<CommentsResponse> {
                        override fun onSuccess(t: CommentsResponse) {
                            setIsLoading(false)
                            // hasMorePages is passed on whenever aditionalData is present, even
                            // when success is not 1.
                            if (t.aditionalData != null) {
                                navigator?.setHasMorePages(t.aditionalData!!.hasMorePages)
                            }
                            if (t.success == 1) {
                                // With success 1, a non-empty list goes to setComments and an
                                // empty list gives setNoComments. Null data leaves the view
                                // unchanged.
                                if (t.data != null) {
                                    if (t.data?.size!! > 0) {
                                        navigator?.setComments(t.data)
                                    } else {
                                        navigator?.setNoComments()
                                    }
                                }
                            } else if (t.success == -1) {
                                // success -1 logs the user out instead of showing an empty list.
                                navigator?.logout()
                            } else {
                                // Any other code, for example 0, is shown as no comments.
                                navigator?.setNoComments()
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // The list falls back to the empty state before the error text is shown. A
                        // null message arrives as the text "null".
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.setNoComments()
                            navigator?.onFailed(e.message.toString())
                        }

                    })

            } else {
                // When offline, the loader is cleared and the empty state is shown along with the
                // no-internet notice.
                setIsLoading(false)
                navigator?.setNoComments()
                navigator?.noInternet()
            }
        }?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * Posts text as a new comment on videoId. On success the list is reloaded from page 1 with the
     * loading indicator, so the new comment appears in a fresh first page.
     */
    fun addImageComments(videoId:String, text: String) {

        navigator?.hasInternetConnection()?.subscribe { hasInternet ->
            if (hasInternet) {
                webAPIManager
                    .addImageComments(videoId, text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<CommentsResponse> {
                        override fun onSuccess(t: CommentsResponse) {
                            // Only 1 triggers the reload and -1 logs out. Any other code is
                            // dropped without telling the view.
                            if (t.success == 1) {
                                PAGE_COMMENT = 1
                                imageComments(videoId, false)
                            } else if (t.success == -1)
                                navigator?.logout()
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // The current list is left as it is, and the error reaches the view only
                        // through onFailed.
                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }

                    })

            } else {
                setIsLoading(false)
                navigator?.noInternet()
            }
        }
            ?.let {
                compositeDisposable.add(
                    it
                )
            }
    }

    /**
     * Deletes the comment with server id. position is the row index in the view's list, and it is
     * passed back through setCommentDeleted only after the server reports success.
     */
    fun deleteImageComment(id: String, position: Int) {

        navigator?.hasInternetConnection()?.subscribe { hasInternet ->
            if (hasInternet) {
                webAPIManager
                    .deleteImageComment(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<CommentsResponse> {
                        override fun onSuccess(t: CommentsResponse) {
                            if (t.success == 1) {
                                // The view removes the row and reloads the list from page 1,
                                // as the server's pages have moved up by one.
                                PAGE_COMMENT = 1
                                navigator?.setCommentDeleted(position)
                            } else if (t.success == -1)
                                // Other codes leave the row in place without a message.
                                navigator?.logout()
                        }

                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onError(e: Throwable) {
                            setIsLoading(false)
                            navigator?.onFailed(e.message.toString())
                        }

                    })

            } else {
                // When offline, no request is made and the row stays.
                setIsLoading(false)
                navigator?.noInternet()
            }
        }
            ?.let {
                compositeDisposable.add(
                    it
                )
            }
    }

}
