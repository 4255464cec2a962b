/*
 * Reports a guide click by putting tracking params on a hidden proxy child of the guide layout and
 * firing a "clck" event on it. The proxy is found by tag and created on first use, so repeated
 * clicks reuse one view.
 */
package app.meldavio

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.guide.GuideLayout

internal object GuideClickTracker {

    //用户点击之后调用
    fun reportClick(guideLayout: GuideLayout) {
        val clickProxyViewTag = "hproxy_1"
        var clickProxyView = guideLayout.findViewWithTag<View>(clickProxyViewTag)
        if (clickProxyView == null) {
            val context = guideLayout.context
            clickProxyView = View(context)
            guideLayout.addView(clickProxyView)

            // The tag set here is what the lookup above finds on later clicks.
            clickProxyView.tag = clickProxyViewTag
        }
        val clickAreaParams = HashMap<String, Any?>()
        // The target id is fixed at 1, matching the "hproxy_1" tag.
        clickAreaParams["guide_target_id"] = 1
        DatongTracker.setTrackParams(clickProxyView, "guide_target_area", clickAreaParams, false)
        DatongTracker.trackEvent("clck", clickProxyView, clickAreaParams, null)
    }
}
