/*
 * Shows the welfare guide on the app detail page. It stops if the host activity is finishing, the
 * welfareGiftList preference is already true, or the fragment has no context. Otherwise it builds
 * a tracked tip aimed at the welfare task area and shows it over the welfare banner. The shown
 * guide is stored on the host when the host is an AppDetailActivity.
 */
package com.brilatia.aegon.pages

import android.content.SharedPreferences
import android.graphics.PointF
import com.brilatia.aegon.app.activity.AppDetailActivity
import com.brilatia.aegon.utils.CardGuideHelper
import com.brilatia.components.guide.GuideAlignment
import com.brilatia.components.guide.GuideSide
import com.brilatia.components.guide.GuideTouchHandler
import com.zendedex.community.R
import app.comment.GuideAndBannerListener
import app.meldavio.GuideBuilder
import app.meldavio.GuideConfigWithTracker
import app.welfare.GuideTipStyle

/**
 * type 0 shows the welfare guide tip on the app detail page; any other type does nothing.
 */
class GuideDispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val fragment = target as AppDetailFFragment
                if (fragment.hostActivity.isFinishing) return
                // The preference defaults to false, so the guide keeps showing until true is
                // stored under this key.
                if ((CardGuideHelper.preferencesLazy.value as SharedPreferences).getBoolean("welfareGiftList",
                                                                                           false)){
                    return
                }
                // The context check guards the resource lookups below, which need an attached
                // fragment.
                if (fragment.context == null) return

                // The negative y moves the tip up by the aegon_dp_16 dimension, while x moves it
                // right by the aegon_dp_36 dimension.
                val markerOffset = PointF().apply {
                    x = fragment.resources.getDimension(R.dimen.aegon_dp_36)
                    y = -fragment.resources.getDimension(R.dimen.aegon_dp_16)
                }
                val guide = GuideConfigWithTracker().apply {
                    tipStyle = 1
                    trackedEvents.add(
                        Triple(
                            first = R.id.guide_button,
                            second = "guide_button",
                            third = emptyMap()
                            )
                        )
                    targetView = fragment.welfareTaskRoot
                    guideViewHolder = GuideTipStyle()
                    offset = markerOffset
                    position = GuideSide.Top
                    alignment = GuideAlignment.Start
                    onTouchListener = GuideTouchHandler(GuideAndBannerListener(fragment))
                }.build()
                val shownGuide = GuideBuilder().apply {
                    setCardModule(1087, 1, "game_guide_card")
                    setTargetView(fragment.welfareBanner)
                    addItems(guide)
                    onClickListener = WindowInsetsCardFactory()
                    // Dismissal is handled by GuideDismissListener, which receives the fragment.
                    onDismissListener = GuideDismissListener(fragment)
                }.show(fragment.hostActivity)
                (fragment.hostActivity as? AppDetailActivity)?.apply {
                    // The shown guide is stored only when the host is an AppDetailActivity; other
                    // hosts keep no reference to it.
                    guideView = shownGuide
                }
            }
        }
    }
}
