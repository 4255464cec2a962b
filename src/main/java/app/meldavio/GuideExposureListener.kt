/*
 * A show callback that, when the guide is ready, tags the guide layout with the builder's card
 * fields and extra params for exposure reporting. It then forwards the call to the wrapped
 * callback.
 */
package app.meldavio

import app.guide2.GuideCallback
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.components.guide.GuideLayout

internal class GuideExposureListener(
    private val builder: GuideBuilder,
    private val listener: GuideCallback?
) : GuideCallback {

    override fun onGuideReady(guideLayout: GuideLayout) {
        // Copying into a new HashMap keeps the added keys out of the builder's own extraParams
        // map.
        val params = HashMap<String, Any>(builder.extraParams ?: emptyMap())
        builder.modelType?.also {
            params["model_type"] = it
        }
        builder.moduleName?.also {
            params["module_name"] = it
        }
        builder.position?.also {
            params["position"] = it
        }
        builder.targetView?.also {
            // get() may yield null if the target view was already collected.
            DatongTracker.setTrackTarget(guideLayout, it.get())
        }
        DatongTracker.setTrackParams(guideLayout, builder.guideCategory, params, false)
        // The wrapped callback runs only after the layout is tagged.
        listener?.onGuideReady(guideLayout)
    }
}
