/*
 * Renders a single game-mod app card: icon, label, download count with a referrer name, a mod
 * feature label and a themed download button, plus view tracking. Each view property is a lazy
 * whose function object runs on first access, and the result is cast to the view type. bindData
 * reads data.data[0] and the first entry of the config's "appOpenConfig" list. Any error during
 * binding is caught and printed, so a card can be left partly bound. The companion's click
 * handlers run their action between ClickTracker beforeClick and afterClick calls.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.OpenConfigProtos.OpenConfig
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.card.header.AppCardHeader
import app.card.ViewFinder
import app.card.ButtonLazyInit
import app.card.IncompatibleUpdateTask
import app.card.PageViewLazyGetter
import app.card.PointLabelInitializer
import app.card.ViewCreator
import app.card.ViewLookup3
import logging.AppLogConfig
import tracking.ClickTracker

class GameModCard2(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    companion object {
        init {
            AppLogConfig.tag
        }

        /**
         * Opens the first open config with the application context, and does nothing when there is
         * none. The tracker calls bracket the click either way.
         */
        @JvmStatic
        fun onOpenConfigClick(data: AppCardData, card: GameModCard2, view: View) {
            val tracker = ClickTracker.Holder.instance
            tracker.beforeClick(view)
            if (data.getAppOpenConfig(0) != null) {
                val appOpenConfig = data.getAppOpenConfig(0)!!
                val url = data.getAppOpenConfig(0)!!.url
                card.downloadButton
                appOpenConfig.url = url
                AppNavigator.openOpenConfig(CommunityApplicationLike.getContext(), data.getAppOpenConfig(0))
            }
            tracker.afterClick(view)
        }

        /**
         * performClick runs the download button's own click listener, so this path shares that
         * button's behaviour.
         */
        @JvmStatic
        fun onDownloadButtonClick(card: GameModCard2, view: View) {
            val tracker = ClickTracker.Holder.instance
            tracker.beforeClick(view)
            card.downloadButton.performClick()
            tracker.afterClick(view)
        }
    }

    /**
     * A view of the wrong type fails here with ClassCastException on first access, not when the
     * card is created.
     */
    private val iconViewLazy = lazy(ViewFinder(this, 2))
    private val iconView: AppIconView
        get() = iconViewLazy.value as AppIconView

    private val appNameLazy = lazy(ViewCreator(this, 2))
    private val appName: TextView
        get() = appNameLazy.value as TextView

    private val downloadIconLazy = lazy(ViewLookup3(this, 2))
    private val downloadIcon: ImageView
        get() = downloadIconLazy.value as ImageView

    private val downloadButtonLazy = lazy(ButtonLazyInit(this, 2))
    private val downloadButton: TextView
        get() = downloadButtonLazy.value as TextView

    //mod 标签
    private val modInfoLazy = lazy(PointLabelInitializer(this, 2))
    private val modInfo: TextView
        get() = modInfoLazy.value as TextView

    //下载数量
    private val downloadNumberLazy = lazy(IncompatibleUpdateTask(this, 3))
    private val downloadNumber: TextView
        get() = downloadNumberLazy.value as TextView

    private val externalSignLazy = lazy(PageViewLazyGetter(this, 2))
    private val externalSign: View
        get() = externalSignLazy.value as View

    //埋点部分
    private fun setReport(data: AppCardData) {
        val item = data.data[0] as AppDetailInfo
        val params = mutableMapOf<String, Any?>(
            "package_name" to item.packageName,
            "small_position" to 1
        )
        // Both views are reported with the same package_name and a fixed small_position of 1,
        // since only the first app is shown.
        DatongTracker.trackView(downloadButton, "app", params, false)
        DatongTracker.trackView(externalSign, "external_sign", params, false)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        if (data.data.isEmpty()) return
        // Any exception in this block is caught and printed, including a failed cast or a missing
        // or empty appOpenConfig list. Views set before the failure keep their new values.
        try {
            appName.text = (data.data[0] as AppDetailInfo).label
            iconView.loadAppDetailIcon(data.data[0] as AppDetailInfo, true)
            setOnClickListener(MultiActionClickListener(this, 0))
            downloadButton.setOnClickListener(
                DualActionClickListener(0, data, this)
            )
            // The cast to ArrayList<OpenConfig> is unchecked. A missing "from" extra gives "", but
            // a missing "appOpenConfig" key or an empty list throws into the catch below.
            val referrerName =
                (data.config["appOpenConfig"] as ArrayList<OpenConfig>)[0].extras["from"] ?: ""
            // Two spaces separate the formatted count from the referrer name. With an empty name,
            // the text ends in those spaces.
            downloadNumber.text =
                "${DownloadCountFormatter.formatDownloadCount((data.data[0] as AppDetailInfo).downloadCount)}  $referrerName"
            modInfo.text =
                (data.config["appOpenConfig"] as ArrayList<OpenConfig>)[0].extras["mod_feature"] ?: ""
            downloadButton.setTextColor(ThemeUtils.getPrimaryColor())
            downloadNumber.setTextColor(
                if (ThemeUtils.isNightMode(context)) context.resources.getColor(
                    R.color.subtitle_color_night
                ) else context.resources.getColor(R.color.black_40)
            )
            modInfo.setTextColor(
                if (ThemeUtils.isNightMode(context)) context.resources.getColor(
                    R.color.subtitle_color_night
                ) else context.resources.getColor(R.color.black_40)
            )
            // Night mode swaps in the gray drawable; otherwise download_count is used. The filter
            // applied after this if/else tints whichever icon was chosen: subtitle_color_night at
            // night, black_20 by day.
            if (ThemeUtils.isNightMode(context)) {
                downloadIcon.setImageResource(R.drawable.card_download_gray_icon)
                downloadIcon.setColorFilter(
                    if (ThemeUtils.isNightMode(context)) context.resources.getColor(
                        R.color.subtitle_color_night
                    ) else context.resources.getColor(R.color.black_20)
                )
            } else {
                downloadIcon.setImageResource(R.drawable.download_count)
            }
            downloadIcon.setColorFilter(
                if (ThemeUtils.isNightMode(context)) context.resources.getColor(
                    R.color.subtitle_color_night
                ) else context.resources.getColor(R.color.black_20)
            )
            // Tracking is registered last, so it is skipped whenever an earlier step throws.
            setReport(data)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View {
        return AppCardHeader(context)
    }

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View {
        // With a null parent the attach flag is ignored, and the inflated root gets no layout
        // params from a parent.
        return LayoutInflater.from(context).inflate(R.layout.cms_item_game_mod_normal, null, true)
    }
}
