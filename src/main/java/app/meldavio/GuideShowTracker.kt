/*
 * Reports a guide exposure. It tags the target view with this tracker's id, applies each queued
 * entry from the config, and walks up the parent chain. It then fires an "imp" event on a proxy
 * view, one per id, inside the guide layout.
 */
package app.meldavio

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.guide.GuideLayout

internal class GuideShowTracker(
    private val config: GuideConfigWithTracker,
    private val targetId: Int,
    private val parentTracker: GuideShowTracker?
) {

    // 曝光时调用
    fun reportImpression(targetView: android.view.View, guideLayout: GuideLayout?) {

        val params = HashMap<String, Any?>()
        params["guide_target_id"] = targetId
        DatongTracker.setTrackParams(targetView, "guide_view", params, false)
        config.trackedEvents.forEach {
            val target = it.first
            val ec = it.second
            val bp = it.third
            if (target is android.view.View) {
                DatongTracker.setTrackParams(target, ec, bp, false)
            } else if (target is Int) {
                // An Int target is resolved under targetView; findViewById returns null when no
                // such id exists there.
                val targetImpView = targetView.findViewById<android.view.View>(target)
                DatongTracker.setTrackParams(targetImpView, ec, bp, false)
            }
        }

        // The parent reports before this tracker's own "imp" event, so ancestor impressions fire
        // first.
        parentTracker?.reportImpression(targetView, guideLayout)
        // For example, targetId 3 gives "hproxy_3"; id 1 shares its tag and proxy view with
        // GuideClickTracker.
        val proxyTargetViewTag = "hproxy_$targetId"
        // From here on guideLayout must be non-null; a null value throws NullPointerException.
        var proxyTargetViewByTag = guideLayout!!.findViewWithTag<View>(proxyTargetViewTag)
        if (proxyTargetViewByTag == null) {
            val context = guideLayout.context
            proxyTargetViewByTag = View(context)
            guideLayout.addView(proxyTargetViewByTag)
            proxyTargetViewByTag.tag = proxyTargetViewTag
        }
        val targetAreaParams = HashMap<String, Any?>()
        targetAreaParams["guide_target_id"] = targetId
        DatongTracker.setTrackParams(proxyTargetViewByTag, "guide_target_area", targetAreaParams, false)
        DatongTracker.trackEvent("imp", proxyTargetViewByTag, targetAreaParams, null)
    }
}
