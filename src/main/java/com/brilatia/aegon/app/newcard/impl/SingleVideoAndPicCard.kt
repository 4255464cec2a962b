/*
 * A feed card that shows one app as a banner image with an optional muted video, a score, a short
 * description and a download button. createContentView builds SingleVideoAndPicView, gives it the
 * card's CardViewModel and points updateViewFunc at the view's bindContent. bindData fills the
 * model's uiData and then calls updateViewFunc, so createContentView must run before bindData or
 * the lateinit access throws. The view's height is set after the first layout, from the screen
 * width, and onCardDestroyed removes the exposure layout listener.
 */
package com.brilatia.aegon.app.newcard.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.newcard.model.AppCardData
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
import app.detail.AppCardHelper
import app.detail.ExposureUtils
import app.detail.ViewFullExposureHelper
import app.image.ImageLoader
import app.settings.SettingsManager
import logging.Logger2
import app.detailbanner.AppBannerInfo
import app.card.grid.VideoPlayable
import app.card5.BaseAppCard
import app.card5.appCard
import app.card5.CardDef
import card.video.AudioController

@SuppressLint("ViewConstructor")
open class SingleVideoAndPicCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {

    /**
     * Stays null until createContentView runs; bindData passes its download button, so a null view
     * skips that setup.
     */
    var contentView: SingleVideoAndPicView? = null

    /**
     * Snapshot of the card's data and the card's position, read by the view during bindContent.
     */
    data class CardUiState(
        val appCardData: AppCardData,
        val position: Int
    ) {
        override fun toString(): String {
            return "SingleVideoAndPicCardUiState(appCardData=$appCardData, position=$position)"
        }
    }

    /**
     * One instance is shared by the card and its view; both lateinit fields throw if read before
     * bindData and createContentView have set them.
     */
    inner class CardViewModel {

        lateinit var uiData: CardUiState

        lateinit var updateViewFunc: () -> Unit

        /**
         * The card shows only the first element; an empty list or a different element type throws
         * here.
         */
        fun getAppInfo(): AppDetailInfoProtos.AppDetailInfo {
            return uiData.appCardData.data[0] as AppDetailInfoProtos.AppDetailInfo
        }
    }

    var contentViewModel = CardViewModel()

    /**
     * Final so subclasses cannot drop the removal of the exposure helper's layout listener.
     */
    final override fun onCardDestroyed() {
        contentView?.unregisterExposure()
    }

    companion object {
        @JvmField
        val LOG = Logger2("SingleVideoAndPicCardLog")
    }

    /**
     * Subclasses may supply another layout, but it must contain every id the view looks up.
     */
    open fun getItemLayoutResId(): Int = R.layout.item_horizontal_video_and_pic

    /**
     * Height is half the width inside the 10dp side margins plus the 56dp dimension; e.g. a 1080
     * px screen with a 30 px margin gives 1020 px, so 510 px plus the 56dp value.
     */
    fun updateRootHeight(itemRoot: View) {
        val displayMetrics = context.resources.displayMetrics
        val widthPixels = displayMetrics.widthPixels - DimensionUtils.dimenResToPx(R.dimen.aegon_dp_10, context) * 2
        itemRoot.findViewById<View>(R.id.iv_item_horizontal_video_and_pic_all_root).apply {
            // If layoutParams is still null, the height is left unchanged and only a layout pass
            // is requested.
            layoutParams?.let {
                it.height = widthPixels / 2 + DimensionUtils.dimenResToPx(R.dimen.aegon_dp_56, this@SingleVideoAndPicCard.context)
            }
            // createContentView sets the height after the card's first layout, so it asks for another.
            requestLayout()
        }
    }

    override fun bindData(data: AppCardData) {
        val appItemsSize = data.data.size
        super.bindData(data)
        contentViewModel.apply {
            // uiData takes the position read after super.bindData has run.
            uiData = CardUiState(
                appCardData = data,
                position = position
            )
            // Redraws the view at once through bindContent.
            updateViewFunc()
        }
        val rootItem = rootView.findViewById<View>(R.id.iv_item_horizontal_video_and_pic_all_root)
        appCard?.let {
            // Index 0 matches the single app this card shows.
            AppCardHelper.bindCard(0, rootItem, contentViewModel.getAppInfo(), it)
        }
        // A null data or button makes bindDownloadButton return without doing anything.
        bindDownloadButton(context, contentView?.downloadBtn, contentViewModel.getAppInfo(), this.data)
    }

    final override fun createHeaderView(parent: RecyclerView.RecycledViewPool?): View? = null

    override fun createContentView(parent: RecyclerView.RecycledViewPool?): View {
        val newView = SingleVideoAndPicView(context, getItemLayoutResId()).apply {
            // Hands over the same model instance, so the card's later uiData writes are what
            // bindContent reads.
            contentViewModel = this@SingleVideoAndPicCard.contentViewModel.apply {
                updateViewFunc = { bindContent() }
            }
        }.also { contentView = it }
        val paddingHorizontal = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_10, context)
        val paddingVertical = DimensionUtils.dimenResToPx(R.dimen.aegon_dp_3, context)
        contentView!!.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        // Posted so it runs after the view has been measured; the null check covers a view that
        // was cleared in between.
        contentView!!.post {
            contentView?.let { updateRootHeight(it) }
        }
        return contentView!!
    }


    private fun bindDownloadButton(context: Context, button: NewDownloadButton?, appInfo: AppDetailInfoProtos.AppDetailInfo?, data: AppCardData?) {
        // Any missing input leaves the button untouched.
        if (button == null || appInfo == null || data == null) return
        // Captured outside apply because, inside it, position refers to the DTStatInfo field, not
        // to the card.
        val itemPosition: Int = position
        val statInfo = DTStatInfo(DatongTracker.getPageInfo(context)).apply {
            // A non-zero report scene from the data wins, then the fixed value for the detail
            // screen, then the activity's own scene; otherwise the default from DTStatInfo stays.
            scene = when {
                data.reportScene != 0L -> data.reportScene
                context is AppDetailActivity -> 6008L
                context is BaseActivity -> context.getScene()
                else -> this.scene
            }
            modelType = modelType
            moduleName = moduleName
            position = "${position + 1}"
            smallPosition = "${itemPosition + 1}"
            recommendId = data.getAppRecommendId(itemPosition)
            adType = AppCardHelper.getAdType(0, this@SingleVideoAndPicCard)
            // An appId that is not numeric is reported as 0.
            packageId = appInfo.appId.toLongOrNull() ?: 0L
        }
        DownloadButton.showInstallLabel(context, appInfo)
        button.bind(context, DownloadButton.DownloadButtonState.NORMAL, appInfo, null)
        button.dtStatInfo = statInfo
        button.isNewTask = data.isAd(0)
        button.sourceType = data.getAppAdType(0)
        button.refreshTheme()
        // The width comes from DownloadButton, not from the layout file.
        button.layoutParams.width = DownloadButton.getButtonWidth().toInt()
        button.textView?.let {
            it.setPadding(
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, this.context),
                0,
                DimensionUtils.dimenResToPx(R.dimen.aegon_dp_4, this.context),
                0
            )
        }
        // Runs after bind so the measured text is the label the bind just set.
        button.setTextSize(DownloadButton.measureTextWidth(context, button.text.toString()))
    }

    /**
     * Inner so it can read the card's position and appCard while binding.
     */
    inner class SingleVideoAndPicView @JvmOverloads constructor(
        context: Context,
        layoutResId: Int,
    ): FrameLayout(context), VideoPlayable, AudioController.VideoPlayerListener  {

        lateinit var contentViewModel: CardViewModel

        @JvmField var hasVideo: Boolean = false

        /**
         * These lazy lookups must first run after View.inflate in init; otherwise they return
         * null.
         */
        private val appCardView: CardView by lazy { findViewById(R.id.iv_item_horizontal_video_and_pic_all_root) }

        private val aboveBg: ImageView by lazy { findViewById(R.id.image_above_bg) }

        private val appVideoLayout: FrameLayout by lazy { findViewById(R.id.iv_item_horizontal_video_and_pic_options_video_layout) }

        private val appVideo: AudioController by lazy { findViewById(R.id.iv_item_horizontal_video_and_pic_options_video) }

        private val appVideoMute: AppCompatImageView by lazy { findViewById(R.id.btn_horizontal_gv_activity_mute) }

        private val appIcon: AppIconView by lazy { findViewById(R.id.image_app) }

        private val appName: TextView by lazy { findViewById(R.id.tv_item_horizontal_video_and_pic_options_item_app_name) }

        private val appScoreIcon: AppCompatImageView by lazy { findViewById(R.id.icon_app_score) }

        private val appScore: TextView by lazy { findViewById(R.id.app_score_tv) }

        private val appShortDesc: TextView by lazy { findViewById(R.id.app_short_desc_tv) }

        val downloadBtn: NewDownloadButton by lazy { findViewById(R.id.btn_download) }

        @get:JvmName("appInfoValue")
        lateinit var appInfo: AppDetailInfoProtos.AppDetailInfo


        /**
         * Assigned in init, after inflation, so the helper watches a filled view.
         */
        var viewFullExposureUtils: ViewFullExposureHelper

        init {
            View.inflate(context, layoutResId, this)
            // The layout is also the horizontal list's item: this card shows its own app row in
            // place of the item's.
            findViewById<View>(R.id.ll_item_horizontal_video_and_pic_info)?.visibility = View.GONE
            findViewById<View>(R.id.ll_item_horizontal_video_and_pic_options_info)?.visibility = View.VISIBLE
            // Routes the player's callbacks to this view.
            appVideo.playerListener = this
            viewFullExposureUtils = ViewFullExposureHelper(this@SingleVideoAndPicView) {
                appVideo
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindContent() {
            val uiData = contentViewModel.uiData
            appInfo = contentViewModel.getAppInfo()
            val adId = uiData.appCardData.getAppAdPlacementId(uiData.position)
            // The banner image is loaded only when the URL exists.
            appInfo.banner?.original?.url?.let {
                val options = ImageLoader.roundedRequestOptions(R.drawable.default_special_app_icon)
                ImageLoader.loadWithOptions(context, it, aboveBg, options)
            }
            appIcon.loadAppDetailIcon(appInfo, true)
            appName.text = appInfo.title
            appInfo.let {
                // A score of 0.0 counts as no score and hides both the icon and the text; 4.25
                // shows as "4.3", with the decimal separator of the app's locale.
                if (it.commentScore != 0.0){
                    appScoreIcon.visibility = View.VISIBLE
                    appScoreIcon.setColorFilter(AttrUtils.getThemeColor(R.attr.subtitle_color, context))
                    appScore.visibility = View.VISIBLE
                    appScore.text = String.format(SettingsManager.getAppLocale(), "%.1f", it.commentScore)
                } else {
                    appScoreIcon.visibility = View.GONE
                    appScore.visibility = View.GONE
                }
                // A null short description leaves the text that is already shown.
                if (it.descriptionShort!= null){
                    appShortDesc.text = it.descriptionShort
                }
            }
            val appBannerInfo = AppBannerInfo.from(appInfo)
            val recommendId = appCard?.data?.getAppRecommendId(position) ?: ""
            // With a video, it starts muted with autoplay off, and a click does nothing extra.
            if (appBannerInfo.hasVideoUrl()) {
                appVideo.autoPlay = false
                appVideo.mediaInfo = appBannerInfo
                appVideo.mute = true
                appVideo.afterClick = { }
                appVideoLayout.visibility = View.VISIBLE
                with(appVideoMute) {
                    if ((appBannerInfo?.videoSource?.b as String?).isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        // The volume-off icon matches mute = true set above;
                        // MuteToggleClickListener gets both the player and this button.
                        setImageResource(R.drawable.volume_off_png)
                        setOnClickListener(MuteToggleClickListener(this@SingleVideoAndPicView, appVideo, this))
                    }
                }
            } else {
                appVideoLayout.visibility = View.GONE
                hasVideo = false
            }
            val colorSubTitleSecondaryText: Int
            // Night mode takes the subtitle colour from the theme; day mode uses fixed colours,
            // and each picks a matching card background.
            val colorBackground: Int = if (ThemeUtils.isNightMode(context)) {
                colorSubTitleSecondaryText = AttrUtils.getThemeColor(R.attr.subtitle_color, context)
                context.resources.getColor(R.color.window_background_list_night)
            } else {
                colorSubTitleSecondaryText = context.resources.getColor(R.color.black_60)
                context.resources.getColor(R.color.window_light_background)
            }
            appScore.setTextColor(colorSubTitleSecondaryText)
            appShortDesc.setTextColor(colorSubTitleSecondaryText)
            // Replaces the tint set on the score icon earlier in this method.
            appScoreIcon.setColorFilter(colorSubTitleSecondaryText)
            appCardView.setCardBackgroundColor(colorBackground)
        }


        /**
         * True only when that source field is a non-empty String; a null receiver gives false.
         */
        private fun AppBannerInfo?.hasVideoUrl(): Boolean = (this?.videoSource?.b as String?)?.isNotEmpty() == true

        override fun isReady(): Boolean {
            return k0_2.c(this)
        }

        override fun isPlaying(): Boolean {
            return false
        }

        override fun release() {
            tryAutoPlay(hasFocus = true)
        }

        /**
         * Works only with a video URL; it turns autoplay off and assigns the same mediaInfo back
         * to the player.
         */
        override fun pauseVideo() {
            if (appVideo.mediaInfo.hasVideoUrl()) {
                appVideo.autoPlay = false
                appVideo.mediaInfo = appVideo.mediaInfo
            }
        }

        /**
         * Acts only when the player has a video URL and ExposureUtils.switchVideoPlay returns true
         * for this view.
         */
        fun tryAutoPlay(hasFocus: Boolean) {
            if (appVideo.mediaInfo.hasVideoUrl()) {
                val dispatch: Boolean = ExposureUtils.switchVideoPlay(this, hasFocus)
                if (dispatch) {
                    appVideo.autoPlay = true
                    appVideo.autoPlay = false
                }
            }
        }

        /**
         * Removes the layout listener the exposure helper added to its view; onCardDestroyed calls
         * this.
         */
        fun unregisterExposure() {
            viewFullExposureUtils.view.viewTreeObserver.removeOnGlobalLayoutListener(viewFullExposureUtils.layoutListener)
        }
    }
}
