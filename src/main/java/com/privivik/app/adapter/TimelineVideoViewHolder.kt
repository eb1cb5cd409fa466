/*
 * Shows one video card in a RecyclerView and also acts as the Toro player for that card. bind
 * fills the author, description, counts and like icon from a VideoForYouData and stores the media
 * Uri, while bindPayload redraws only the like or the follow views. The Toro container then drives
 * wantsToPlay, initialize, play, pause and release. initialize builds a LoopingPlayerHelper from
 * the stored Uri and attaches the event listener, and release detaches it and clears the helper so
 * the next initialize starts fresh. bind must run before initialize, because both the Uri and the
 * holder listener come from it.
 */
package com.privivik.app.adapter

import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible

import de.hdodenhof.circleimageview.CircleImageView

import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.Playable
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import java.util.Locale

class TimelineVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ToroPlayer {
    companion object {
        private const val LAYOUT_RES = R.layout.vh_fbcard_base

        /**
         * attach is false because RecyclerView adds the item view to the parent itself; a view
         * already attached here would be rejected with an IllegalStateException.
         */
        fun createViewHolder(parent: ViewGroup, type: Int): TimelineVideoViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LAYOUT_RES, parent, false /* attach */)
            return TimelineVideoViewHolder(view)
        }
    }

    private lateinit var holderListner: TimeLikeHolderListner
    /**
     * Starts as a default VideoForYouData, so log tags and the listener can read item before the
     * first bind.
     */
    var item = VideoForYouData()

    private val ivPlaceHolder: AppCompatImageView = itemView.findViewById(R.id.ivPlaceHolder)
    private val ivPlaceHolderBlurr: AppCompatImageView =
        itemView.findViewById(R.id.ivPlaceHolderBlurr)
    var ivDisc: AppCompatImageView = itemView.findViewById(R.id.ivDisc)
    var playerView: PlayerView = itemView.findViewById(R.id.fb_video_player)
        /**
         * Renames the generated Java getter so it does not clash with the getPlayerView() override
         * below, which returns View rather than PlayerView.
         */
        @JvmName("exoPlayerView") get
    var rlLike: RelativeLayout = itemView.findViewById(R.id.rlLike)
    var rlMainParent: RelativeLayout = itemView.findViewById(R.id.rlMainParent)
    var rlComment: RelativeLayout = itemView.findViewById(R.id.rlComment)
    var ivUserPic: CircleImageView = itemView.findViewById(R.id.ivUserPic)
    var tvFollow: AppCompatTextView = itemView.findViewById(R.id.tvFollow)
    private var tvViewCount: AppCompatTextView = itemView.findViewById(R.id.tvViewCount)
    private var tvUserName: AppCompatTextView = itemView.findViewById(R.id.tvUserName)
    private var tvDescriptionMore: AppCompatTextView = itemView.findViewById(R.id.tvDescriptionMore)
    private var tvDescriptionLess: AppCompatTextView = itemView.findViewById(R.id.tvDescriptionLess)
    private var tvComment: AppCompatTextView = itemView.findViewById(R.id.tvComment)
    private var tvLike: AppCompatTextView = itemView.findViewById(R.id.tvLike)
    private var ivLike: AppCompatImageView = itemView.findViewById(R.id.ivLike)
    private var ivFollow: AppCompatImageView = itemView.findViewById(R.id.ivFollow)
    var ivMore: AppCompatImageView = itemView.findViewById(R.id.ivMore)
    var scrollDescription: ScrollView = itemView.findViewById(R.id.scrollDescription)

    /**
     * Null until initialize creates it, and set back to null by release.
     */
    var helper: ExoPlayerViewHelper? = null
    /**
     * Set by bind and checked by initialize; it is not changed by bindPayload.
     */
    private var mediaUri: Uri? = null


    fun bind(adapter: TimelineAdapter, item: VideoForYouData, holderListner: TimeLikeHolderListner) {
        this.holderListner = holderListner
        this.item = item
        this.mediaUri = Uri.parse(item.fileUrl)
        // Duet videos keep their aspect ratio inside the view, while the rest are stretched to the
        // view's size.
        if (item.isDueted) {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else {
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
        item.createdBy?.let {

            setImage(ivUserPic, it.avatar.toString(), R.drawable.photo)
            // The follow button is only offered for other users not yet followed
            if (it.isFollowedByMe || it.id == PreferenceHelper.newInstance().userData.id) {
                tvFollow.hide()
                ivFollow.hide()
            } else {
                tvFollow.visible()
                ivFollow.visible()
                tvFollow.text = itemView.context.getString(R.string.follow)
            }
            tvUserName.text = it.name
        } ?: run {
            // No author: nothing of the item this holder showed before stays.
            setImage(ivUserPic, "", R.drawable.photo)
            tvUserName.text = ""
            tvFollow.hide()
            ivFollow.hide()
        }
        tvViewCount.text = item.views
        Log.i("DescriptionLegth", item.description.length.toString())
        // Example: for a 25-character description, the folded text is characters 0 to 19 plus
        // "...More", and the unfolded text is all 25 plus "...Less".
        if (item.description.length > 20) {
            val str: String = item.description.substring(0, 20);
            tvDescriptionMore.text = "$str...More";
            tvDescriptionLess.text = "${item.description}...Less";
        } else {
            // At 20 characters or fewer, the Less text is left as it was, and the click handler
            // below never opens the scroll view for such items.
            tvDescriptionMore.text = item.description
        }
        // A holder bound again starts folded, whatever the item before it showed.
        scrollDescription.hide()
        tvDescriptionMore.visible()
        // The lambda captures the item passed to this bind, so a rebound holder replaces the
        // listener and with it the length check.
        tvDescriptionMore.setOnClickListener {
            if (item.description.length > 20) {
                tvDescriptionMore.hide()
                scrollDescription.visible()
            }
        }
        tvDescriptionLess.setOnClickListener {
            scrollDescription.hide()
            tvDescriptionMore.visible()
        }
        // Lets a drag on the unfolded text scroll the text instead of being taken by the
        // RecyclerView.
        tvDescriptionLess.setOnTouchListener(DisallowInterceptTouchListener)
        // Makes the TextView scroll its own content when it is longer than the view.
        tvDescriptionLess.movementMethod = ScrollingMovementMethod()
        tvComment.text = item.comments
        tvLike.text = item.likes
        ivLike.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                if (item.isLike) R.drawable.like_hover else R.drawable.like
            )
        )
    }

    /**
     * One instance per holder, added in initialize and removed in release. It reads item when an
     * event arrives, so it reports whichever item is bound at that moment.
     */
    private val listener: Playable.EventListener = object : Playable.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            Log.i(
                "ViDOELIST" + item.id,
                String.format(Locale.getDefault(), "STATE: %d・PWR: %s", playbackState, playWhenReady)
            )
            // A view is reported only once the player is ready and meant to play, and only for
            // items with a non-empty id. holderListner is lateinit, so this needs bind to have run
            // first.
            if (playbackState == Player.STATE_READY && playWhenReady && item.id.isNotEmpty()) {
                holderListner.onPlayVideo(item)
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            Log.i("ViDOELIST" + item.id, "Render First Frame")
        }
    }

    /**
     * Toro measures this view's visible area when deciding what to play.
     */
    override fun getPlayerView(): View = playerView

    override fun getCurrentPlaybackInfo(): PlaybackInfo {
        // With no helper yet, a new PlaybackInfo is returned, so a later start begins from its
        // defaults.
        return if (helper != null) helper!!.latestPlaybackInfo else PlaybackInfo()
    }

    override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
        Log.i("ViDOELIST" + item.id + "--->", "$mediaUri->initialize")
        // Throws an IllegalStateException if bind has not supplied a Uri.
        check(this.mediaUri != null) { "mediaUri is null." }
        // Repeated initialize calls reuse one helper until release, so the listener is only added
        // once per helper.
        if (helper == null)  {
            Log.i("ViDOELIST" + item.id, "Notinitialize")
            helper = LoopingPlayerHelper(this, mediaUri!!)
            helper?.addEventListener(listener)
        }
        if (helper != null) {
            helper?.initialize(container, playbackInfo);
        }
    }


    override fun play() {
        if (this.helper != null) {
            Log.i("ViDOELIST" + item.id, "play")
            this.helper?.play()
        }
    }

    /**
     * Returns false while no helper exists.
     */
    override fun isPlaying(): Boolean {
        Log.i("ViDOELIST" + item.id, "isPlaying"+ (helper?.isPlaying?:false ))
        this.helper?.let {
            if (it.isPlaying == true) {
                return true
            }
        }
        return false
    }


    override fun pause() {
        if (this.helper != null) {
            Log.i("ViDOELIST" + item.id, "pause")
            this.helper?.pause()
        }
    }

    override fun release() {
        this.helper?.let {
            Log.i("ViDOELIST" + item.id, "release")
            // The listener is detached before the helper is released, so no further state changes
            // reach holderListner from it.
            it.removeEventListener(listener)
            it.release()
        }
        // Cleared so the next initialize builds a new helper from the current mediaUri.
        this.helper = null
    }

    override fun wantsToPlay(): Boolean {
        Log.i("ViDOELIST" + item.id, "wantot play" + (ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.85))
        // Example: with 80% of the card on screen, 0.8 ≥ 0.7 holds, so the disc starts rotating
        // and true is returned. The animation restarts on every call that passes.
        if (ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.7) {
            val animation = AnimationUtils.loadAnimation(itemView.context, R.anim.rotate)
            this.ivDisc.startAnimation(animation)

        }
        return ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.7
    }


    /**
     * Toro orders candidate players by this value, which is the holder's position in the adapter.
     */
    override fun getPlayerOrder(): Int = absoluteAdapterPosition
    /**
     * Only the first payload is examined; null, empty or unknown payloads update item but redraw
     * nothing.
     */
    fun bindPayload(adapter: TimelineAdapter, item: VideoForYouData, payloads: List<Any>?) {
        this.item = item
        if (!payloads.isNullOrEmpty()) {
            when (payloads[0]) {
                "like" -> {
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            if (item.isLike) R.drawable.like_hover else R.drawable.like
                        )
                    )
                    tvLike.text = item.likes
                }
                "follow" -> {
                    // With no author, the follow views keep whatever state they last showed.
                    item.createdBy?.let {
                        if (it.isFollowedByMe || it.id == PreferenceHelper.newInstance().userData.id) {
                            tvFollow.hide()
                            ivFollow.hide()
                        } else {
                            tvFollow.visible()
                            ivFollow.visible()
                            tvFollow.text = itemView.context.getString(R.string.follow)
                        }
                    }
                }
            }
        }
    }

}
