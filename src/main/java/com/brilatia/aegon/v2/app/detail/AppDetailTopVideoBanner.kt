/*
 * Shows a horizontal, page-snapping strip at the top of an app detail screen: video cards that
 * embed a YouTube player, then screenshot cards. bindVideo or bindImage first places one
 * placeholder card. bindData later appends tubes and screenshots, wires the text page indicator,
 * and either starts a target tube or posts auto-play. Each VideoViewHolder writes its progress
 * into the banner-wide currentVideoId and currentVideoTime, which openPictureBrowser reads when it
 * opens the full-screen browser. startBounceAnimate sets bounceRequested while the first video is
 * neither playing nor failed, and a holder's checkBounceAnimate runs the bounce later.
 */
package com.brilatia.aegon.v2.app.detail

import app.analytics.AnalyticsLogger
import app.detail2.BannerProgressTask
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.brilatia.aegon.bean.PictureBean
import com.brilatia.aegon.bean.TordaNixConfigBean
import com.brilatia.aegon.cms.activity.TordaNixActivity
import com.brilatia.aegon.pages.AppDetailFFragment
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.ImageInfoProtos
import com.brilatia.proto.nano.TubeInfoProtos
import com.zendedex.community.R
import com.bumptech.glide.Glide
import com.community.application.CommunityApplicationLike
import com.community.main.discover.DiscoverCallbackHolder
import com.google.android.gms.measurement.internal.z0_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import app.ui.download2.DialogUtils
import app.clean.DefaultValues
import app.clean.DensityUtils
import app.image.GlideRoundTransform
import app.image.ImageLoader
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import app.detail2.EmptyAppDetailCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import app.settings.SettingsManager
import tracking.ClickTracker
import util.SizeUtils

/**
 * The banner needs an Activity context at runtime: openPictureBrowser casts context to Activity,
 * and the fullscreen and image-loading paths check for one.
 */
class AppDetailTopVideoBanner  constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val DEFAULT_INDEX = 0
        private const val TAG = "AppDetailTopVideoBanner"

        /** A tap on the page indicator at [position] moves the banner to that item. */
        @JvmStatic
        fun onIndicatorClick(banner: AppDetailTopVideoBanner, view: android.view.View, position: Int) {
            banner.viewPager.smoothScrollToPosition(position)
        }

        /** Starts (or resumes) the first card's video, when the first card is a video. */
        @JvmStatic
        fun startPlayback(banner: AppDetailTopVideoBanner) {
            // Passing null makes playVideo resume from the shared currentVideoTime. Nothing
            // happens when position 0 is not laid out.
            banner.findVideoHolder()?.playVideo(null)
        }
    }

    /**
     * The position-0 card's itemView gets this name on every bind. On each
     * setFirstTransitionBindBack call, the RecyclerView itself also gets it just before its next
     * draw.
     */
    var firstTransitionName: String? = null
    val viewPager by lazy {
        findViewById<RecyclerView>(R.id.view_pager)
    }
    val snapHelper by lazy { PagerSnapHelper() }
    /**
     * Created eagerly because init assigns it right after inflation. Its items list is the only
     * store of card data and is also read by openPictureBrowser.
     */
    val adapter = BannerAdapter()
    private val cardWidth by lazy {
        context.resources.getDimensionPixelSize(
                R.dimen.detail_top_banner_image_card_width
        )
    }
    // 16:9 card
    private val cardHeight by lazy { SizeUtils.round(cardWidth * 0.5625F) }
    /**
     * Visible only when the first card is a video. openPictureBrowser hides it before leaving the
     * page.
     */
    private val textLabelChanger by lazy { findViewById<TextPageIndicatorView>(R.id.ppiv_label) }

    /**
     * Null until bindData runs. openPictureBrowser reads its packageName for analytics, so taps on
     * a placeholder card log nothing.
     */
    private var appDetailInfo: AppDetailInfoProtos.AppDetailInfo? = null
    /**
     * The id of the tube last started by playVideo. It stays empty until a video starts.
     */
    private var currentVideoId = ""
    /**
     * One value shared by all video cards. Every player's onCurrentSecond overwrites it and
     * stopVideo resets it to 0. playVideo uses it when no progress is given, and
     * openPictureBrowser passes it on as startSeconds.
     */
    private var currentVideoTime = 0f
    /**
     * The start second that bindData hands to playVideo for the target tube.
     */
    var scrollProgress: Float = 0F
    /**
     * True until bindData sets it; while true, bindData adds no tube cards at all.
     */
    private var skipTubes = true
    /**
     * Set by startBounceAnimate when card 0 is a video still neither playing nor failed. Cleared
     * by checkBounceAnimate once the deferred bounce runs.
     */
    private var bounceRequested = false
    /**
     * Shared by all players: the inline width saved on entering fullscreen and restored on exit.
     */
    private var fullscreenWidth = 0
    var lastTargetTubeId: String? = null
    private var pendingFlag = false

    /**
     * The layout must be inflated into this view before viewPager is first read on the next line,
     * since its lazy lookup runs findViewById only once and caches the result.
     */
    init {
        LayoutInflater.from(getContext())
            .inflate(R.layout.view_detail_top_video_gallery, this, true)
        viewPager.adapter = adapter
        viewPager.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewPager.setOnScrollListener(TopVideoBannerScrollListener(this))
        // The snap helper ends each fling or settled scroll with one card aligned, which gives
        // pager-like paging on a plain RecyclerView.
        snapHelper.attachToRecyclerView(viewPager)
        // Fixes the strip's height to exactly one card.
        viewPager.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cardHeight)
        DTReportUtils.reportCardItem(
                this, 1617, "head_video_picture_intro",
                0, false
        )
    }

    /**
     * Appends the detail's cards after any placeholder, then decides what to play. With
     * targetTubeId set, it scrolls to the first card with that tube id and resumes at progress.
     * Without one, it posts auto-play when the setting allows and the first card is a video.
     */
    fun bindData(
            appDetailInfo: AppDetailInfoProtos.AppDetailInfo,
            targetTubeId: String?,
            progress: Float,
            skipTubes: Boolean
    ) {
        this.skipTubes = skipTubes
        this.appDetailInfo = appDetailInfo
        val temp = ArrayList<AppDetailFFragment.DataItemEntity>()
        for (tubeInfo in appDetailInfo.tubes) {
            // Breaking on the first pass means skipTubes drops every tube, so the strip then holds
            // only screenshots.
            if (this.skipTubes) {
                break
            }
            temp.add(AppDetailFFragment.DataItemEntity().apply {
                this.type = "type_tube"
                this.tube = tubeInfo
            })
        }
        for (screenshot in appDetailInfo.screenshots) {
            temp.add(AppDetailFFragment.DataItemEntity().apply {
                this.type = "type_img"
                this.image = screenshot
            })
        }
        lastTargetTubeId = targetTubeId
        scrollProgress = progress
        // A placeholder card already present stays at index 0, and the new cards are announced as
        // inserted from index 1. For example, one placeholder plus 5 new items gives the range 1
        // to 5. An empty adapter gets a full refresh instead.
        if (adapter.items.size > 0) {
            adapter.items.addAll(temp)
            adapter.notifyItemRangeInserted(1, temp.size)
        } else {
            adapter.items.addAll(temp)
            adapter.notifyDataSetChanged()
        }
        // The label is shown only when the first card is a video, and its listener turns indicator
        // taps into scrolls.
        when (adapter.items.firstOrNull()?.type) {
            "type_tube" -> {
                showTextLabel()
                textLabelChanger.reset()
                textLabelChanger.setOnTextLabelChangeListener(object :
                    TextPageIndicatorView.OnTextLabelChangeListener {
                    override fun onTextLabelChange(position: Int) {
                        when (position) {
                            0 -> {
                                // Index 0 jumps back to the first card without animation.
                                viewPager.scrollToPosition(0)
                            }
                            1 -> {
                                // Finds the card the snap helper currently aligns; if that is
                                // already card 1, there is nothing to do.
                                val view = snapHelper.findSnapView(
                                    viewPager.layoutManager
                                )
                                val targetPosition =
                                    view?.let { viewPager.getChildAdapterPosition(it) }
                                if (targetPosition == DEFAULT_INDEX + 1) {
                                    return
                                }
                                val layoutManager = (viewPager.layoutManager as? LinearLayoutManager)
                                // Scrolls only while card 0 is still the first visible card, so a
                                // distance computed from cards 0 and 1 applies.
                                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
                                    val width1 = viewPager.layoutManager?.findViewByPosition(0)?.width
                                            ?: 0
                                    val width2 = viewPager.layoutManager?.findViewByPosition(1)?.width
                                            ?: 0

                                    // Half of both widths plus 8dp of spacing. For example, widths
                                    // 600 and 400 px at density 2 give 600 + 400 + 16 = 1016, so
                                    // the strip scrolls 508 px.
                                    val total = width1 + width2 + DensityUtils.dpToPx(context, 8)

                                    z0_2.a("index change width1 = $width1 , width2 = $width2 ,total = $total")

                                    // scroll by half of the first two items
                                    viewPager.smoothScrollBy(total / 2, 0)
                                }
                            }
                        }
                    }
                })
            }
            else -> hideTextLabel()
        }
        // indexOfFirst gives -1 when no card carries this tube id, and returning then also skips
        // auto-play. A placeholder from bindVideo with the same id matches at index 0.
        if (targetTubeId != null) {
            val index = adapter.items.indexOfFirst { dataItemEntity ->
                dataItemEntity.tube?.id == targetTubeId
            }
            if (index < 0) return
            viewPager.scrollToPosition(index)
            // findVideoHolder looks only at index 0, so the resume happens only when that card is
            // a laid-out video card.
            findVideoHolder()?.playVideo(scrollProgress)
        } else {
            if (SettingsManager.isVideoAutoPlay()) {
                when (adapter.items.firstOrNull()?.type) {
                    "type_tube" -> {
                        // Posted rather than run now, so the task runs after this call returns, on
                        // a later turn of the UI thread's message queue.
                        post(BannerProgressTask(this, progress))
                    }
                }
            }
        }
    }

    /**
     * Shows the list item's video as the only card until the detail arrives (the shared element
     * transition of the page needs a first card at once).
     */
    fun bindVideo(videoId: String?) {
        // A null id becomes an empty tube id, and playVideo refuses to start a card whose id is
        // empty.
        adapter.items.add(AppDetailFFragment.DataItemEntity().apply {
            this.type = "type_tube"
            this.tube = TubeInfoProtos.TubeInfo().apply { id = videoId ?: "" }
        })
        adapter.notifyDataSetChanged()
    }

    /** Like bindVideo, with the list item's image as the only card. */
    fun bindImage(url: String?) {
        // A null url is stored as an empty one.
        adapter.items.add(AppDetailFFragment.DataItemEntity().apply {
            this.type = "type_img"
            this.image = BannerImageProtos.BannerImage().apply {
                original = ImageInfoProtos.ImageInfo().apply { this.url = url ?: "" }
            }
        })
        adapter.notifyDataSetChanged()
    }

    /** Pauses the first card's video, if it plays one. */
    fun pause() {
        // Reaches only position 0's holder. Nothing happens before onReady, since youTubePlayer
        // stays null until then.
        findVideoHolder()?.youTubePlayer?.pause()
    }

    fun showTextLabel() {
        textLabelChanger.visibility = View.VISIBLE
    }

    fun hideTextLabel() {
        textLabelChanger.visibility = View.GONE
    }

    fun findVideoHolder(): BannerAdapter.VideoViewHolder? {
        // Returns null when position 0 is not currently laid out or holds an image card.
        return viewPager.findViewHolderForAdapterPosition(0) as? BannerAdapter.VideoViewHolder
    }

    fun setFirstTransitionBindBack(callback: (() -> Unit)?) {
        // One-shot: on the first pre-draw the listener removes itself, runs the callback and then
        // copies firstTransitionName onto the RecyclerView. Returning true lets that frame draw.
        viewPager.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewPager.viewTreeObserver.removeOnPreDrawListener(this)
                callback?.invoke()
                firstTransitionName?.let {
                    viewPager.transitionName = it
                }

                return true
            }
        })
    }

    /**
     * Maps "type_tube" to view type 1 (VideoViewHolder) and every other type to 0
     * (ImageViewHolder).
     */
    inner class BannerAdapter : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {
        val items = ArrayList<AppDetailFFragment.DataItemEntity>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return if (viewType == 1) {
                VideoViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_detail_top_banner_video, parent, false)
                )
            } else ImageViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_detail_top_banner_image, parent, false)
            )
        }

        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                "type_tube" -> 1
                else -> 0
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
            // The first card gets the transition name, the fixed card size and margins of 16dp at
            // the start and 4dp at the end. setIsRecyclable(false) keeps it out of the recycle
            // pool, so onViewRecycled never releases its player.
            if (position == 0) {
                holder.itemView.transitionName = firstTransitionName
                val layoutParams = holder.itemView.layoutParams
                layoutParams.width = cardWidth
                layoutParams.height = cardHeight
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginStart = DensityUtils.dpToPx(context, 16)
                    layoutParams.marginEnd = DensityUtils.dpToPx(context, 4)
                }
                holder.itemView.layoutParams = layoutParams
                holder.setIsRecyclable(false)
            } else {
                // Later cards clear any transition name and get 4dp of start padding. End padding
                // is 16dp only on the last card: with 4 cards, position 3 gets 16dp while
                // positions 1 and 2 get 4dp.
                holder.itemView.transitionName = null
                holder.itemView.setPadding(
                    DensityUtils.dpToPx(context, 4),
                    holder.itemView.paddingTop,
                    DensityUtils.dpToPx(context, if (position == itemCount - 1) 16 else 4),
                    holder.itemView.paddingBottom
                )
            }
            val item = items[position]
            holder.bind(position, item)
            ClickTracker.instance.onBindViewHolder(holder, position, getItemId(position))
        }

        /**
         * Tears down a recycled video card's player completely: release, detach from its
         * container, and clear the references and the playing flag. The next bind then sees a null
         * view and builds a fresh player through setPlayer.
         */
        override fun onViewRecycled(holder: BannerViewHolder) {
            super.onViewRecycled(holder)
            if (holder is VideoViewHolder) {
                holder.youTubePlayerView?.release()
                holder.youTubePlayerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
                holder.youTubePlayerView = null
                holder.youTubePlayer = null
                holder.isPlaying = false
            }
        }

        abstract inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            abstract fun bind(position: Int, item: AppDetailFFragment.DataItemEntity)

        }

        /**
         * Owns one YouTube player, built in init or rebuilt in bind after recycling, plus the
         * card's play state. isPlaying comes from the player's state callbacks, hasError from
         * onError, and boundVideoId from bind.
         */
        inner class VideoViewHolder(view: View) : BannerViewHolder(view) {
            private val playerContainer: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.player_container) }
            private val thumbnail: ImageView by lazy { itemView.findViewById<ImageView>(R.id.ytp_thumbnail) }
            private val imgPlay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.img_play) }

            var youTubePlayerView: YouTubePlayerView? = null
            var muteButton: ImageView? = null
            var youTubePlayer: ImageListener? = null
            var isPlaying: Boolean = false
            var hasError: Boolean = false
            var isSoundInit: Boolean = false
            var boundVideoId: String = ""

            /**
             * A failure while building the player is only printed; youTubePlayerView stays null
             * and bind tries again.
             */
            init {
                try {
                    setPlayer()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun bind(position: Int, item: AppDetailFFragment.DataItemEntity) {
                // The play button passes no progress, so playback starts from the shared
                // currentVideoTime.
                imgPlay.setOnClickListener { playVideo(null) }
                if (youTubePlayerView == null) {
                    try {
                        setPlayer()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                val tube = item.tube!!
                // Each holder keeps its own tube id. playVideo passes it on to the banner-wide
                // currentVideoId, which openPictureBrowser reads.
                boundVideoId = tube.id
                val screenSize = resources.displayMetrics.widthPixels
                val imageInfo = tube.imageInfo
                // Prefers the original image, then the thumbnail, and is empty when neither has a
                // url.
                val url = imageInfo?.original?.url ?: imageInfo?.thumbnail?.url ?: ""
                val height = cardHeight
                if (url.isNotEmpty()) {
                    // fall back to the application context when the activity is gone
                    val glideContext = if (context is Activity
                            && !(context as Activity).isDestroyed
                            && !(context as Activity).isFinishing) {
                        context
                    } else {
                        CommunityApplicationLike.getContext()
                    }
                    // Int.MIN_VALUE is Glide's original-size marker, so only the height is fixed
                    // to the card height and the width follows the image.
                    ImageLoader.loadWithOptions(
                        glideContext,
                        url,
                        thumbnail,
                        ImageLoader.sizedRequestOptions(
                            ThemeUtils.getDefaultImageResId(
                                2,
                                glideContext
                            )
                        ).transform(GlideRoundTransform(8))
                            .override(Int.MIN_VALUE, height)
                            .dontAnimate()
                    )

                }
                else{
                    // With no url, the thumbnail is stretched over a fixed 328dp-wide slot
                    // instead.
                    thumbnail.setScaleType(ImageView.ScaleType.FIT_XY)
                    thumbnail.setLayoutParams(FrameLayout.LayoutParams(DensityUtils.dpToPx(context, 328), ViewGroup.LayoutParams.MATCH_PARENT))
                }
                // The click reads bindingAdapterPosition at tap time, so it reflects inserts made
                // after this bind, such as bindData's range insert.
                itemView.setOnClickListener { openPictureBrowser(it, bindingAdapterPosition) }
                // small_position is 1-based.
                DatongTracker.reportView(
                        itemView, "video_or_pic_view",
                        mutableMapOf("small_position" to (bindingAdapterPosition + 1), "video_id" to item.tube!!.id),
                        false
                )
            }

            /**
             * Returns at once when a player view already exists. Otherwise it builds a full-size
             * player with controls and fullscreen enabled, initializes it by hand, hooks the
             * fullscreen and state listeners, and adds it to playerContainer.
             */
            private fun setPlayer() {
                z0_2.b(TAG, "初始化youtube播放器.")
                if (youTubePlayerView != null) {
                    z0_2.b(TAG, "已经初始化过,忽略.")
                    return
                }
                youTubePlayerView=YouTubePlayerView(context)

                youTubePlayerView!!.layoutParams=FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)

                val options=IFramePlayerOptions.Builder().also {builder->

                    builder.controls(1)
                    builder.fullscreen(1)
                } .build()

                // Automatic initialization has to be off before the manual initialize call below.
                youTubePlayerView!!.enableAutomaticInitialization = false

                youTubePlayerView!!.initialize(object :AbstractYouTubePlayerListener(){
                    override fun onCurrentSecond(youTubePlayer: ImageListener, p: Float) {
                        super.onCurrentSecond(youTubePlayer, p)
                        // Writes the banner-wide time, so whichever player reported last wins.
                        currentVideoTime=p
                    }

                    override fun onReady(youTubePlayer: ImageListener) {
                        z0_2.b(TAG, "${this.hashCode()} YouTubePlayer onReady,id: ${youTubePlayer.hashCode()}")
                        // Until this runs, playVideo goes through getYouTubePlayerWhenReady
                        // instead of calling the player directly.
                        this@VideoViewHolder.youTubePlayer=youTubePlayer
                    }

                },options)

                youTubePlayerView!!.addFullscreenListener(object :FullscreenListener{
                    override fun onExitFullscreen() {
                        youTubePlayerView!!.visibility = View.VISIBLE
                        youTubePlayerView!!.layoutParams.width=fullscreenWidth
                        (context as? Activity)?.let(DialogUtils::dismissFullscreenDialog)
                    }

                    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
                        // Saves the inline width in the banner-wide field so onExitFullscreen can
                        // restore it after the dialog closes.
                        fullscreenWidth=youTubePlayerView!!.width
                        youTubePlayerView!!.visibility = View.GONE
                        (context as? Activity)?.let { activity->
                            DialogUtils.showFullscreenDialog(activity,youTubePlayer,fullscreenView,exitFullscreen)
                        }
                    }

                })
                youTubePlayerView!!.getYouTubePlayerWhenReady(EmptyAppDetailCallback())

                youTubePlayerView!!.addYouTubePlayerListener(object: AbstractYouTubePlayerListener()  {

                    override fun onStateChange(youTubePlayer: ImageListener, state: PlayerState) {
                        z0_2.b(TAG, "YouTubePlayerListener=>onStateChange: state = $state")
                        when (state) {
                            PlayerState.BUFFERING -> {
                                // Buffering clears any earlier error, so a later
                                // startBounceAnimate waits for PLAYING again.
                                hasError = false
                                updateSoundIcon()
                            }
                            PlayerState.PLAYING -> {
                                // The mute icon is built once, on the first PLAYING; before that,
                                // updateSoundIcon does nothing.
                                if (!isSoundInit) {
                                    val audioIcon = View
                                            .inflate(context, R.layout.view_new_youtube_muted, null)
                                            .findViewById<ImageView>(R.id.sound_iv)
                                    muteButton =audioIcon
                                    audioIcon!!.setOnClickListener {
                                        // The shared DiscoverCallbackHolder.enabled flag is read
                                        // here as "muted": the click flips it and applies it to
                                        // this player.
                                        DiscoverCallbackHolder.enabled = !DiscoverCallbackHolder.enabled
                                        if (DiscoverCallbackHolder.enabled) {
                                            this@VideoViewHolder.youTubePlayer?.mute()
                                        } else {
                                            this@VideoViewHolder.youTubePlayer?.unMute()
                                        }
                                        updateSoundIcon()
                                    }
                                    isSoundInit = true
                                }

                                updateSoundIcon()
                                // Reapplied on every PLAYING, so a mute change made on another
                                // card takes effect here too.
                                if (DiscoverCallbackHolder.enabled) {
                                    youTubePlayer.mute()
                                } else {
                                    youTubePlayer.unMute()
                                }
                                isPlaying = true
                                // A bounce that was waiting for this video runs now.
                                checkBounceAnimate()
                            }
                            PlayerState.PAUSED -> {
                                isPlaying = false

                            }
                            PlayerState.ENDED -> {
                                isPlaying = false
                                // Rewinds to 0 and resets the shared time, so the next play starts
                                // from the beginning.
                                stopVideo(true)
                            }
                            else -> Unit
                        }
                    }

                    override fun onError(youTubePlayer: ImageListener, error: PlayerError) {
                        z0_2.b(TAG, "YouTubePlayerListener=>onError : error=$error")
                        hasError = true
                        // A failed video also releases a waiting bounce, since startBounceAnimate
                        // treats hasError like playing.
                        checkBounceAnimate()

                    }
                })
                playerContainer.addView(youTubePlayerView)
                playerContainer.setTag(this@VideoViewHolder)
            }
            /**
             * Does nothing unless startBounceAnimate deferred a bounce; the flag is cleared after
             * the call.
             */
            private fun checkBounceAnimate() {
                if (!bounceRequested) {
                    return
                }

                startBounceAnimate()
                bounceRequested = false
            }
          /**
           * Returns without effect while already playing, before the player view exists, or when
           * the card has no tube id. Otherwise it records this card's id as currentVideoId and
           * starts at progress, or at the shared currentVideoTime when progress is null. For
           * example, right after stopVideo that time is 0.
           */
          fun playVideo(progress: Float?) {

              z0_2.b(TAG, "执行播放逻辑, progress = $progress; videoPlaying = ${isPlaying}")
              if (isPlaying) {
                  z0_2.b(TAG, "正在播放中.")

                  return
              } else if (youTubePlayerView == null) {
                  z0_2.b(TAG, "播放器还没有完成初始化")
                  return
              } else if (boundVideoId.isEmpty()) {
                  z0_2.b(TAG, "播放资源还没有初始化完成")
                  return
              }
              val videoId = boundVideoId
              currentVideoId = videoId
              val videoTime = progress ?: currentVideoTime
              // A ready player loads and plays now. Otherwise VideoCueCallback receives the id and
              // time, and the library runs it once the player is ready.
              if (youTubePlayer != null) {
                  youTubePlayer!!.loadVideo(videoId, videoTime)
                  youTubePlayer!!.play()
              } else {
                  youTubePlayerView!!.getYouTubePlayerWhenReady(VideoCueCallback(videoId, videoTime))
              }
          }

            /**
             * Pauses, rewinds to 0 and resets the shared time, so a later playVideo with no
             * progress starts from the beginning.
             */
            fun stopVideo(release: Boolean) {
                z0_2.b(TAG, "${this.hashCode()}执行停止播放逻辑")
                if (youTubePlayerView == null) {
                    z0_2.b(TAG, "播放器还没有完成初始化")
                    return
                }
                youTubePlayer?.pause()
                youTubePlayer?.seekTo(0f)

                currentVideoTime=0f
                isPlaying = false

            }
            /**
             * Uses the "off" icon while the shared flag is set and the "on" icon otherwise, then
             * tints it onto muteButton.
             */
            private fun updateSoundIcon() {
                if (muteButton == null) {
                    return
                }
                val context = this@AppDetailTopVideoBanner.context
                val iconResId = if (DiscoverCallbackHolder.enabled) R.drawable.volume_off_video_list_card else R.drawable.volume_on_video_list_card
                ViewUtils.getVectorDrawable(iconResId, context)?.let {
                    ViewUtils.setTintedDrawable(muteButton, it, -1)
                }
            }

        }

        inner class ImageViewHolder(view: View) : BannerViewHolder(view) {
            override fun bind(position: Int, item: AppDetailFFragment.DataItemEntity) {
                z0_2.a("imageHolder pos = $position")
                val imageView = itemView.findViewById<ImageView>(R.id.image_view)
                // Only the first card is center-cropped; other cards keep the scale type from
                // their layout.
                if (position == 0) {
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                // This name matches the one openPictureBrowser passes to the scene transition for
                // the same position.
                imageView.transitionName = "detail_image_trans_$position"
                val defImage = ThemeUtils.getDefaultImageResId(2, context)
                val image = item.image
                val url = if (image != null) {
                    image.original?.url ?: image.thumbnail?.url ?: ""
                } else {
                    ""
                }
                val showImg = DefaultValues.valueOrDefault(defImage, url)
                // An 8dp corner radius in pixels: at density 3 that is 24 px.
                val radius = 8 * resources.displayMetrics.density
                itemView.findViewById<CardView>(R.id.image_root).radius = radius
                // fall back to the application context when the activity is gone
                val glideContext = if (context is Activity
                        && !(context as Activity).isDestroyed
                        && !(context as Activity).isFinishing) {
                    context
                } else {
                    CommunityApplicationLike.getContext()
                }
                // Loads at exactly card size. The fallback context lets a load that starts after
                // the activity closes still go through Glide.
                Glide.with(glideContext)
                    .load(showImg)
                    .override(cardWidth, cardHeight)
                    .dontAnimate()
                    .into(imageView)
                // Unlike the video card, this click uses the position captured at bind time.
                itemView.setOnClickListener { openPictureBrowser(it, position) }
                DatongTracker.reportView(
                        itemView, "video_or_pic_view",
                        mutableMapOf("small_position" to (bindingAdapterPosition + 1), "image_id" to showImg),
                        false
                )
            }

        }

    }

    /**
     * Builds the browser config from every card in order, starting at the tapped position, and
     * opens TordaNixActivity with a scene transition from the tapped view. A position outside
     * items does nothing.
     */
    fun openPictureBrowser(view: View, position: Int) {
        val items = adapter.items
        if (position < items.size) {
            val currentData = items[position]
            val builder = TordaNixConfigBean.TordaNixConfigBuilder()
            TordaNixConfigBean.setPosition(builder.config, position)
            for (adapterData in items) {
                // Only the tube whose id equals currentVideoId, the one playVideo last started,
                // becomes a PictureBean carrying the live time. For example, 42.9 s becomes
                // startSeconds 42. Every other tube goes through addTube.
                if ("type_tube" == adapterData.type) {
                    if (currentVideoId == adapterData.tube?.id) {
                        val tube = adapterData.tube
                        val bean = PictureBean()
                        bean.type = 1
                        bean.startSeconds = currentVideoTime.toInt()
                        bean.isFullScreen = false
                        bean.playUrl = tube?.playUrl ?: ""
                        bean.videoId = tube?.id ?: ""
                        bean.videoLength = tube?.lengthSeconds ?: ""
                        bean.isInterveneConfig = true
                        TordaNixConfigBean.getPictureList(builder.config).add(bean)
                    } else {
                        builder.addTube(adapterData.tube)
                    }
                } else if ("type_img" == adapterData.type) {
                    builder.addImage(adapterData.image)
                }
            }
            val selectedPackageName = appDetailInfo?.packageName
            // Logged only for a tapped video card, and only after bindData has supplied the
            // package name.
            if (context != null && selectedPackageName != null && "type_tube" == currentData.type) {
                AnalyticsLogger.logPlayVideo(context,
                        selectedPackageName,
                        currentData.tube!!.playUrl,
                        context.getString(R.string.app_play_tube),
                        context.getString(R.string.screen_player))
            }
            textLabelChanger.visibility = View.GONE
            val intent = Intent(context, TordaNixActivity::class.java)
            intent.putExtra("key_picture_data", builder.build())
            intent.putExtra("key_pos", position)
            // The cast requires an Activity context. The shared name is the one ImageViewHolder
            // gives its image at this position.
            val options = ActivityOptions.makeSceneTransitionAnimation(context as Activity, view, "detail_image_trans_$position")
            context.startActivity(intent, options.toBundle())
        }
    }

    /**
     * Nudges the strip 50dp sideways over 600 ms; at density 2 that is 100 px. When the scroll
     * settles, the attached PagerSnapHelper snaps back to the nearest card, which makes the
     * bounce. It needs more than one laid-out child, an idle strip and a laid-out card 0.
     */
    fun startBounceAnimate() {
        val durationMills: Int = 600
        val distance = DensityUtils.dpToPx(context, 50)
        if (viewPager.childCount > 1
                && viewPager.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val view = viewPager.findViewHolderForAdapterPosition(0)
            if (view != null) {
                z0_2.b(TAG, "startBounceAnimate($durationMills)")
                // wait until the first video is playing or has failed
                if (view is BannerAdapter.VideoViewHolder && !view.isPlaying && !view.hasError) {
                    // The deferred request is picked up later by checkBounceAnimate, from a
                    // holder's PLAYING or error callback.
                    bounceRequested = true
                    return
                }
                viewPager.smoothScrollBy(distance, 0, null, durationMills)
            }
        }
    }
}
