/*
 * A dismiss-side callback that runs the wrapped callback first and then fires an "imp_end" event
 * on the guide layout. GuideBuilder.show registers it among the layout's detach listeners.
 */
package app.meldavio

import app.guide2.GuideCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.guide.GuideLayout

internal class GuideImpEndListener(
    private val next: GuideCallback?
) : GuideCallback{
    override fun onGuideReady(guideLayout: GuideLayout) {
        next?.onGuideReady(guideLayout)
        if (guideLayout == null) {
            DatongTracker.logger
        } else {
            DatongTracker.trackEvent("imp_end", guideLayout, null, null)
        }
    }
}
