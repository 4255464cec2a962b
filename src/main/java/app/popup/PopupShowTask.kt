/*
 * Posted by RetainDialog.show, so it runs after the dialog appears. It builds base page parameters
 * from the tracking context and derives popup parameters from them. It registers the popup and its
 * close, give-up and main-media views with DatongTracker and reports "pgin". It then stores a
 * session on the dialog, which dismiss later uses for "pgout" and trackElement uses for its base
 * parameters.
 */
package app.popup

import android.view.View
import app.exit.ExitRetainTrackingContext
import app.exit.ExitRetainTrackingSession
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.zendedex.community.R

class PopupShowTask(
    private val dialog: RetainDialog,
    private val anchorView: View,
    private val giveUpButtonId: Int,
    private val context: ExitRetainTrackingContext
) : Runnable {


    override fun run() {
        // The dialog may have been dismissed between posting and running; in that case nothing is
        // tracked.
        if (!dialog.isShowing) {
            return
        }
        val closeView = dialog.findViewById<View>(R.id.btn_exit_retain_close)
        // An id of 0 means the dialog has no give-up button.
        val giveUpView = if (giveUpButtonId != 0) {
            dialog.findViewById<View>(giveUpButtonId)
        } else {
            null
        }
        val mainMediaView = dialog.findViewById<View>(dialog.getMainMediaViewId())
        val activity = dialog.hostActivity
        // visitPage 1 maps to "home", 2 to "detail", and any other value to "other".
        val page = when (context.visitPage) {
            1 -> "home"
            2 -> "detail"
            else -> "other"
        }
        // Only the detail page reports a package name as the slug; a null name becomes an empty
        // string.
        val contentPackageName = if (page == "detail") {
            context.packageName.orEmpty()
        } else {
            ""
        }
        val pageParams = mutableMapOf(
            "detainment_type" to context.dalvaTiaType.toString(),
            "page" to page,
            "slug" to contentPackageName,
        )
        // Works on a copy so that the pop-only keys do not leak into pageParams, which every
        // element map reuses.
        val popParams = pageParams.toMutableMap().apply {
            put("report_element", "pop")
            // The popup id is the current time in milliseconds, taken once per run.
            put("pop_id", System.currentTimeMillis().toString())
            put("pop_type", "buff_detainment_pop")
            put("pop_first_type", "1")
        }
        // If the activity has no content root, the page binding is skipped but the rest of the
        // tracking still happens.
        val pageRoot = activity.findViewById<View?>(android.R.id.content)
        pageRoot?.let { DatongTracker.bindPageAnchor(anchorView, it) }
        DatongTracker.trackPopup(
            anchorView,
            "buff_detainment_pop",
            "buff_detainment_pop",
            null
        )
        DatongTracker.trackElementClick(anchorView, "pop", popParams, false)
        // Each element receives its own copy of the base parameters, labelled with its own
        // report_element.
        closeView?.let {
            DatongTracker.trackElementClick(
                it,
                "close_pop",
                pageParams.toMutableMap().apply { put("report_element", "close_pop") },
                false
            )
        }
        giveUpView?.let {
            DatongTracker.trackElementClick(
                it,
                "give_up",
                pageParams.toMutableMap().apply { put("report_element", "give_up") },
                false
            )
        }
        mainMediaView?.let {
            DatongTracker.trackElementClick(
                it,
                "main_media",
                pageParams.toMutableMap().apply { put("report_element", "main_media") },
                false
            )
        }
        // The popup parameters are attached after the reset, just before "pgin" is reported with
        // the same map.
        DatongTracker.resetTrack(anchorView)
        DatongTracker.attachTrackParams(anchorView, popParams)
        DatongTracker.trackPageEvent("pgin", anchorView, popParams, null)
        // Set last, so a dismiss reports "pgout" only for a popup whose "pgin" has already been
        // sent.
        dialog.trackSession =
            ExitRetainTrackingSession(
                pageAnchor = anchorView,
                popParams = popParams,
                baseParams = pageParams,
            )
    }
}
