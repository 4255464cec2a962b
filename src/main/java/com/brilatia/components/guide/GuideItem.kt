package com.brilatia.components.guide

import android.graphics.PointF
import android.view.View
import app.guide2.WelfareGiftGuideView
import app.meldavio.GuideShowTracker

/**
 * One step of a guide: the view to highlight (targetView) and the tip shown beside it, either a
 * ready view (guideView) or one that guideViewHolder inflates. The tip goes on [position]'s side of
 * the target, lined up by [alignment] and moved by [offset] (px).
 */
class GuideItem(builder: Builder<*>) {
    val targetView: View? = builder.targetView
    val guideView: View? = builder.guideViewRes
    val guideViewHolder: WelfareGiftGuideView? = builder.guideViewHolder
    val offset: PointF = builder.offset
    val isCancelable: Boolean = builder.isCancelable
    val alignment: GuideAlignment = builder.alignment
    val position: GuideSide = builder.position
    val isEnabled: Boolean = builder.isEnabled
    val tipStyle: Int = builder.tipStyle
    internal val onShowListener: GuideShowTracker? = builder.onShowListener
    val onTouchListener: GuideTouchHandler? = builder.onTouchListener

    open class Builder<T : Builder<T>> {
        var targetView: View? = null
        var guideViewRes: View? = null
        var guideViewHolder: WelfareGiftGuideView? = null
        var offset: PointF = PointF()
        var isCancelable: Boolean = true
        var alignment: GuideAlignment = GuideAlignment.Center
        var position: GuideSide = GuideSide.Bottom
        var isEnabled: Boolean = true
        var tipStyle: Int = 0
        internal var onShowListener: GuideShowTracker? = null
        var onTouchListener: GuideTouchHandler? = null

        open fun build(): GuideItem = GuideItem(this)
    }
}
