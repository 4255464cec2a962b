/*
 * Builds a discovery card that shows one app over a cover image, with an optional rank badge, an
 * optional top-up link, a rating, a download count, a tag line and a themed download button.
 * createContentView inflates the layout from getLayoutResId into cardRootView and then calls
 * onViewInflated. Every lazy view lookup below reads cardRootView, so none of them may be touched
 * before that inflation. bindData tags the root for tracking, lets the base class bind, checks
 * hasAppInfo, and only then calls bindCardContent, which fills each section from the first entries
 * of the card data. Subclasses supply the cover URL and the app-info check, and may change the
 * layout, the background element id and the inflation hook.
 */
package app.card2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.card.header.ContextBinder
import app.card5.BaseAppCard
import app.card5.appCard
import app.card5.CardDef
import app.clean.DefaultValues
import app.clean.ViewUtils.hideView
import ui.ViewUtils
import app.config4.convertOpenConfig
import app.detail.AppCardHelper
import app.download.DownloadButtonStyle
import app.download.DownloadState
import graphics.ColorUtils
import app.image.ImageLoader
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.download.DownloadButton
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.statistics.datong.element.DTStatInfo
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.common.views.downloadbutton.CommunityDownloadButton
import com.community.common.views.downloadbutton.DownloadButtonStateMap
import com.google.android.gms.measurement.internal.z0_2

/**
 * Subclasses must implement getCoverUrl and hasAppInfo. createContentView and createHeaderView are
 * final, so layout changes go through getLayoutResId and onViewInflated instead.
 */
abstract class DiscoverVideoPicBaseCard(
    context: Context,
    cardDef: CardDef
) : BaseAppCard(context, cardDef) {
    /**
     * Assigned only in createContentView. Reading it, or any lazy view derived from it, before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var cardRootView: View
    /**
     * Each lazy lookup runs once, on first access, and the found view is cached from then on.
     * These first three are not private, so subclasses can use them.
     */
    val videoRoot by lazy {
        cardRootView.findViewById<CardView>(
            R.id.video_root
        )
    }
    val videoRootFl by lazy {
        cardRootView.findViewById<FrameLayout>(
            R.id.video_root_fl
        )
    }
    /**
     * Target of the cover image. bindCardContent loads the cover into it, tags it for tracking
     * under getBgRid, and makes it open the app detail page.
     */
    val videoBgIv by lazy {
        cardRootView.findViewById<ImageView>(
            R.id.video_bg_iv
        )
    }
    /**
     * Shown only when the first rank entry has a rank above zero. When the rank link converts, a
     * click on it opens that link.
     */
    private val rankNumberTv by lazy {
        cardRootView.findViewById<TextView>(
            R.id.rank_number_tv
        )
    }
    /**
     * Hidden when the first rank entry has an empty title. It carries the rank tracking params and
     * is the element whose click openRankConfig reports.
     */
    private val rankDescContainerLl by lazy {
        cardRootView.findViewById<LinearLayout>(
            R.id.rank_desc_container_ll
        )
    }
    private val rankDescTv by lazy {
        cardRootView.findViewById<TextView>(
            R.id.rank_desc_tv
        )
    }
    /**
     * Shown only when the first top-up entry has an openConfig with a non-empty title.
     */
    private val topUpDescTv by lazy {
        cardRootView.findViewById<TextView>(
            R.id.top_up_desc_tv
        )
    }
    private val appIconAiv by lazy { cardRootView.findViewById<AppIconView>(R.id.app_icon_aiv) }
    private val appNameTv by lazy { cardRootView.findViewById<TextView>(R.id.app_name_tv) }
    private val appScoreTv by lazy { cardRootView.findViewById<TextView>(R.id.app_score_tv) }
    private val appScoreIvStart by lazy { cardRootView.findViewById<ImageView>(R.id.app_score_iv_start) }
    private val appDownloadNubTv by lazy { cardRootView.findViewById<TextView>(R.id.app_download_nub_tv) }
    private val appCategoryNubTv by lazy { cardRootView.findViewById<TextView>(R.id.app_category_nub_tv) }
    /**
     * Styled per download state in bindCardContent through the three DownloadButtonStateMap
     * tables.
     */
    private val downloadBtn by lazy { cardRootView.findViewById<CommunityDownloadButton>(R.id.download_btn) }

    /**
     * An overriding layout needs every id that the lazy lookups above use and that bindCardContent
     * touches; otherwise findViewById yields null for them.
     */
    open fun getLayoutResId(): Int {
        return R.layout.cms_item_discover_video_card
    }

    /**
     * Called right after inflation, once cardRootView is assigned, so overrides can already read
     * the lazy views.
     */
    open fun onViewInflated() {}

    /**
     * Opens the app detail page for the first bound app and passes the progress and video id as
     * string extras in a Bundle. It returns early when no data or list is bound.
     */
    open fun reportVideoProgress(progress: Float?, videoId: String?) {
        val appInfo = data?.data?.first() ?: return
        // Both keys are always present, so the Bundle branch is the one taken. The float is
        // written in its string form, so 0.5f becomes "0.5".
        val extras = mutableMapOf("video_progress" to "$progress", "video_id" to videoId)
        val bundle = if (extras.isNotEmpty()) {
            Bundle().apply { for (key in extras.keys) putString(key, extras[key]) }
        } else {
            null
        }
        AppNavigator.openAppDetail(
            context,
            SimpleDisplayInfo.fromAppDetailInfo(appInfo),
            null,
            bundle
        )
    }

    /**
     * Fills the card in a fixed order: rank, top-up, app content, download button, then the cover
     * and the click handlers. Each optional section is either made visible with new values or has
     * hideView called on it, so a rebind does not keep the previous section content.
     */
    open fun bindCardContent(data: AppCardData) {
        // Bind Rank
        val rankingInfo = data.rankCommons
        // Only the first rank entry is used; any later entries are ignored.
        if (rankingInfo != null && rankingInfo.isNotEmpty() && rankingInfo.first() != null) {
            val rankCommon = rankingInfo.first()
            z0_2.b(TAG, "data: ${
                if (rankCommon == null) "RankCommon is null" else "RankCommon- rank: ${rankCommon!!.rank}, rank_area: ${rankCommon!!.title}"
            }")
            // For example, rank 3 shows "3", while a rank of 0 or below sets the number to GONE.
            if (rankCommon!!.rank > 0) {
                rankNumberTv.visibility = View.VISIBLE
                rankNumberTv.text = "${rankCommon!!.rank}"
            } else {
                rankNumberTv.visibility = View.GONE
            }
            // TextUtils.isEmpty treats null and "" the same, so both hide the description
            // container.
            if (TextUtils.isEmpty(rankCommon!!.title)) {
                rankDescContainerLl.hideView()
            } else {
                rankDescContainerLl.visibility = View.VISIBLE
                rankDescTv.text = rankCommon!!.title
            }

            z0_2.b(TAG, "bindRankReport: 上报 Rank数据 $position")
            // Attaches the first entry's rank and title as tracking params to the container under
            // the element id "tag". openRankConfig later reports its click on this same element.
            DatongTracker.setElementParams(
                rankDescContainerLl,
                "tag",
                buildMap<String, Any?> { put("rank", rankingInfo.first()!!.rank); put("rank_area", rankingInfo.first()!!.title); },
                false,
            )

            // Both the container and the number open the same converted config. Listeners are set
            // only when convertOpenConfig returns non-null.
            val rankOpenConfig = rankingInfo.first()?.openConfig
            if (rankOpenConfig == null) {
                z0_2.b(TAG, "rank open config is null.")
            } else {
                val oldRankOpenConfig = rankOpenConfig.convertOpenConfig()
                if (oldRankOpenConfig == null) {
                    z0_2.b(TAG, "rank old open config is null.")
                } else {
                    rankDescContainerLl.setOnClickListener {
                        openRankConfig(oldRankOpenConfig)
                    }
                    rankNumberTv.setOnClickListener {
                        openRankConfig(oldRankOpenConfig)
                    }
                }
            }
        } else {
            // With no usable first rank entry, hideView is called on both rank views.
            z0_2.b(TAG, "RankingInfo is null. ")
            rankDescContainerLl.hideView()
            rankNumberTv.hideView()
        }
        // Bind Top Up
        val topUpInfo = data.topUpInfos
        // Requires a first entry whose openConfig is non-null and has a non-empty title. That
        // title, not desc, becomes the visible label.
        if (topUpInfo != null && topUpInfo.isNotEmpty() && topUpInfo.first() != null && topUpInfo.first()!!.openConfig != null && !topUpInfo.first()!!.openConfig.title.isNullOrEmpty()) {
            z0_2.b(TAG, "data: ${
                topUpInfo.first().let { it?.let { "TopUpInfo- url: ${it.openConfig}, desc: ${it.desc}" } ?: "TopUpInfo is null" }
            }")
            topUpDescTv.visibility = View.VISIBLE
            topUpDescTv.text = topUpInfo.first()!!.openConfig.title

            val openConfig = data.topUpInfos?.first()?.openConfig
            if (openConfig == null) {
                z0_2.b(TAG, "rank open config is null.")
            } else {
                val oldTopUpOpenConfig = openConfig.convertOpenConfig()
                if (oldTopUpOpenConfig == null) {
                    z0_2.b(TAG, "rank old open config is null.")
                } else {
                    // Unlike the rank link, this click navigates directly, without a click report
                    // first.
                    topUpDescTv.setOnClickListener { AppNavigator.openOpenConfig(context, oldTopUpOpenConfig) }
                }
            }
        } else {
            z0_2.b(TAG, "TopUpInfo is null. ")
            topUpDescTv.hideView()
        }
        // Bind Content
        val appInfo = data.data.first()
        appIconAiv.loadAppDetailIcon(appInfo, true)
        appNameTv.text = appInfo.label
        appDownloadNubTv.text = DownloadCountFormatter.formatDownloadCount(data.data[0].downloadCount)
        // The score text and the star icon are shown or set to GONE together.
        if (appInfo.isShowCommentScore) {
            appScoreTv.visibility = View.VISIBLE
            appScoreIvStart.visibility = View.VISIBLE
            appScoreTv.text = "${appInfo.commentScore}"
        } else {
            appScoreTv.visibility = View.GONE
            appScoreIvStart.visibility = View.GONE
        }
        // One tag gives its trimmed name. Several tags are joined with " · ", so " Puzzle" and
        // "Casual " give "Puzzle · Casual". With no tags the string stays empty, and hideView is
        // then called on the view.
        var categoryNubStr = ""
        if (!data.data.first().tags.isNullOrEmpty()) {
            if (data.data.first() != null && data.data.first().tags.size == 1) {
                categoryNubStr = data.data.first().tags.first()?.name?.trim() ?: ""
            } else {
                data.data.first().tags.forEachIndexed { index, info ->
                    categoryNubStr += if (index == data.data.first().tags.size - 1) {
                        info.name.trim()
                    } else {
                        info.name.trim() + " · "
                    }
                }
            }
        }
        if (categoryNubStr.isEmpty()) {
            appCategoryNubTv.hideView()
        } else {
            appCategoryNubTv.visibility = View.VISIBLE
            appCategoryNubTv.text = categoryNubStr
        }
        // Bind Download Button
        val appCard = this.appCard!!
        appInfo?.let { appInfo ->
            appCard.data?.let { con ->
                if (downloadBtn != null) {
                    // Scene priority: a non-zero reportScene wins, then the fixed scene used for
                    // AppDetailActivity, then the hosting BaseActivity's page scene. If none
                    // applies, the scene is whatever the constructor set from getPageStatInfo.
                    var dtStatInfo: DTStatInfo? = DTStatInfo(DatongTracker.getPageStatInfo(context))
                    when {
                        con.reportScene != 0L -> {
                            dtStatInfo!!.scene = con.reportScene
                        }

                        context is AppDetailActivity -> {
                            dtStatInfo!!.scene = 6008L
                        }

                        context is BaseActivity -> {
                            dtStatInfo!!.scene = (context as BaseActivity).getPageScene()
                        }
                    }
                    dtStatInfo!!.modelType = appCard.modelType
                    dtStatInfo.moduleName = appCard.moduleName
                    // Positions are reported 1-based, so card position 0 becomes "1".
                    // smallPosition does the same with this card's own position.
                    dtStatInfo.position = (appCard.position + 1).toString()
                    dtStatInfo.smallPosition = (position + 1).toString()
                    dtStatInfo.recommendId = con.getAppRecommendId(position)
                    dtStatInfo.adType = AppCardHelper.getAdType(position, appCard)
                    // An appId that is not a number falls back to 0.
                    dtStatInfo.packageId = appInfo.appId.toLongOrNull() ?: 0L

                    DownloadButton.showInstallLabel(context, appInfo)
                    downloadBtn.bindDownloadTask(null, appInfo)
                    downloadBtn.dtStatInfo = dtStatInfo

                    // The theme color used below for the text of every state except the first
                    // slots of Default.
                    val color = resources.getColor(R.color.theme_new_color)
                    val backgroundNormalDrawable =
                        ViewUtils.getThemeDrawable(R.drawable.communit_primary_download_button_normal_background, this)
                    // Default is seeded in the constructor with a single Normal drawable and then
                    // put again with three drawables. Downloading, Paused and Loading share
                    // identical drawables, Open has its own background drawable, and every state
                    // uses the same pressed drawable as its third value.
                    val backgrounds = DownloadButtonStateMap(
                        mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to backgroundNormalDrawable))
                    )
                    backgrounds.put(
                        DownloadState.Default,
                        ViewUtils.getThemeDrawable(
                            R.drawable.communit_primary_download_button_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_pressed_background,
                            this
                        )
                    )
                    backgrounds.put(
                        DownloadState.Downloading,
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_pressed_background,
                            this
                        )
                    )
                    backgrounds.put(
                        DownloadState.Paused,
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_pressed_background,
                            this
                        )
                    )
                    backgrounds.put(
                        DownloadState.Loading,
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_downloading_normal_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_pressed_background,
                            this
                        )
                    )
                    backgrounds.put(
                        DownloadState.Open,
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_open_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_open_background,
                            this
                        ),
                        ViewUtils.getThemeDrawable(
                            R.drawable.community_download_button_pressed_background,
                            this
                        )
                    )
                    downloadBtn.setBackgroundDrawables(backgrounds)

                    val progressDrawable = ViewUtils.getThemeDrawable(
                        R.drawable.community_app_detail_download_button_progress,
                        this
                    )
                    // Only a Default/Normal progress drawable is supplied; no other state gets its
                    // own entry.
                    val progressDrawables = DownloadButtonStateMap(
                        mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to progressDrawable))
                    )
                    downloadBtn.setProgressDrawables(progressDrawables)

                    // Default text uses white, then the theme color at alpha 100, then the theme
                    // color. Every other state uses the theme color in all three slots.
                    val textColors = DownloadButtonStateMap(
                        mapOf(DownloadState.Default to mapOf(DownloadButtonStyle.Normal to Color.WHITE))
                    )
                    textColors.put(
                        DownloadState.Default,
                        Color.WHITE,
                        ColorUtils.withAlpha(color, 100),
                        color
                    )
                    textColors.put(
                        DownloadState.Downloading,
                        color,
                        color,
                        color
                    )
                    textColors.put(
                        DownloadState.Paused,
                        color,
                        color,
                        color
                    )
                    textColors.put(
                        DownloadState.Loading,
                        color,
                        color,
                        color
                    )
                    textColors.put(
                        DownloadState.Open,
                        color,
                        color,
                        color
                    )
                    downloadBtn.setTextColor(textColors)
                }
            }
        }
        // Bind BG
        val coverUrl = getCoverUrl(data)
        // An empty cover URL skips the image load entirely.
        if (!TextUtils.isEmpty(coverUrl)) {
            val defaultDrawableId = ThemeUtils.getDefaultImageResId(2, context)
            ImageLoader.loadWithOptions(
                context,
                DefaultValues.valueOrDefault(defaultDrawableId, coverUrl),
                videoBgIv,
                ImageLoader.sizedRequestOptions(defaultDrawableId)
            )
        }

        z0_2.b(TAG, "bindBgImgReport: 上报背景, $this $position")
        // The cover is tracked under the element id from getBgRid, with no extra params.
        DatongTracker.setElementParams(
            videoBgIv, getBgRid(),
            buildMap<String, Any?> {},
            false,
        )

        // The cover and the whole card both open the detail page with no extras, unlike
        // reportVideoProgress.
        videoBgIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openAppDetail()
            }
        })
        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openAppDetail()
            }
        })
    }

    /**
     * Reports the click on the rank container before navigating, so the report uses the params
     * bindCardContent set on that element.
     */
    fun openRankConfig(config: OpenConfigProtos.OpenConfig) {
        DatongTracker.reportClick(rankDescContainerLl, null)
        AppNavigator.openOpenConfig(context, config)
    }

    /**
     * Returns the cover image URL; an empty string makes bindCardContent skip loading the
     * background.
     */
    abstract fun getCoverUrl(data: AppCardData): String

    /**
     * Returns without navigating when no data or list is bound.
     */
    private fun openAppDetail() {
        val appInfo = data?.data?.first() ?: return
        AppNavigator.openAppDetail(
            context,
            SimpleDisplayInfo.fromAppDetailInfo(appInfo),
            null,
            null
        )
    }

    /**
     * Default tracking element id for the cover image; subclasses override it to tag the
     * background differently.
     */
    open fun getBgRid(): String = "picture_view"

    /**
     * The tracking params are set before the base bind and before the hasAppInfo check, so even a
     * card without app info gets its root tagged. package_name is added only when the app list is
     * non-empty.
     */
    override fun bindData(data: AppCardData) {
        DatongTracker.setElementParams(
            cardRootView,
            "app",
            buildMap<String, Any?> {
                if (data.data.isNotEmpty()) {
                    put(
                        "package_name",
                        data.data[0].packageName
                    )
                }
            },
            false,
        )
        super.bindData(data)
        // bindCardContent runs only when hasAppInfo returns true; otherwise binding stops after
        // the error log.
        if (!this.hasAppInfo(data)) {
            AppLogger.e(TAG, "data have no info.")
            return
        }
        bindCardContent(data)
    }

    /**
     * Gate for bindCardContent, which reads data.data.first(). A subclass returning true for an
     * empty list would make that call throw.
     */
    abstract fun hasAppInfo(data: AppCardData): Boolean

    final override fun createContentView(viewHolder: RecyclerView.RecycledViewPool?): View {
        // With a null parent, the attach flag has no effect and the layout root's layout_
        // parameters are not applied. cardRootView is assigned before onViewInflated so the hook
        // can use the lazy views.
        cardRootView = LayoutInflater.from(context).inflate(getLayoutResId(), null, true)
        onViewInflated()
        return cardRootView
    }

    final override fun createHeaderView(viewHolder: RecyclerView.RecycledViewPool?): View {
        // The header is a ContextBinder with its "more" control hidden.
        return ContextBinder(context).apply { hideMore() }
    }

    companion object {
        private const val TAG = "DiscoverVideoPicBaseBardLog"
    }
}
