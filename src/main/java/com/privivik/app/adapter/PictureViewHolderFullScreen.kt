/*
 * Binds one full-screen picture post to its RecyclerView row. createViewHolder inflates the row,
 * and bind fills in the author, the follow button, the counts, a folding description and the
 * picture. bindPayload later redraws only the like or follow views when the adapter passes a
 * matching first payload. Call bind before bindPayload and before the player listener fires,
 * because holderListner is lateinit and the listener reads both it and item. Glide loads the
 * picture into ivPlaceHolder and picks the scale type from the bitmap's shape.
 */
package com.privivik.app.adapter

import android.graphics.Bitmap
import android.net.Uri
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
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

class PictureViewHolderFullScreen(itemView: View) : RecyclerView.ViewHolder(itemView){

    var ivPlaceHolder: AppCompatImageView = itemView.findViewById(R.id.ivPlaceHolder)
    var ivDisc: AppCompatImageView = itemView.findViewById(R.id.ivDisc)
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
     * Starts as a default VideoForYouData. Each bind or bindPayload call replaces it, and the
     * player listener always reads the current value.
     */
    var item: VideoForYouData = VideoForYouData()
    var helper: ExoPlayerViewHelper? = null
    private var mediaUri: Uri? = null
    /**
     * Set only by bind, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var holderListner: TimeLikeHolderListner


    companion object {
        /**
         * The type argument is ignored, so every holder gets the same layout. It is inflated with
         * attachToRoot false so that RecyclerView attaches the row itself.
         */
        fun createViewHolder(
            parent: ViewGroup,
            type: Int
        ): PictureViewHolderFullScreen {

            return PictureViewHolderFullScreen(
                LayoutInflater.from(parent.context)
                    .inflate(LAYOUT_RES, parent, false)
            )
        }

        private val LAYOUT_RES: Int = R.layout.single_picture_full_screen

    }

    fun bind(item: VideoForYouData, holderListner: TimeLikeHolderListner) {
        this.holderListner = holderListner
        this.item = item

        // Parsed from the same fileUrl that Glide loads below.
        mediaUri = Uri.parse(this.item.fileUrl)
        item.createdBy?.run {



            setImage(ivUserPic, this.avatar.toString(), R.drawable.photo)
            // Follow is shown only when the viewer doesn't follow the author and the author's id
            // differs from the logged-in user's id stored by PreferenceHelper. Otherwise both
            // follow views are hidden, so a recycled row never keeps a stale button.
            if(!this.isFollowedByMe && this.id!=PreferenceHelper.newInstance().getUserData().id){
                visible(tvFollow)
                visible(ivFollow)
                tvFollow.text=itemView.context.getString(R.string.follow)
            }else{
                hide(tvFollow)
                hide(ivFollow)
            }
            tvUserName.text = this.name
        } ?: run {
            // No author: nothing of the item this holder showed before stays.
            setImage(ivUserPic, "", R.drawable.photo)
            tvUserName.text = ""
            hide(tvFollow)
            hide(ivFollow)
        }
        // Views, comments and likes are shown as they arrive, with no formatting.
        tvViewCount.text=item.views
        Log.i("DescriptionLegth",item.description.length.toString())

        // For example, a 25-character description gets its first 20 characters plus "...More" in
        // the folded view, and all 25 plus "...Less" in the open one. At 20 characters or fewer
        // only the folded text is set, and tapping it does nothing.
        if(item.description.length>20){
            tvDescriptionMore.text = item.description.substring(0,20)+"...More"
            tvDescriptionLess.text = item.description+"...Less"
        }else{
            tvDescriptionMore.text = item.description
        }
        // A holder bound again starts folded, whatever the item before it showed.
        hide(scrollDescription)
        visible(tvDescriptionMore)
        tvDescriptionMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Repeats the length check, so a short description can never open an empty scroll
                // view.
                if(item.description.length>20) {
                    hide(tvDescriptionMore)
                    visible(scrollDescription)

                }
            }

        })
        tvDescriptionLess.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hide(scrollDescription)
                visible(tvDescriptionMore)
            }

        })

        // Keep touches on the description so it scrolls instead of the parent list
        tvDescriptionLess.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Returns false, so the TextView still gets the event for clicks and for its
                // movement method.
                v.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
        })

        // Lets the long text scroll inside its own view.
        tvDescriptionLess.setMovementMethod(ScrollingMovementMethod())
        tvComment.text=item.comments
        tvLike.text=item.likes

        val options = RequestOptions()
        // SIZE_ORIGINAL asks for the full-size bitmap, so the width and height checked below are
        // the picture's real proportions. ALL caches both the source and the decoded result on
        // disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL).override(Target.SIZE_ORIGINAL)
        // The target belongs to ivPlaceHolder, so binding again cancels the earlier item's load.
        Glide.with(ivPlaceHolder.context)
            .asBitmap()
            .load(item.fileUrl)
            .thumbnail(0.25f)
            .apply(options)
            .into(object : BitmapImageViewTarget(ivPlaceHolder) {
                // Overridden without calling super, so the bitmap is set only at the end, after
                // the scale type is chosen.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val width = resource.getWidth()
                    val height = resource.getHeight()

                    // absoluteAdapterPosition may be NO_POSITION if the row has already left the
                    // adapter when the load finishes.
                    Log.i("Info", "width" + width + "Height" + height + "adapter-->" + absoluteAdapterPosition)

                    // Much taller than wide: show the whole picture, otherwise fill the view
                    if (height - width <= 450) {
                        ivPlaceHolder.scaleType = ImageView.ScaleType.CENTER_CROP
                    } else {
                        ivPlaceHolder.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }

                    ivPlaceHolder.setImageBitmap(resource)
                }
            })

        // The filled icon marks a post the viewer has liked.
        ivLike.setImageDrawable(
            ContextCompat.getDrawable(itemView.context,if(item.isLike) R.drawable.like_hover else R.drawable.like)
        )

    }

    /**
     * Only the first payload is examined. A null or empty list, or any value other than "like" or
     * "follow", leaves every view as it was, though item is still replaced.
     */
    fun bindPayload(item: VideoForYouData, payloads: List<Any>?) {
        this.item = item
        if (payloads != null && payloads.isNotEmpty()) {
            when(payloads[0]){
                "like"->{
                    ivLike.setImageDrawable(
                        ContextCompat.getDrawable(itemView.context,
                            if(item.isLike) R.drawable.like_hover else R.drawable.like)
                    )
                    // Redrawn together with the icon, so the count and the icon state come from
                    // the same item.
                    tvLike.text=item.likes
                }
                 "follow"->{
                     // Uses the same rule as bind. If the author is null, the follow views keep
                     // whatever they showed.
                     item.createdBy?.run {
                         if(!this.isFollowedByMe && this.id!=PreferenceHelper.newInstance().getUserData().id){
                             visible(tvFollow)
                             visible(ivFollow)
                             tvFollow.text=itemView.context.getString(R.string.follow)
                         }else{
                             hide(tvFollow)
                             hide(ivFollow)
                         }
                     }
                }
            }
        }
    }



    /**
     * Player events for this row. They report the item once playback is ready and meant to play.
     * Each qualifying state change reports again, so repeated READY events with playWhenReady true
     * call onPlayVideo more than once.
     */
    private val listener = object : Playable.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            super.onPlayerStateChanged(playWhenReady, playbackState)
            Log.i(
                "ViDOELIST" + item.id,
                String.format(Locale.getDefault(), "STATE: %d・PWR: %s", playbackState, playWhenReady)
            )
            if (playbackState == Player.STATE_READY && playWhenReady) {
                // An item with an empty id, such as the default one, is never reported.
                if (item.id.isNotEmpty()) {
                    holderListner.onPlayVideo(item)
                }
            }
        }

        // Logs the first rendered frame and takes no other action.
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            Log.i("ViDOELIST" + item.id,"Render First Frame")
        }
    }

}
