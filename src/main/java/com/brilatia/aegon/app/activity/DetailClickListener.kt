/*
 * Click listener shared by several screens: the mode fixed at construction picks one handler, and
 * the target is cast to the type that handler needs. Mode 0 submits the tapped tag, mode 1 reloads
 * the comment fragment's data, and mode 2 expands or collapses a notice. Any other mode opens the
 * version history from the what's-new view, chosen by the config type.
 */
package com.brilatia.aegon.app.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.brilatia.aegon.pages.CommentV2Fragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.v2.app.detail.AppDetailWhatsNewView
import com.brilatia.proto.nano.TagDetailInfoProtos
import com.zendedex.community.R
import tracking.ClickTracker

/**
 * Target and mode must match; a target of the wrong type for its mode throws ClassCastException on
 * click.
 */
class DetailClickListener(
    private val target: Any,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Every handler runs between the click tracker's before/after hooks.
        when (mode) {
            0 -> {
                val adapter = target as AddAppTagAdapter
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                // The tag is read from the clicked view's tag, so the view must be an
                // AppCompatCheckBox; a null tag is passed on as null.
                val tag = (view as AppCompatCheckBox).tag as TagDetailInfoProtos.TagDetailInfo?
                adapter.activity.submitTag(tag)
                tracker.afterClick(view)
            }
            1 -> {
                val fragment = target as CommentV2Fragment
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                fragment.loadData(3)
                tracker.afterClick(view)
            }
            2 -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                val holder = target as com.community.card.MyPointsPointRedeemCard.MyPointsPointRedeemNoticeCard
                // The arrow's rotation is the only expanded/collapsed state. For example, 0 gives
                // 100 lines and 180°, and 180 gives 2 lines and 0°. A missing root or arrow makes
                // rotation null, which takes the collapse branch.
                val rotation = holder.mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.rotation
                // Toggle the notice between expanded and collapsed
                if (rotation == 0.0f) {
                    holder.mRootView?.findViewById<TextView>(R.id.top_notice_text)?.setMaxLines(100)
                    holder.mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.rotation = 180.0f
                } else {
                    holder.mRootView?.findViewById<TextView>(R.id.top_notice_text)?.setMaxLines(2)
                    holder.mRootView?.findViewById<ImageView>(R.id.top_notice_expand)?.rotation = 0.0f
                }
                tracker.afterClick(view)
            }
            else -> {
                val tracker = ClickTracker.Holder.instance
                tracker.beforeClick(view)
                val whatsNewView = target as AppDetailWhatsNewView
                // Without a detail, nothing is opened and no click is reported.
                if (whatsNewView.model.appDetailInfo != null) {
                    val versionOpenConfig = whatsNewView.model.appDetailInfo!!.versionOpenConfig
                    val type = versionOpenConfig.type
                    // The title is written into the config object itself before dispatch, so the
                    // opened page sees it.
                    versionOpenConfig.title = whatsNewView.context.getString(
                        R.string._name__version_history,
                        whatsNewView.model.appDetailInfo!!.title
                    )
                    // Types not listed here open nothing, but the click is still reported below.
                    when (type) {
                        "CMS" -> AppNavigator.openOpenConfig(whatsNewView.context, versionOpenConfig)
                        "AppDetail" -> AppNavigator.openAppDetailFromInfo(
                            whatsNewView.context,
                            whatsNewView.model.appDetailInfo!!
                        )
                        "WebPage" -> AppNavigator.openOpenConfig(whatsNewView.context, versionOpenConfig)
                        "ad_inmobi_detail" -> AppNavigator.openInBrowser(whatsNewView.context, versionOpenConfig.url)
                        "ad_yeahmobi_native_slide_banner" -> Unit
                    }
                    // Reported whenever a detail exists, whichever type matched.
                    DatongTracker.reportElementClick(whatsNewView.historyTv, "history_version_button", false)
                }
                tracker.afterClick(view)
            }
        }
    }
}
