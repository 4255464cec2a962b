package com.brilatia.aegon.pages

import app.web.JsBridgeContext
import java.util.LinkedHashMap

/**
 * The load stages of a web page (fragment created, view created, layout inflated, url loaded, page
 * started and finished), each reported with the page's url, trace id and page type under the
 * web page load event.
 */
object WebLoadMonitor {

    fun onFragmentCreated(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report(WebPageLoadReport.pageCreatedEvent, pageType, traceId, url)

    fun onViewCreated(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report("onViewCreated", pageType, traceId, url)

    fun onInflateStart(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report("onInflateStart", pageType, traceId, url)

    fun onInflateEnd(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report("onInflateEnd", pageType, traceId, url)

    fun onLoadUrl(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report(WebPageLoadReport.urlStartedEvent, pageType, traceId, url)

    fun onPageStarted(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report(WebPageLoadReport.pageStartedEvent, pageType, traceId, url)

    fun onPageFinished(pageType: JsBridgeContext.PageType, traceId: String?, url: String?) =
        report(WebPageLoadReport.pageFinishedEvent, pageType, traceId, url)

    private fun report(stage: String, pageType: JsBridgeContext.PageType, traceId: String?, url: String?) {
        WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
            it[WebPageLoadReport.urlKey] = url ?: ""
            it["session_id"] = traceId ?: ""
            it["source_scene"] = pageType.ordinal.toString()
            it[WebPageLoadReport.subEventCodeKey] = stage
        })
    }
}
