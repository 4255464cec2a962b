/*
 * Times one web page load and sends it once as a tracking event. Callers fill startTime and
 * pageStartTime. report then stamps loadEndTime, stores the error and performance text and builds
 * the event map. It adds fields parsed from the performance JSON array, then tracks the event and
 * flushes the logger.
 */
package app.web

import com.brilatia.aegon.pages.WebPageLoadReport
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import java.util.HashMap
import org.json.JSONArray

data class WebViewLoadUrlTime(
        val sessionId: String,
        val webUrl: String
) {
    var startTime: Long = 0
    var pageStartTime: Long = 0
    var loadEndTime: Long = 0
    var reportTime: Long = 0
    var errorCode: Int = 0
    var errorMessage: String = ""
    var performance: String = ""
    var notReported: Boolean = true

    fun report(errorCode: Int, errorMessage: String, performance: String) {
        // notReported makes every call after the first a no-op, so only the first outcome is
        // recorded.
        if (!notReported) return
        notReported = false
        loadEndTime = System.currentTimeMillis()
        this.errorCode = errorCode
        this.errorMessage = errorMessage
        this.performance = performance
        val sourceScene = JsBridgeContext.PageType.WEB_PAGE_FRAGMENT
        reportWebPageLoadEvent(sourceScene)
    }

    private fun reportWebPageLoadEvent(sourceScene: JsBridgeContext.PageType) {
        reportTime = System.currentTimeMillis()
        val params = HashMap<String, Any>()
        params["url"] = webUrl
        params["session_id"] = sessionId
        // The ordinal is sent, so reordering the PageType constants changes this value.
        params["source_scene"] = sourceScene.ordinal.toString()
        params[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.pageLoadFinishEvent

        // E.g. startTime 1000, pageStartTime 1300, loadEndTime 2000 and reportTime 2005 give
        // cost_total 300, cost_1 700, cost_2 5 and cost_3 1005.
        params["cost_total"] = pageStartTime - startTime
        params["cost_1"] = loadEndTime - pageStartTime
        params["cost_2"] = reportTime - loadEndTime
        params["cost_3"] = reportTime - startTime
        params["download_fail_code"] = errorCode
        params["download_fail_error_code"] = errorMessage
        params["extended_field"] = performance

        try {
            val jsonPerformance = JSONArray(performance)
            // Three elements fill status, error_msg and cost_time in order, and one element fills
            // status only; any other length adds nothing. Text that is not a JSON array throws,
            // the error is printed, and the event is still sent.
            when (jsonPerformance.length()) {
                3 -> {
                    params["status"] = jsonPerformance.get(0).toString()
                    params["error_msg"] = jsonPerformance.get(1).toString()
                    params["cost_time"] = jsonPerformance.get(2).toString()
                }
                1 -> {
                    params["status"] = jsonPerformance.get(0).toString()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        DatongTracker.track(WebPageLoadReport.firstOpenEvent, params)
        AppLogger.flush()
    }
}
