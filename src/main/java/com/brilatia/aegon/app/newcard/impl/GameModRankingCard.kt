/*
 * Shows one ranked app as a card: rank badge, icon, name, size and version line, download count
 * and download button. All of these come from the first entry of the card data, read as an
 * AppDetailInfo. Views are looked up lazily on first access, so they resolve only once the content
 * view from cms_item_game_mod_ranking exists. bindData fills the views, attaches the card and
 * button listeners, and registers the button for reporting. The static click helpers run their
 * work between beforeClick and afterClick on the shared click tracker.
 */
package com.brilatia.aegon.app.newcard.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card5.BaseAppCard
import app.card5.CardDef
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.DownloadCountFormatter
import com.brilatia.aegon.widgets.app_icon.AppIconView
import com.brilatia.proto.nano.AppDetailInfoProtos
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import app.card.header.AppCardHeader
import app.card.CallbackViewLookup
import app.card.ContentViewLookupFunction
import logging.AppLogConfig
import tracking.ClickTracker
import app.community.ui.ViewSupplier

class GameModRankingCard(context: Context, cardDef: CardDef) : BaseAppCard(context, cardDef) {
    /**
     * Each lazy lookup runs once and keeps the same view for the life of the card.
     */
    private val hotGameNum: TextView by lazy { CallbackViewLookup(this, 2)() as TextView }
    private val iconView: AppIconView by lazy { findViewById<AppIconView>(R.id.app_icon) }
    private val appName: TextView by lazy { findViewById<TextView>(R.id.app_title) }
    private val modInfo: TextView by lazy { ViewLookupFunction(this, 0)() as TextView }
    private val downloadNumber: TextView by lazy { ViewSupplier(this, 1)() as TextView }
    private val downloadButton: TextView by lazy { ContentViewLookupFunction(this, 2)() as TextView }

    companion object {
        private val log = AppLogConfig.tag

        @JvmStatic
        fun onDownloadClick(card: GameModRankingCard, view: View?) {
            ClickTracker.TrackerHolder.instance.beforeClick(view)
            card.downloadButton.performClick()
            ClickTracker.TrackerHolder.instance.afterClick(view)
        }

        @JvmStatic
        fun onOpenButtonClick(data: AppCardData, card: GameModRankingCard, view: View?) {
            ClickTracker.TrackerHolder.instance.beforeClick(view)
            // Nothing opens when the data has no open config at index 0, but the tracker hooks
            // still run.
            if (data.getAppOpenConfig(0) != null) {
                val appOpenConfig = data.getAppOpenConfig(0)!!
                val url: String = data.getAppOpenConfig(0)!!.url
                appOpenConfig.url = url
                AppNavigator.openOpenConfig(CommunityApplicationLike.getContext(), data.getAppOpenConfig(0))
            }
            ClickTracker.TrackerHolder.instance.afterClick(view)
        }
    }

    private fun setReport(data: AppCardData) {
        // small_position is fixed at 1, and the package name comes from the first data entry.
        DatongTracker.bindReport(downloadButton,"app", mapOf(
            "package_name" to (data.data[0] as AppDetailInfoProtos.AppDetailInfo).packageName,
            "small_position" to 1
        ), false)
    }

    override fun bindData(data: AppCardData) {
        super.bindData(data)
        spacer?.background = null
        // Empty data leaves every view unchanged; only the spacer background is cleared.
        if (data.data.isEmpty()) {
            return
        }
        // Every access casts the first entry, so a first item that is not an AppDetailInfo throws
        // a ClassCastException.
        appName.text = (data.data[0] as AppDetailInfoProtos.AppDetailInfo).label
        iconView.loadAppDetailIcon(data.data[0] as AppDetailInfoProtos.AppDetailInfo, true)
        modInfo.let {
            it.text = com.google.firebase.b_2.h(
                (data.data[0] as AppDetailInfoProtos.AppDetailInfo).asset.size,
                "%.2f"
            ) + "   " + (data.data[0] as AppDetailInfoProtos.AppDetailInfo).versionName }
        val num: TextView? = hotGameNum
        val position = data.position
        // Position is zero-based. Positions 0 to 2 use the top1 to top3 images with no text.
        // Others show position + 1: position 5 shows 6 at 11sp, and position 99 shows 100 at 9sp.
        num?.apply {
            if (position == 0) {
                this.setBackgroundResource(R.drawable.top1)
                num.text = ""
            } else if (position == 1) {
                this.setBackgroundResource(R.drawable.top2)
                num.text = ""
            } else if (position == 2) {
                this.setBackgroundResource(R.drawable.top3)
                num.text = ""
            } else if (position >= 99) {
                this.setBackgroundResource(R.drawable.bg_small_index_num)
                num.text = "" + (position + 1)
                num.textSize = 9f
            } else {
                this.setBackgroundResource(R.drawable.bg_small_index_num)
                num.text = "" + (position + 1)
                num.textSize = 11f
            }
        }
        downloadNumber.text = DownloadCountFormatter.formatDownloadCount((data.data[0] as AppDetailInfoProtos.AppDetailInfo).downloadCount).toString()
        setOnClickListener(ActionClickListener(this, 0))
        // Both listeners are replaced on every bind, so the button listener holds the current
        // data.
        downloadButton.setOnClickListener(ItemToggleClickListener(0, data, this))
        setBackground(R.color.translation_color_00)
        setReport(data)
    }

    override fun createHeaderView(pool: RecyclerView.RecycledViewPool?): View? = AppCardHeader(context)

    override fun createContentView(pool: RecyclerView.RecycledViewPool?): View =
        LayoutInflater.from(context).inflate(R.layout.cms_item_game_mod_ranking, null, true)

}
