/*
 * Shows the welfare gift guide. It caps the tip text width so the tip fits beside the card and
 * arrow, and it wires the guide button to a listener that records the click, marks the gift guide
 * as shown and dismisses the guide.
 */
package app.welfare

import android.view.View
import android.widget.TextView
import app.guide2.WelfareGiftGuideView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.CardGuideHelper
import com.brilatia.components.guide.GuideController
import com.brilatia.components.guide.GuideItem
import com.brilatia.components.guide.GuideLayout
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.PixelSizeUtils
import tracking.ClickTracker

class GuideTipStyle : WelfareGiftGuideView() {
    override fun showGuide(
        parentView: View,guideLayout: GuideLayout,
        guideController: GuideController,guideItem: GuideItem
    ) {
        // The layout must contain guide_tip, because the !! throws if it is missing.
        parentView.findViewById<TextView>(R.id.guide_tip)!!.also {
            val giftGuideCardWidth = PixelSizeUtils.a(R.dimen.detail_welfare_task_card_width, it.context)
            val arrowSize = PixelSizeUtils.a(R.dimen.guide_arrow_width, it.context)
            val giftGuideGap = PixelSizeUtils.a(R.dimen.aegon_dp_24, it.context)
            // The tip may use the screen width minus half the card, the arrow and the gap. For
            // example, with a width of 1080 and lookups of 600, 30 and 72, maxWidth is 1080 - 300
            // - 30 - 72 = 678.
            val maxWidth = parentView.resources.displayMetrics.widthPixels.minus(giftGuideCardWidth / 2)
                .minus(arrowSize).minus(giftGuideGap)
            it.maxWidth = maxWidth
        }
        parentView.findViewById<View>(R.id.guide_button)
            .setOnClickListener(GuideButtonClickListener(guideController))
    }

    class GuideButtonClickListener(private val controller: GuideController) : View.OnClickListener {
        override fun onClick(view: View?) {
            // beforeClick and afterClick bracket the whole handling, and the shown flag is set
            // before dismiss so the guide counts as seen.
            ClickTracker.getInstance().beforeClick(view)
            DatongTracker.trackClick(view, null)
            CardGuideHelper.markWelfareGiftShown()
            controller.dismiss()
            ClickTracker.getInstance().afterClick(view)
        }
    }
}
