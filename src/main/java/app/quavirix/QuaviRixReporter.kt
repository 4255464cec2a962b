/*
 * Turns a tapped notification's scheme URI into a click event for DatongTracker. It copies the
 * URI's query parameters into a flat map and picks the event id from the item type.
 */
package app.quavirix

import android.net.Uri
import com.brilatia.aegon.app.client.AppClientStats
import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2
import ui.display.DisplayType

object QuaviRixReporter {

    @JvmField
    val logger = Logger2("QuickNotificationReport")

    @JvmStatic
    fun reportClick(schemeUri: Uri) {

        // Every key is always present: missing query parameters and a null active source become
        // empty strings, and the two storage sizes are always sent empty.
        val params = hashMapOf<String, Any>()
        params["pop_type"] = "toolbar_push"
        params["storage_total_size"] = ""
        params["storage_available_size"] = ""
        params["active_source"] = AppClientStats.getActiveSource() ?: ""

        params["position"] = schemeUri.getQueryParameter("position") ?: ""
        params["small_position"] = schemeUri.getQueryParameter("small_position") ?: ""
        params["notification_type"] = schemeUri.getQueryParameter("notification_type")?:""
        params["notification_name"] = schemeUri.getQueryParameter("notification_name")?:""
        params["notification_is_big_view"] = schemeUri.getQueryParameter("notification_is_big_view")?:""
        params["notification_red_str"] = schemeUri.getQueryParameter("notification_red_str")?:""
        params["content"] = schemeUri.getQueryParameter("content")?:""

        val itemType = schemeUri.getQueryParameter("notification_item_type")?:""

        // A URI whose notification_item_type equals DisplayType.ICON's value gets eid
        // quick_tool_icon, and TITLE's value gets quick_tool_title; any other value is logged and
        // returns before tracking, so no event is sent.
        if (itemType == DisplayType.TITLE.getValue()) {
            params["eid"] = "quick_tool_title"
        } else if (itemType == DisplayType.ICON.getValue()) {
            params["eid"] = "quick_tool_icon"
        } else {
            logger.info("类型不对.")
            return
        }

        DatongTracker.track("dt_clck", params)
    }

}
