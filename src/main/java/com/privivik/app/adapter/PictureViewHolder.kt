/*
 * Binds one picture post from a feed list to its row view: the author's avatar and name, the
 * follow button, the view, like and comment counts, a collapsible description, and the picture
 * itself, loaded through Glide. The init block looks up every child view once. bind fills all of
 * them and stores the item and the listener, while bindPayload refreshes only the like or follow
 * part for a partial update. The playback event listener reads the stored item and listener, so
 * bind must run before any playback event reaches it.
 */
package com.privivik.app.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.privivik.app.R
import com.privivik.app.data.PreferenceHelper
import com.privivik.app.listener.TimeLikeHolderListner
import com.privivik.app.network.response.VideoForYouData
import com.privivik.app.utils.hide
import com.privivik.app.utils.setImage
import com.privivik.app.utils.visible
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.exoplayer.Playable
import java.util.Locale

class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var helper: ExoPlayerViewHelper? = null
    /**
     * Starts as an empty item and is replaced by bind and bindPayload; the playback listener reads
     * whichever item was stored last.
     */
    var item = VideoForYouData()
    private var mediaUri: Uri? = null
    var ivPlaceHolder: AppCompatImageView
    var ivDisc: AppCompatImageView
    var rlLike: RelativeLayout
    var rlMainParent: RelativeLayout
    var rlComment: RelativeLayout
    var ivUserPic: CircleImageView
    var tvFollow: AppCompatTextView
    private var tvViewCount: AppCompatTextView
    var ivMore: AppCompatImageView
    private var tvUserName: AppCompatTextView
    private var tvDescriptionMore: AppCompatTextView
    private var tvDescriptionLess: AppCompatTextView
    private var tvComment: AppCompatTextView
    private var tvLike: AppCompatTextView
    private var ivLike: AppCompatImageView
    private var ivFollow: AppCompatImageView
    var scrollDescription: ScrollView

    /**
     * Set only in bind, never in bindPayload; because it is lateinit, reading it before bind
     * throws.
     */
    private lateinit var holderListner: TimeLikeHolderListner
    private val listener: Playable.EventListener = object : Playable.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            Log.i(
                "ViDOELIST" + item.id, String.format(
                    Locale.getDefault(),
                    "STATE: %d・PWR: %s", playbackState, playWhenReady
                )
            )
            // Reports the item only once the player is ready and set to play, and only for an item
            // with an id, so a paused or buffering state sends nothing.
            if (playbackState == Player.STATE_READY && playWhenReady && item.id.isNotEmpty()) {
                holderListner.onPlayVideo(item);
            }

        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            Log.i("ViDOELIST" + item.id, "Render First Frame")

        }


    }

    fun bind(item: VideoForYouData,holderListner: TimeLikeHolderListner) {
        this.holderListner = holderListner
        this.item = item
        mediaUri = Uri.parse(item.fileUrl)
        if (item.createdBy != null) {
            ivUserPic.setImage(item.createdBy!!.avatar.toString(), R.drawable.photo)
            // The follow controls appear only when the viewer does not follow the author and the
            // author is not the signed-in user stored by PreferenceHelper; bindPayload repeats
            // this same test.
            if (!item.createdBy!!.isFollowedByMe && item.createdBy!!.id != PreferenceHelper.newInstance()
                    .getUserData().id
            ) {
                tvFollow.visible()
                ivFollow.visible()
                tvFollow.text = itemView.context.getString(R.string.follow)
            } else {
                tvFollow.hide()
                ivFollow.hide()
            }

            tvUserName.text = item.createdBy!!.name
        }
        tvViewCount.text = item.views
        Log.i("DescriptionLegth", item.description.length.toString())
        // Descriptions over 20 characters get two forms: a 25-character text shows its first 20
        // characters plus "...More", and the full text plus "...Less" sits in the scroll view.
        if (item.description.length > 20) {
            tvDescriptionMore.text = item.description.substring(0, 20) + "...More"
            tvDescriptionLess.text = item.description + "...Less"
        } else {
            tvDescriptionMore.text = item.description
        }

        // Tapping the short form expands only when a long form exists; tapping the long form
        // collapses it back.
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
        // Asks the parent views not to take this touch so the long text can scroll itself;
        // returning false still lets the text view handle the touch normally.
        tvDescriptionLess.setOnTouchListener { v, _ ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        tvDescriptionLess.movementMethod = ScrollingMovementMethod()

        tvComment.text = item.comments
        tvLike.text = item.likes
        // Tells the RecyclerView not to reuse this holder for another position.
        setIsRecyclable(false)
        // Loads a quarter-size thumbnail first, then the full picture; if loading fails, the
        // launcher icon is shown instead.
        Glide.with(ivPlaceHolder.context).asBitmap()
            .load(item.fileUrl)
            .error(R.mipmap.ic_launcher)
            .thumbnail(0.25f).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val width = resource.width
                    val height = resource.height
                    // Height minus width decides the scale: 1080x1350 gives 270, so the picture is
                    // cropped to fill, while 1080x1920 gives 840, which is above 450, so it is
                    // fitted inside.
                    val minus = height - width
                    Log.i("Info", "width" + width + "Height" + height + "--->MINUS" + minus)
                    // Much taller than wide: show the whole picture instead of cropping it
                    if (minus <= 450) {
                        ivPlaceHolder.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        ivPlaceHolder.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    ivPlaceHolder.setImageBitmap(resource)
                }

                // Called when the load is cleared; the bitmap must no longer be shown, so the view
                // falls back to the placeholder drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    ivPlaceHolder.setImageDrawable(placeholder)
                }
            })

        // Filled icon for a liked item, outline icon otherwise; bindPayload makes the same choice
        // for like updates.
        ivLike.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                if (item.isLike) R.drawable.like_hover else R.drawable.like
            )
        )
    }
    fun bindPayload(
        item: VideoForYouData,
        payloads: List<Any>?
    ) {
        this.item = item

        // Only the first payload is read; null, empty or unknown payloads leave the views as they
        // were, and only the stored item changes.
        if (payloads != null && payloads.isNotEmpty()) {
            when (payloads[0]) {
                "like" -> {
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context, if (item.isLike) R.drawable.like_hover else R.drawable.like))
                    tvLike.text = item.likes
                }
                "follow" -> {
                    if(item.createdBy != null) {
                        if (!item.createdBy!!.isFollowedByMe && item.createdBy!!.id != PreferenceHelper.newInstance()
                                .getUserData().id
                        ) {
                            tvFollow.visible()
                            ivFollow.visible()
                            tvFollow.text = itemView.context.getString(R.string.follow)
                        } else {
                            tvFollow.hide()
                            ivFollow.hide()
                        }
                    }
                }
            }
        }

    }


    companion object {

        @LayoutRes
        private val LAYOUT_RES = R.layout.single_picture

        /**
         * The view type is ignored; inflating with attachToRoot false leaves attaching the row to
         * the RecyclerView.
         */
        fun createViewHolder(parent: ViewGroup, type: Int): PictureViewHolder {
            return PictureViewHolder(
                LayoutInflater.from(parent.context).inflate(LAYOUT_RES, parent, false)
            )
        }
    }

    init {

        // Each id must exist in the single_picture layout, since these fields are non-null and a
        // missing view fails here, at construction.
        ivPlaceHolder = itemView.findViewById(R.id.ivPlaceHolder)
        ivDisc = itemView.findViewById(R.id.ivDisc)
        rlLike = itemView.findViewById(R.id.rlLike)
        rlMainParent = itemView.findViewById(R.id.rlMainParent)
        rlComment = itemView.findViewById(R.id.rlComment)
        ivUserPic = itemView.findViewById(R.id.ivUserPic)
        tvFollow = itemView.findViewById(R.id.tvFollow)
        tvViewCount = itemView.findViewById(R.id.tvViewCount)
        tvUserName = itemView.findViewById(R.id.tvUserName)
        tvDescriptionMore = itemView.findViewById(R.id.tvDescriptionMore)
        tvDescriptionLess = itemView.findViewById(R.id.tvDescriptionLess)
        tvComment = itemView.findViewById(R.id.tvComment)
        tvLike = itemView.findViewById(R.id.tvLike)
        ivLike = itemView.findViewById(R.id.ivLike)
        ivFollow = itemView.findViewById(R.id.ivFollow)
        ivMore = itemView.findViewById(R.id.ivMore)
        scrollDescription = itemView.findViewById(R.id.scrollDescription)

    }
}
