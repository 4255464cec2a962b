/*
 * Sends the first-open fetch result to DatongTracker under one fixed event name, and lets a
 * failure report through only while no result has been sent.
 */
package com.community.main.mygame

import com.brilatia.aegon.statistics.datong.DatongTracker
import logging.Logger2

/**
 * 首页首次拉取游戏结果上报（datong 事件: first_open_FetchMyGameResult）。
 */
object FirstOpenReporter {

    private val logger = Logger2("MyGameFetchReportLog")
    private const val eventName = "first_open_FetchMyGameResult"

    /**
     * Process-wide and never reset in this object, so once set, reportFailure drops every later
     * failure while reportResult still sends.
     */
    var reported = false

    /**
     * 上报拉取结果（已构造好的完整 params，直接转发至 datong）。
     */
    fun reportResult(params: Map<String, Any>) {
        reported = true
        logger.info("首页首次拉取结果上报, $params")
        DatongTracker.track(eventName, params)
    }

    /**
     * 上报拉取失败，已上报过结果时跳过。
     */
    fun reportFailure(failCode: String, msg: String) {
        if (reported) return
        val params = LinkedHashMap<String, String>()
        params["return_code"] = failCode
        params["message"] = msg
        reportResult(params)
    }
}
