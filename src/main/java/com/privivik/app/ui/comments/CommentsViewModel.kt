/*
 * Pages through the comments on a video and adds or deletes single comments, reporting results to
 * an ImageCommentsNavigator. Every call first subscribes to the navigator's connectivity check and
 * starts its request only on a true result, running it on the IO scheduler and delivering
 * callbacks on the main thread. PAGE_COMMENT is the shared state: videoComments reads it when
 * building each request, and a successful add or delete resets it to 1. Both the connectivity
 * subscription and the request's Disposable are kept in compositeDisposable. Status 1 means
 * success and -1 makes the navigator log out.
 */
package com.privivik.app.ui.comments

import com.privivik.app.base.BaseViewModel
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.network.WebAPIManager
import com.privivik.app.network.response.CommentsResponse
import com.privivik.app.ui.imagecomments.ImageCommentsNavigator
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CommentsViewModel(
    var webAPIManager: WebAPIManager,
    var pref: PreferenceHelper
) : BaseViewModel<ImageCommentsNavigator>() {

    /**
     * Page number sent with the next videoComments call; it is public and mutable, and nothing in
     * this class raises it, so moving to later pages happens outside before a load-more call.
     */
    var PAGE_COMMENT = 1

    fun videoComments(videoId: String, isLoadMore: Boolean) {
        val disposable =
            navigator?.hasInternetConnection()?.subscribe { hasInternet ->
                if (hasInternet) {
                    // A load-more request skips the loading indicator, though onSuccess and
                    // onError still reset it to false.
                    if (!isLoadMore) {
                        setIsLoading(true)
                    }
                    // The page is read when the request is built, so changing PAGE_COMMENT after
                    // this line does not affect this request.
                    webAPIManager.videoComments(videoId, PAGE_COMMENT.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<CommentsResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.setNoComments()
                                navigator?.onFailed(e.message.toString())

                            }

                            override fun onSuccess(commentsResponse: CommentsResponse) {
                                setIsLoading(false)
                                // hasMorePages is passed on before the status check, so the view
                                // receives it even when the status is -1 or another failure value.
                                commentsResponse.aditionalData?.let {
                                    navigator?.setHasMorePages(it.hasMorePages)
                                }
                                if (commentsResponse.success == 1) {
                                    // With status 1, a null data field produces no navigator call,
                                    // while an empty list shows the no-comments state.
                                    commentsResponse.data.let {
                                        if (it != null) {
                                            if (it.size > 0) {
                                                navigator?.setComments(it)
                                            } else {
                                                navigator?.setNoComments()
                                            }
                                        }
                                    }

                                } else if (commentsResponse.success == -1) {
                                    navigator?.logout()
                                } else {
                                    navigator?.setNoComments()
                                }
                            }
                        })
                } else {
                    // Offline, the no-comments state is shown before the no-internet notice.
                    setIsLoading(false)
                    navigator?.setNoComments()
                    navigator?.noInternet()
                }
            }
        disposable?.let { compositeDisposable.add(it) }
    }

    /**
     * Posts text as a new comment on videoId; on success it reloads from page 1 as a fresh,
     * non-load-more load, so the loading indicator appears.
     */
    fun addVideoComments(videoId: String, text: String) {
        val disposable =
            navigator?.hasInternetConnection()?.subscribe { hasInternet ->
                if (hasInternet) {
                    webAPIManager.addVideoComments(videoId, text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<CommentsResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.onFailed(e.message.toString())

                            }

                            // Status values other than 1 and -1 produce no navigator call.
                            override fun onSuccess(commentsResponse: CommentsResponse) {
                                if (commentsResponse.success == 1) {
                                    PAGE_COMMENT = 1
                                    videoComments(videoId, false)
                                } else if (commentsResponse.success == -1) {
                                    navigator?.logout()
                                }
                            }
                        })
                } else {
                    setIsLoading(false)
                    navigator?.noInternet()
                }
            }
        disposable?.let { compositeDisposable.add(it) }
    }

    /**
     * Deletes the comment with the given id; position is only handed back to the navigator so it
     * can locate the removed row.
     */
    fun deleteVideoComment(id: String, position: Int) {
        val disposable =
            navigator?.hasInternetConnection()?.subscribe { hasInternet ->
                if (hasInternet) {
                    webAPIManager.deleteVideoComment(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : SingleObserver<CommentsResponse> {
                            override fun onSubscribe(d: Disposable) {
                                compositeDisposable.add(d)
                            }

                            override fun onError(e: Throwable) {
                                setIsLoading(false)
                                navigator?.onFailed(e.message.toString())

                            }

                            // As in addVideoComments, status values other than 1 and -1 produce no
                            // navigator call here.
                            override fun onSuccess(commentsResponse: CommentsResponse) {
                                if (commentsResponse.success == 1) {
                                    // The view removes the row and reloads the list from page 1,
                                    // as the server's pages have moved up by one.
                                    PAGE_COMMENT = 1
                                    navigator?.setCommentDeleted(position)
                                } else if (commentsResponse.success == -1) {
                                    navigator?.logout()
                                }
                            }
                        })
                } else {
                    setIsLoading(false)
                    navigator?.noInternet()
                }
            }
        disposable?.let { compositeDisposable.add(it) }
    }

}
