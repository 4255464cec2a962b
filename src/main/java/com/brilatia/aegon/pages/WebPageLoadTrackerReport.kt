/*
 * Tracks one web page load at a time through shared object state. startTracking records the start
 * time and reports onUrlStarted, and reportError reports onUrlEnd with the elapsed time. Only the
 * first reportError after a startTracking sends a report; later calls return early until tracking
 * starts again. A second startTracking simply restarts the timer.
 */
package com.brilatia.aegon.pages

import app.config3.RainbowConfigManager
import logging.Logger2

object WebPageLoadTrackerReport {

    val logger = Logger2("WebPageLoadTrackerReport")

    private var isTracking = false
    private var startTimeMillis: Long = 0L

    fun startTracking(url: String) {
        isTracking = true
        startTimeMillis = System.currentTimeMillis()

        val resultMap = LinkedHashMap<String, Any>().apply {
            put(
                WebPageLoadReport.urlKey,
                url,
            )
            put(
                WebPageLoadReport.subEventCodeKey,
                WebPageLoadReport.urlStartedEvent,
            )
            put(
                "download_type",
                RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys") ?: ""
            )
        }
        WebPageLoadReport.reportResult(resultMap)
    }


    fun reportError(webResourceCode: Int, url: String, error: String, isContainMessage: Boolean) {
        if (!isTracking) return
        isTracking = false
        // Milliseconds since startTracking, sent under statusKey; for example, a start at 2000 and
        // a failure at 2750 gives 750.
        val elapsedTime = System.currentTimeMillis() - startTimeMillis
        val resultMap = linkedMapOf<String, Any>().apply {
            put(WebPageLoadReport.urlKey, url)
            put(WebPageLoadReport.errorCodeKey, webResourceCode)
            put("error_msg", error)
            put(WebPageLoadReport.statusKey, elapsedTime)
            put(
                WebPageLoadReport.subEventCodeKey,
                WebPageLoadReport.urlEndEvent,
            )
            put(
                "download_type",
                RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys") ?: ""
            )
            // extended_field is 0 when the error carries a message and -1 otherwise.
            if (isContainMessage) {
                put("extended_field", 0)
            } else {
                put("extended_field", -1)
            }
        }
        WebPageLoadReport.reportResult(resultMap)
    }

}
