/*
 * Click listener that tags the view as "app" with pop_type "pop_pre_regist_install", then reports
 * an "AppClickToInstall" event, with the click tracker's before and after hooks around both.
 */
package com.brilatia.aegon.utils.msic

import android.view.View
import com.brilatia.aegon.statistics.datong.DatongTracker
import tracking.ClickTracker
import java.util.HashMap

class InstallClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.beforeClick(view)
        val resolveParams = HashMap<String, Any>()
        // The same map goes to both tracker calls, so the view and the event carry this pop_type.
        resolveParams["pop_type"] = "pop_pre_regist_install"
        DatongTracker.trackView(view!!, "app", resolveParams, false)
        DatongTracker.trackEvent("AppClickToInstall", view, resolveParams, null)
        tracker.afterClick(view)
    }
}
