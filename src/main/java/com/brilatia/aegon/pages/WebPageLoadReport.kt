/*
 * Holds the event name, keys and sub-event values for web page load reports, and sends every
 * report as one first_open_WebPageLoadResult event. reportResult logs the map and passes it
 * unchanged to DatongTracker; the caller builds the map and uses subEventCodeKey to tell the load
 * phases apart.
 */
package com.brilatia.aegon.pages

import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2

object WebPageLoadReport {

    val logger = Logger2("WebPageLoadReportLog")

    // 事件名
    const val firstOpenEvent: String = "first_open_WebPageLoadResult"

    // 子埋点类型
    const val subEventCodeKey: String = "sub_event_code"

    // 子埋点取值
    const val pageStartedEvent: String = "onPageStarted"

    const val urlStartedEvent: String = "onUrlStarted"

    const val urlEndEvent: String = "onUrlEnd"

    const val pageCreatedEvent: String = "onPageCreated"

    const val pageLoadFinishEvent: String = "onPageLoadFinish"

    const val pageFinishedEvent: String = "onPageFinished"

    const val receivedErrorEvent: String = "onReceivedError"

    const val receivedHttpErrorEvent: String = "onReceivedHttpError"

    const val retrySuccessEvent: String = "retrySuccess"

    // ext
    const val urlKey: String = "url"
    const val statusKey: String = "status"
    const val errorCodeKey: String = "error_code"
    const val messageKey: String = "message"

    /**
     * The LinkedHashMap keeps the caller's insertion order in the logged text.
     */
    fun reportResult(map: LinkedHashMap<String, Any>) {
        logger.info("web page 页面加载结果, $map")
        DatongTracker.reportEvent(firstOpenEvent, map)
    }

}
