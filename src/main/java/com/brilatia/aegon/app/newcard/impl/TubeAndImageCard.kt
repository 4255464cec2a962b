/*
 * Builds a card that shows an app's videos and screenshots in one horizontal list. bindData takes
 * the first card data entry as the app detail and turns each tube into a type-1 item and each
 * screenshot into a type-2 item, with all tubes ahead of all screenshots. It then installs a fresh
 * TubeImageAdapter. The adapter gives type 1 a video holder with a YouTube player view created on
 * first bind, and gives every other type an image holder; it loads thumbnails and reports each
 * element to DatongTracker. Every player view it creates is kept in players, so releasePlayers,
 * called on rebind and from onDetach, can unhook and free them.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.globals.AppBootstrap
import app.community.ui.DispatchClickListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.brilatia.proto.nano.BannerImageProtos
import com.brilatia.proto.nano.TubeInfoProtos
import com.zendedex.community.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.ads.ItemDividers
import com.makeramen.roundedimageview.RoundedImageView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import decoration.DividerStyle
import decoration.ItemDecorationBase
import app.image.ImageLoader
import com.bumptech.glide.request.RequestOptions
import logging.AppLogConfig
import logging.Logger2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import tracking.ClickTracker
import app.card5.BaseAppCard
import app.card5.CardDef
import app.card5.appCard
import app.card.grid.VideoListRecyclerView
import app.card.grid.VideoPlayable
import app.recycler.VideoListScrollListener
import app.recycler.VideoListStopScrollListener
import java.util.ArrayList
import java.util.HashMap

@SuppressLint("ViewConstructor")
class TubeAndImageCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * One list entry: type 1 carries a tube and type 2 a banner, and the other field stays null.
     */
    class CardItem : MultiItemEntity {
        var type: Int? = null
        var tube: TubeInfoProtos.TubeInfo? = null
        var banner: BannerImageProtos.BannerImage? = null
        /**
         * A null type reads as 0, which onCreateViewHolder handles like any non-1 type by making
         * an image holder.
         */
        override fun getItemType(): Int = type ?: 0
    }

    companion object {
        /**
         * Shared logger that the video holder uses for its pause messages.
         */
        val logger: Logger2

        init {
            val defaultTag = AppLogConfig.defaultTag
            logger = Logger2("TubeAndImageCard")
        }
    }

    /**
     * Set in createContentView to the inflated layout; its JVM getter is named rootViewRef.
     */
    @get:JvmName("rootViewRef")
    var rootView: View? = null
    var recyclerView: RecyclerView? = null
    /**
     * The item decoration reads this adapter's item count to find the last index, and
     * releasePlayers reads its players before bindData replaces it.
     */
    var adapter: TubeImageAdapter? = null
    var appDetail: AppDetailInfoProtos.AppDetailInfo? = null
    /**
     * Kept as fields so onDetach removes the same instances that createContentView registered.
     */
    val scrollListener: VideoListScrollListener = VideoListScrollListener()
    val attachStateListener: VideoListStopScrollListener = VideoListStopScrollListener()

    /**
     * Each call inflates a new layout and registers both listeners on its list; the pool passed in
     * is handed to the list so view holders are taken from it.
     */
    override fun createContentView(recycledViewPool: RecyclerView.RecycledViewPool?): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.app_card_tube_image, null, true)
        rootView = view
        this.recyclerView = rootView?.findViewById(R.id.tube_image_recycler)
        this.recyclerView?.setRecycledViewPool(recycledViewPool)
        recyclerView?.setHasFixedSize(true)
        // Nested scrolling is off, so this horizontal list does not pass its scrolling on to a
        // scrolling parent.
        recyclerView?.isNestedScrollingEnabled = false
        this.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.recyclerView?.addItemDecoration(object : ItemDecorationBase(context) {
            // The first item gets a wider leading gap, the last one also a trailing gap
            override fun getDividers(i: Int): ItemDividers {
                val dividers = ItemDividers()
                // With three items, index 0 gets 16f in a, index 1 gets 8f in a, and index 2 gets
                // 8f in a and 16f in c. With one item, index 0 matches the first branch, so no 16f
                // is set in c. With no adapter the last index is -1 and never matches.
                when (i) {
                    0 -> {
                        val top = DividerStyle(true, 0, 16f, 0f)
                        val none = DividerStyle(false, -0x99999a, 0f, 0f)
                        dividers.a = top
                        dividers.b = none
                        dividers.c = none
                        dividers.d = none
                    }

                    (adapter?.items?.size ?: 0) - 1 -> {
                        val top = DividerStyle(true, 0, 8f, 0f)
                        val bottom = DividerStyle(true, 0, 16f, 0f)
                        val none = DividerStyle(false, -0x99999a, 0f, 0f)
                        dividers.a = top
                        dividers.b = none
                        dividers.c = bottom
                        dividers.d = none
                    }

                    else -> {
                        val top = DividerStyle(true, 0, 8f, 0f)
                        val none = DividerStyle(false, -0x99999a, 0f, 0f)
                        dividers.a = top
                        dividers.b = none
                        dividers.c = none
                        dividers.d = none
                    }
                }
                return dividers
            }
        })
        recyclerView?.addOnScrollListener(scrollListener)
        recyclerView?.addOnChildAttachStateChangeListener(attachStateListener)
        return rootView!!
    }

    override fun createHeaderView(recycledViewPool: RecyclerView.RecycledViewPool?): View? {
        return null
    }

    override fun bindData(appCard: AppCardData) {
        super.bindData(appCard)
        // Null or empty data returns early and leaves the previous adapter and its players in
        // place.
        if (appCard.data.isNullOrEmpty()) {
            return
        }

        // The first data entry must be an AppDetailInfo; any other type makes this cast throw
        // ClassCastException.
        appDetail = appCard.data[0] as AppDetailInfoProtos.AppDetailInfo
        val items = ArrayList<CardItem>()
        val tubes = ArrayList<TubeInfoProtos.TubeInfo>()
        val banners = ArrayList<BannerImageProtos.BannerImage>()
        // A null tube list or screenshot list simply adds nothing.
        appDetail?.tubes?.let { tubes.addAll(it) }
        appDetail?.screenshots?.let { banners.addAll(it) }

        // Tubes are added first, so with 2 tubes and 3 screenshots, positions 0–1 hold videos and
        // 2–4 hold images.
        for (tube in tubes) {
            val item = CardItem()
            item.type = 1
            item.tube = tube
            items.add(item)
        }

        for (banner in banners) {
            val item = CardItem()
            item.type = 2
            item.banner = banner
            items.add(item)
        }

        // Old players are freed before the adapter is replaced, because the new adapter starts
        // with an empty players list and would lose track of them.
        releasePlayers()
        // position is this card's own position, handed down for the tracking reports.
        adapter = TubeImageAdapter(items, position)
        this.recyclerView?.adapter = adapter
    }

    /**
     * Unregisters the listeners added in createContentView and then frees all player views of the
     * current adapter.
     */
    fun onDetach() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.removeOnChildAttachStateChangeListener(attachStateListener)
        releasePlayers()
    }

    /**
     * Does nothing without an adapter. Each player view's parent is the root layout that was
     * tagged with its holder at bind time, so clearing through that tag makes the holder build a
     * new player on its next bind. The view is then detached and released, and the list is
     * emptied.
     */
    private fun releasePlayers() {
        val old = adapter ?: return
        for (view in old.players) {
            ((view.parent as? View)?.tag as? TubeImageAdapter.VideoViewHolder)?.apply {
                playing = false
                youTubePlayer = null
                playerView = null
            }
            (view.parent as? ViewGroup)?.removeView(view)
            view.release()
        }
        old.players.clear()
    }

    /**
     * cardPosition is the card's position in the outer list and is copied into every holder for
     * the 1-based position field in tracking.
     */
    inner class TubeImageAdapter(val items: ArrayList<CardItem>, val cardPosition: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class ImageViewHolder(itemView: View, val cardPosition: Int) : RecyclerView.ViewHolder(itemView) {
            /**
             * Height passed to the thumbnail override in onBindViewHolder.
             */
            val imageSize = ViewUtils.contextDpToPx(
                context,
                context.resources.getDimensionPixelSize(R.dimen.aegon_dp_144).toFloat()
            )
            val thumbnailView: RoundedImageView = itemView.findViewById(R.id.image_view)
            val playIconView: ImageView = itemView.findViewById(R.id.video_view)
        }

        /**
         * Created per type-1 row; the playing and muted flags, the player reference and the player
         * view are its state, and releasePlayers resets the player state through the layout tag.
         */
        inner class VideoViewHolder(itemView: View, val cardPosition: Int) :
            RecyclerView.ViewHolder(itemView), VideoPlayable {

            /**
             * Reset to null by releasePlayers; while it is null, pauseVideo only clears playing.
             */
            var youTubePlayer: YouTubePlayer? = null
            var item: CardItem? = null
            var ready = false
            var playing = false
            /**
             * Starts true, so updateVolumeIcon shows the muted icon until muted is changed.
             */
            var muted = true

            init {
                context.resources.getDimensionPixelSize(R.dimen.aegon_dp_256)
            }

            val imageSize = ViewUtils.contextDpToPx(
                itemView.context,
                itemView.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_144).toFloat()
            )

            val backgroundLayout: FrameLayout = itemView.findViewById(R.id.bg_layout)
            var playerView: YouTubePlayerView? = null
            val videoRootLayout: FrameLayout = itemView.findViewById(R.id.video_play_root_view)
            val coverImage: ImageView = itemView.findViewById(R.id.iv_item_video_list_card_video_bg)
            val playButton: ImageView = itemView.findViewById(R.id.iv_item_video_list_card_video_btn)
            var volumeIcon: ImageView? = null

            /**
             * playing is cleared before the player check, so even without a player the holder ends
             * up not playing; a call while not playing only logs.
             */
            override fun pauseVideo() {
                if (!playing) {
                    logger.info("外部调用pauseVideo时, 没有在播放")
                    return
                }
                playing = false

                val youTubePlayer = youTubePlayer
                if (youTubePlayer == null) {
                    logger.info("外部调用pauseVideo时, youTubePlayer 为 null")
                    return
                }
                youTubePlayer.pause()
            }

            override fun isReady(): Boolean {
                return false
            }

            /**
             * Guarded by playing: a call while playing only logs. Otherwise it marks the holder as
             * playing, shows the player view and asks that view for its player through a
             * PlayerListener once the player is ready.
             */
            override fun release() {
                if (playing) {
                    VideoListRecyclerView.logger.info("外部调用playVideo时, 正在播放")
                    return
                }
                playing = true
                playerView?.visibility = View.VISIBLE
                playerView?.getYouTubePlayerWhenReady(PlayerListener(this))
            }

            override fun isPlaying(): Boolean {
                return playing
            }

            /**
             * Does nothing while volumeIcon is null or the vector drawable cannot be loaded;
             * otherwise the off or on icon, chosen by muted, is tinted white.
             */
            fun updateVolumeIcon() {
                if (volumeIcon != null) {
                    val drawable = ViewUtils.getVectorDrawable(
                        if (muted) {
                            R.drawable.volume_off_video_list_card
                        } else {
                            R.drawable.volume_on_video_list_card
                        }, context
                    )
                    if (drawable != null) {
                        ViewUtils.setTintedDrawable(volumeIcon, drawable, Color.WHITE)
                    }
                }
            }

            init {
                // Clicks on the cover are routed through DispatchClickListener with this holder
                // and the value 1.
                coverImage.setOnClickListener(
                    DispatchClickListener(
                        this,
                        1
                    )
                )
            }
        }

        /**
         * Every YouTubePlayerView this adapter creates, so releasePlayers can find and free them
         * even after their holders are recycled.
         */
        val players: ArrayList<YouTubePlayerView> = arrayListOf()
        /**
         * Returns null while the card has no data, which makes getItemViewType fall back to 0 and
         * onBindViewHolder skip binding; otherwise it indexes items directly, so an out-of-range
         * position throws.
         */
        private fun getItem(position: Int): CardItem? {
            val appCard = this@TubeAndImageCard.appCard
            if (appCard?.data == null) {
                VideoListRecyclerView.logger.info("appCard is null.")
                return null
            }

            return items[position]
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return item?.itemType ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 1 gets a video holder; every other type, including the fallback 0, gets an
            // image holder.
            return when (viewType) {
                1 -> {
                    val view = LayoutInflater.from(context).inflate(R.layout.item_you_tube_card, parent, false)
                    VideoViewHolder(view, cardPosition)
                }

                else -> {
                    val view =
                        LayoutInflater.from(context).inflate(R.layout.search_card_tube_and_image, parent, false)
                    ImageViewHolder(view, cardPosition)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = getItem(position)
            if (data == null) {
                VideoListRecyclerView.logger.info("videoListRecyclerview onBindViewHolder data empty")
            } else {
                when (holder) {
                    is ImageViewHolder -> {
                        val context = holder.itemView.context
                        // Only non-1 items reach an image holder, and bindData gives every type-2
                        // item a banner; a null thumbnail url fails at the url!! below.
                        val url = data.banner!!.thumbnail.url
                        holder.playIconView.visibility = View.GONE
                        // Int.MIN_VALUE is Glide's original-size marker, so only the height is
                        // fixed to imageSize; dontAnimate turns off the load transition.
                        val options = ImageLoader.sizedRequestOptions(ThemeUtils.getDefaultImageResId(3, context))
                            .override(Int.MIN_VALUE, holder.imageSize)
                            .dontAnimate()
                        ImageLoader.loadWithOptions(context, url, holder.thumbnailView, options)

                        holder.itemView.setOnClickListener(ItemClickListener(this@TubeAndImageCard, position))
                        val appId = appCard?.data?.getAppRecommendId(0)
                        // Both positions are 1-based: a card at position 0 and its third item
                        // report position 1 and small_position 3; a missing recommend id is sent
                        // as an empty string.
                        val extraData = HashMap<String, Any>(2)
                        extraData["image_id"] = url!!
                        extraData["position"] = holder.cardPosition + 1
                        extraData["small_position"] = holder.position + 1
                        extraData["recommend_id"] = appId ?: ""
                        DatongTracker.reportElement(holder.itemView, "app", extraData, false)
                    }

                    is VideoViewHolder -> {
                        holder.item = data
                        // 播放view
                        var youTubePlayerView: YouTubePlayerView? = holder.playerView
                        val videoRootLayout = holder.videoRootLayout

                        // A recycled holder keeps its player view, which is only hidden again. A
                        // new holder gets a view that is registered in players, added to the root
                        // layout and initialized once.
                        if (youTubePlayerView != null) {
                            youTubePlayerView.visibility = View.GONE
                        } else {
                            youTubePlayerView = YouTubePlayerView(context)
                            holder.playerView = youTubePlayerView
                            players.add(youTubePlayerView)
                            youTubePlayerView.layoutParams = FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                            youTubePlayerView.visibility = View.GONE

                            youTubePlayerView.addYouTubePlayerListener(YouTubeStateListener(holder))
                            val optionsBuilder = IFramePlayerOptions.Builder()
                            optionsBuilder.controls(1)
                            optionsBuilder.fullscreen(1)
                            val iFramePlayerOptions = optionsBuilder.build()
                            // Automatic initialization is off, so the view is set up only by the
                            // explicit initialize call with these iframe options, where controls
                            // and fullscreen are both 1.
                            youTubePlayerView.enableAutomaticInitialization = false
                            youTubePlayerView.initialize(YouTubePlayerListener(holder), iFramePlayerOptions)
                            youTubePlayerView.addFullscreenListener(FullscreenListener(holder, this@TubeAndImageCard))

                            videoRootLayout.addView(holder.playerView)
                            // releasePlayers uses this tag to get from a player view back to its
                            // holder.
                            videoRootLayout.setTag(holder)
                        }

                        val initState = AppBootstrap.initState

                        val context = CommunityApplicationLike.getContext()
                        val playIconUrl =
                            "https://static.cdn.example/images/r4qBCniy.webp"
                        val options = RequestOptions()
                        // The play button icon is loaded from a fixed url with the application
                        // context on every bind.
                        ImageLoader.loadWithOptions(context, playIconUrl, holder.playButton, options)

                        val url = data.tube?.imageInfo?.thumbnail?.url.orEmpty()
                        // A tube without a thumbnail url leaves the cover image as it was.
                        if (!url.isNullOrEmpty()) {
                            val options = ImageLoader.sizedRequestOptions(
                                ThemeUtils.getDefaultImageResId(3, this@TubeAndImageCard.context)
                            )
                                .override(Int.MIN_VALUE, holder.imageSize)
                                .dontAnimate()
                            ImageLoader.loadWithOptions(this@TubeAndImageCard.context, url, holder.coverImage, options)
                        }

                        val extraMap = HashMap<String, Any>(2)
                        extraMap["small_position"] = position + 1
                        extraMap["video_id"] = holder.item?.tube?.id ?: ""
                        extraMap["position"] = holder.cardPosition + 1
                        extraMap["small_position"] = position + 1
                        // Reported on the video root layout with the tube id, or an empty string
                        // when it has none, and with 1-based card and item positions.
                        DatongTracker.reportElement(videoRootLayout, "video", extraMap, false)
                    }
                }
            }

            val trackerTag = ClickTracker.TAG
            // Runs for every bound holder, including when getItem returned null.
            ClickTracker.Holder.instance.trace(holder, position, getItemId(position))
        }
    }
}
