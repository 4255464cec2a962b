/*
 * Click listener that reports a "button_not_show" view and a "clck" event through DatongTracker,
 * with the click tracker's beforeClick and afterClick calls around them.
 */
package com.brilatia.aegon.utils.msic

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker
import java.util.HashMap

class ButtonNotShowClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beforeClick(view)
        val resolveParams = HashMap<String, Any>()
        // The !! throws on a null view after beforeClick has run, so afterClick is then skipped.
        DatongTracker.trackView(view!!, "button_not_show", resolveParams, false)
        DatongTracker.trackEvent("clck", view, resolveParams, null)
        tracker.afterClick(view)
    }
}
