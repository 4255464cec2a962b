/*
 * Shows the apps of one BaseAppCard as a horizontal row of pages. Each page has a cover image, an
 * optional muted video, an icon, a name, a score, a description and a download button. setData
 * stores the card in the adapter and refreshes it. getItemCount, getItemViewType and
 * onBindViewHolder then read the card's data list on every call, so the card is the only source of
 * items. onCreateViewHolder picks a layout and sizes each page from the screen width. Binding
 * fills the holder, sets up the download button's statistics and hands the item to AppCardHelper.
 * Video holders expose pause, play and readiness hooks, and release on the view pauses each
 * attached video holder.
 */
package app.card.grid

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import card.video.AudioController
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.download.NewDownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.k0_2
import app.card.CallbackViewLookupAlt
import app.card5.BaseAppCard
import app.settings.SettingsManager
import app.image.ImageLoader
import app.detail.AppCardHelper
import app.detail.ExposureUtils
import app.detail.ViewFullExposureHelper
import app.detailbanner.AppBannerInfo
import app.recycler.VideoListScrollListener
import app.recycler.VideoListStopScrollListener
import tracking.ClickTracker
import logging.Logger2

class HorizontalVideoAndPicRecyclerView(context: Context) : RecyclerView(context, null) {
    /**
     * Public, and added in init as a scroll listener, not as a decoration.
     */
    val itemDecoration = VideoListScrollListener()
    /**
     * Added in init as a child attach-state listener, so it sees each page as it enters or leaves
     * the row.
     */
    private val scrollListener = VideoListStopScrollListener()
    private val layoutManager: LinearLayoutManager
    private val videoAdapter: HorizontalVideoAndPicAdapter
    var backgroundColorId = R.attr.window_light_background
    lateinit var viewFullExposureUtils: ViewFullExposureHelper

    init {
        layoutManager = LinearLayoutManager(context)
        // When the RecyclerView is detached from its window, the manager recycles its children
        // instead of keeping them attached, so their holders return to the pool.
        layoutManager.setRecycleChildrenOnDetach(true)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        setLayoutManager(layoutManager)
        // With no item animator, notifyDataSetChanged in setData rebinds pages in place without
        // change animations.
        setItemAnimator(null)
        // Tells RecyclerView that adapter changes never alter its own size, so item updates skip a
        // full relayout of the row's bounds.
        setHasFixedSize(true)
        videoAdapter = HorizontalVideoAndPicAdapter()
        adapter = videoAdapter
        addOnScrollListener(itemDecoration)
        addOnChildAttachStateChangeListener(scrollListener)
        // Assigned here in init, so the lateinit property is always set once construction
        // finishes.
        viewFullExposureUtils = ViewFullExposureHelper(this) { CallbackViewLookupAlt(this, 2)() }
    }

    inner class HorizontalVideoAndPicAdapter :
        RecyclerView.Adapter<HorizontalVideoAndPicAdapter.ItemViewHolder>() {
        var appCard: BaseAppCard? = null
        /**
         * Every branch inflates without attaching to the parent and sizes the view through
         * applyItemSize before the holder reads its child views.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemViewHolder = when (viewType) {
                1 -> {
                    VideoViewHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_horizontal_video_and_pic,
                            parent, false
                        )
                            .also { applyItemSize(it) }
                    )
                }

                3 -> {
                    VideoViewHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_horizontal_video_and_pic_round_btn,
                            parent, false
                        )
                            .also { applyItemSize(it) }
                    )
                }

                4 -> {
                    VideoViewHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_horizontal_video_and_pic_sdkads,
                            parent, false
                        )
                            .also { applyItemSize(it) }
                    )
                }

                else -> {
                    SdkAdViewHolder(
                        LayoutInflater.from(context).inflate(
                            R.layout.item_horizontal_video_and_pic_sdkads,
                            parent, false
                        )
                            .also { applyItemSize(it) }
                    )
                }
            }
            return itemViewHolder
        }

        /**
         * Page width is the screen width minus the two dimens, and the root's height is half that
         * width plus a third dimen. For example, on a 1080 px screen where the dimens resolve to
         * 30, 72 and 168 px, the width is 978 and the height is 489 + 168 = 657.
         */
        fun applyItemSize(itemView: View?) {
            val screenWidth = context.resources.displayMetrics.widthPixels
            val itemWidth = screenWidth -
                    DimensionUtils.dimenResToPx(R.dimen.aegon_dp_10, context) - DimensionUtils.dimenResToPx(R.dimen.aegon_dp_24, context)
            itemView?.layoutParams?.width = itemWidth
            if (itemView != null) {
                // findViewById here assumes every inflated layout contains this root id. It is
                // non-null typed, so a layout without it would fail at this line.
                val rootView: View = itemView.findViewById(R.id.iv_item_horizontal_video_and_pic_all_root)
                rootView.layoutParams?.height =
                    itemWidth / 2 + DimensionUtils.dimenResToPx(R.dimen.aegon_dp_56, itemView.context)
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // appInfo becomes null when there is no card or no card data, and the page is then
            // left unbound.
            val appInfo = if (appCard != null && appCard!!.data != null) {
                appCard?.data?.data?.get(position)
            } else {
                LOGGER.info("appCard is null.")
                null
            }

            if (appInfo == null) {
                LOGGER.info("videoListRecyclerview onBindViewHolder data empty")
            } else {
                holder.bindData(position, appInfo)
                // This statistics and download-button block runs only when the holder has a
                // download button and the card has data. return@let leaves just this block.
                appCard?.let {
                    val context: Context = this@HorizontalVideoAndPicRecyclerView.context
                    val appCardData = it.data
                    val downloadButton = holder.downloadButton ?: return@let
                    if (appCardData == null) {
                        return@let
                    }
                    val dtStatInfo = DTStatInfo(DatongTracker.getPageStatInfo(context))
                    // The scene is chosen by precedence: a non-zero reportScene on the card wins.
                    // Otherwise an AppDetailActivity context gets the fixed 6008, and any other
                    // BaseActivity supplies its own scene. In all remaining cases the value from
                    // the page stat info stays.
                    if (appCardData.reportScene != 0L) {
                        dtStatInfo.scene = appCardData.reportScene
                    } else if (context is AppDetailActivity) {
                        dtStatInfo.scene = 6008
                    } else if (context is BaseActivity) {
                        dtStatInfo.scene = context.getScene()
                    }
                    dtStatInfo.modelType = it.modelType
                    dtStatInfo.moduleName = it.moduleName
                    // Both positions are reported 1-based as strings. For example, a card at
                    // position 0 with the item at index 2 gives "1" and "3".
                    dtStatInfo.position = (it.position + 1).toString()
                    dtStatInfo.smallPosition = (position + 1).toString()
                    dtStatInfo.recommendId = appCardData.getAppRecommendId(position)
                    dtStatInfo.adType = AppCardHelper.getAdType(position, it)
                    // An appId that does not parse as a Long is reported as 0.
                    dtStatInfo.packageId = appInfo.appId.toLongOrNull() ?: 0L
                    DownloadButton.showInstallLabel(context, appInfo)
                    downloadButton.bind(context, DownloadButton.DownloadButtonState.NORMAL, appInfo, null)
                    downloadButton.dtStatInfo = dtStatInfo
                    downloadButton.refreshTheme()
                    val textView = downloadButton.textView
                    if (textView != null) {
                        val leftRightPadding = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, context)
                        textView.setPadding(leftRightPadding, 0, leftRightPadding, 0)
                    }

                    // These calls come after bind, refreshTheme and the padding change, so the
                    // width and text size are worked out from the button as those steps left it.
                    downloadButton.layoutParams.width = DownloadButton.getViewWidth(downloadButton).toInt()
                    downloadButton.setTextSize(
                        DownloadButton.getTextWidth(context, downloadButton, downloadButton.text.toString())
                    )
                }
                // This is a separate let, so bindCard still runs for holders without a download
                // button, which the early return above skips.
                appCard?.let {
                    AppCardHelper.bindCard(position, holder.itemView, appInfo, it)
                }
            }
            // This is called for every bound position, including ones whose data was missing.
            ClickTracker.TrackerInstance.instance.onBindViewHolder(holder, position, getItemId(position))
        }

        override fun getItemViewType(position: Int): Int {
            // Every position gets the same view type, decided only by the card's type string.
            val cardType = appCard?.data?.type
            // 3: round button layout, 1: default layout
            return when (cardType) {
                "horizontal_video_and_pic_round_btn_card" -> 3
                else -> 1
            }
        }

        override fun getItemCount(): Int {
            // Returns 0 when the card, its data or its list is absent, so an empty or unset card
            // shows no pages.
            return appCard?.data?.data?.size ?: 0
        }

        inner class SdkAdViewHolder(itemView: View) : ItemViewHolder(itemView) {
            private val adContainer =
                itemView.findViewById<FrameLayout>(R.id.sdk_view_container)

            @SuppressLint("ResourceAsColor")
            override fun bindData(position: Int, appInfo: AppDetailInfoProtos.AppDetailInfo) {
                // The container is cleared on each bind, so a reused holder starts without earlier
                // child views.
                adContainer.removeAllViews()
                val sdkCardInfo: MutableMap<String, String> = HashMap<String, String>()
            }
        }

        inner class VideoViewHolder(itemView: View) :
            ItemViewHolder(itemView), VideoPlayable, AudioController.VideoPlayerListener {
            private val cardView: CardView = itemView.findViewById(R.id.iv_item_horizontal_video_and_pic_all_root)
            private val bgImage: ImageView = itemView.findViewById(R.id.iv_item_horizontal_video_and_pic_bg)
            private val videoLayout: FrameLayout = itemView.findViewById(R.id.mv_item_horizontal_video_layout)
            private val videoPlayerView: AudioController = itemView.findViewById(R.id.video_play_root_view)
            private val muteButton: AppCompatImageView = itemView.findViewById(R.id.mv_item_horizontal_video_mute)
            private val appIconView: AppIconView = itemView.findViewById(R.id.aiv_item_horizontal_video_and_pic_icon)
            private val nameText: TextView = itemView.findViewById(R.id.tv_item_horizontal_video_and_pic_name)
            private val scoreIcon: AppCompatImageView = itemView.findViewById(R.id.tv_item_horizontal_video_and_pic_score_icon)
            private val scoreText: TextView = itemView.findViewById(R.id.tv_item_horizontal_video_and_pic_score)
            private val descText: TextView = itemView.findViewById(R.id.tv_item_horizontal_video_and_pic_desc)
            var hasPlayed = false

            /**
             * The holder registers itself as the player's listener. afterClick is set to an empty
             * lambda, so a tap on the player triggers nothing further here.
             */
            init {
                videoPlayerView.scaleMode = ImageView.ScaleType.CENTER_CROP
                videoPlayerView.playerListener = this
                videoPlayerView.afterClick = { }
            }

            /**
             * The item counts as having a video only when videoSource's b, read as a String, is
             * non-null and non-empty.
             */
            private fun hasVideo(bannerInfo: AppBannerInfo?): Boolean {
                val videoUrl = bannerInfo?.videoSource?.b as String?
                return !videoUrl.isNullOrEmpty()
            }

            override fun bindData(position: Int, appInfo: AppDetailInfoProtos.AppDetailInfo) {
                val mCoverPlaceHolder = ImageLoader.sizedRequestOptions(R.drawable.default_special_app_icon)
                // The cover is loaded only when banner, original and url are all non-null, with
                // the placeholder shown while it loads.
                appInfo.banner?.also { bannerInfo ->
                    bannerInfo.original?.also {
                        it.url?.also {
                            ImageLoader.loadWithOptions(context, it, bgImage, mCoverPlaceHolder)
                        }
                    }
                }
                appIconView.loadAppDetailIcon(appInfo, true)
                nameText.text = appInfo.title
                // A score of exactly 0.0 hides both score views. Any other score is shown with one
                // decimal in the app's locale; for example, 4.26 shows as "4.3", with the decimal
                // separator following that locale.
                val hideScore = appInfo.commentScore == 0.0
                if (!hideScore) {
                    scoreIcon.visibility = View.VISIBLE
                    scoreText.visibility = View.VISIBLE
                    scoreText.text = String.format(SettingsManager.getAppLocale(), "%.1f", appInfo.commentScore)
                } else {
                    scoreIcon.visibility = View.GONE
                    scoreText.visibility = View.GONE
                }
                appInfo.descriptionShort?.also {
                    descText.text = it
                }
                val bannerInfo = AppBannerInfo.Factory.from(appInfo)
                // Falls back to an empty recommendId when the card or its data is missing.
                val recommendId = this@HorizontalVideoAndPicAdapter.appCard?.data?.getAppRecommendId(position) ?: ""
                // hasPlayed is reset on the no-video path, so a recycled holder does not carry the
                // previous item's value.
                if (!hasVideo(bannerInfo)) {
                    videoLayout.visibility = View.GONE
                    hasPlayed = false
                } else {
                    // The video starts muted and without autoplay. Playback is started later
                    // through tryAutoPlay.
                    videoPlayerView.autoPlay = false
                    videoPlayerView.mediaInfo = bannerInfo
                    videoPlayerView.mute = true
                    videoLayout.visibility = View.VISIBLE
                    val videoUrl = bannerInfo.videoSource?.b as String?
                    if (videoUrl.isNullOrEmpty()) {
                        muteButton.visibility = View.GONE
                    } else {
                        muteButton.visibility = View.VISIBLE
                        muteButton.setImageResource(R.drawable.volume_off_png)
                        // Each tap toggles mute and swaps the icon to match: volume_on while sound
                        // plays, volume_off while muted.
                        muteButton.setOnClickListener {
                            if (videoPlayerView.mute) {
                                videoPlayerView.mute = (false)
                                (muteButton as ImageView)?.setImageResource(R.drawable.volume_on_png)
                                if (!hasPlayed) {
                                    videoPlayerView.autoPlay = (false)
                                }
                            } else {
                                videoPlayerView.mute = (true)
                                (muteButton as ImageView)?.setImageResource(R.drawable.volume_off_png)
                            }
                        }
                    }
                }
                // A tap on the page goes to AppCardClickListener with this adapter, the item and
                // its position.
                itemView.setOnClickListener(
                    AppCardClickListener(
                        this@HorizontalVideoAndPicAdapter,
                        appInfo, position
                    )
                )
                // Colors are read again on every bind, so reused holders follow the current
                // night-mode setting. Night mode uses the theme's subtitle_color attribute, and
                // day mode uses the black_60 resource.
                val textColor = if (ThemeUtils.isNightMode(context)) {
                    AttrUtils.getThemeColor(R.attr.subtitle_color, context)
                } else {
                    context.resources.getColor(R.color.black_60)
                }
                scoreText.setTextColor(textColor)
                descText.setTextColor(textColor)
                scoreIcon.setColorFilter(textColor)
                val backgroundColor = if (ThemeUtils.isNightMode(context)) {
                    context.resources.getColor(R.color.window_background_list_night)
                } else {
                    context.resources.getColor(R.color.window_light_background)
                }
                cardView.setCardBackgroundColor(backgroundColor)
            }

            /**
             * Does nothing for items without a video. Otherwise it turns autoplay off and assigns
             * the current media info back to the player.
             */
            override fun pauseVideo() {
                val bannerInfo = videoPlayerView.mediaInfo
                if (!hasVideo(bannerInfo)) {
                    return
                }
                videoPlayerView.autoPlay = (false)
                videoPlayerView.mediaInfo = (bannerInfo)
            }

            override fun isReady(): Boolean {
                return k0_2.c(itemView)
            }

            /**
             * Returns early when there is no video or when ExposureUtils.switchVideoPlay declines
             * for this holder and flag. Only after both checks pass does it change the player's
             * autoPlay.
             */
            fun tryAutoPlay(isSendMsg: Boolean) {
                val videoPlayerView = this.videoPlayerView
                val bannerInfo = videoPlayerView.mediaInfo
                if (!hasVideo(bannerInfo)) {
                    return
                }
                if (!ExposureUtils.switchVideoPlay(this, isSendMsg)) {
                    return
                }
                videoPlayerView.autoPlay = (true)
                videoPlayerView.autoPlay = (false)
            }

            override fun isPlaying(): Boolean {
                return videoPlayerView.isPlaying
            }

            /**
             * Releasing this holder delegates to tryAutoPlay with isSendMsg set to true.
             */
            override fun release() {
                tryAutoPlay(true)
            }
        }

        /**
         * Base holder for every view type. Subclasses override bindData, whose default does
         * nothing.
         */
        open inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This is null when the inflated layout has no view with this id. onBindViewHolder
             * checks for that before touching the button.
             */
            val downloadButton = itemView.findViewById<NewDownloadButton>(R.id.btn_item_horizontal_video_and_pic_download)

            open fun bindData(position: Int, appInfo: AppDetailInfoProtos.AppDetailInfo) =
                Unit
        }

    }

    /** Shows [card]'s apps: the adapter reads them from the card on each bind. */
    fun setData(context: Context, card: BaseAppCard) {
        // The card is read lazily by the adapter, so later changes to its data appear only after
        // another notify.
        videoAdapter.appCard = card
        videoAdapter.notifyDataSetChanged()
    }

    /** Stops the videos of the items on screen (the card is going away). */
    fun release() {
        // Only the currently attached children are visited. Holders that are not VideoViewHolder
        // are skipped by the safe cast.
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? HorizontalVideoAndPicAdapter.VideoViewHolder)?.pauseVideo()
        }
    }

    companion object {
        /**
         * A single logger in the companion is shared by all instances and their adapters.
         */
        private val LOGGER: Logger2 = Logger2("HorizontalVideoAndPicRecyclerViewLog")

        @JvmField
        var instanceCount = 0
    }
}
