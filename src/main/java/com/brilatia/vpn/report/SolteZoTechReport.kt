/*
 * Builds tracker events for the booster lifecycle and sends them as SolteZoReport events. Each map
 * keeps insertion order: page fields come first, then the shared fields from buildReportParams,
 * then keys for the specific event, so later keys overwrite earlier ones. doReportSolteZoEvent is
 * the single exit, and it drops maps whose sub_event_name is missing or excluded. The exclusion
 * list is requested from remote config when the object initialises.
 */
package com.brilatia.vpn.report

import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import app.config3.RainbowConfigManager
import app.config3.ValueSetter
import com.brilatia.vpn.ConnectCloseReason

/**
 * Builds "SolteZoReport" tracker events. Sub-events listed in excludedSubEvents are dropped
 * before sending.
 */
object SolteZoTechReport {

    // 不需要上报的事件名称
    val excludedSubEvents = mutableListOf("none")

    /**
     * Runs once on first use of the object, so the exclusion list holds only "none" until the
     * setter is called.
     */
    init {
        RainbowConfigManager.fetchConfig(
            "booster_exclude_sub_event",
            true,
            ExcludeSubEventSetter()
        )
    }

    /**
     * Takes the config value as the new list of excluded sub-events, split at ';'. An empty value
     * keeps the previous list.
     */
    class ExcludeSubEventSetter : ValueSetter {
        override fun setValue(value: String) {
            if (value.isEmpty()) {
                AppLogger.e("SolteZoTechReportLog", "fetchExcludeFromRainbow, $value empty")
                return
            }
            // Clearing first replaces the list instead of merging into it; for example, "A;B"
            // gives [A, B]. split keeps empty pieces, so "A;" also adds an empty name, which never
            // matches because doReportSolteZoEvent rejects empty names earlier.
            excludedSubEvents.clear()
            val items: List<String> = value.split(";")
            AppLogger.d("SolteZoTechReportLog", "fetchExcludeFromRainbow, $items")
            excludedSubEvents.addAll(items)
        }
    }

    /** Page fields first, then the shared fields, then the event's own name. */
    private fun buildEvent(
        subEventName: String,
        simpleGameInfo: SimpleGameInfo,
        gameInfo: GameInfo?,
        pageMap: Map<String, Any?>
    ): LinkedHashMap<String, Any?> {
        val reportMap = linkedMapOf<String, Any?>()
        reportMap.putAll(pageMap)
        reportMap.putAll(buildReportParams(simpleGameInfo, gameInfo))
        reportMap["sub_event_name"] = subEventName
        return reportMap
    }

    /** 上报开始加速（点击启动），带剩余时长 */
    fun reportStart(
        simpleGameInfo: SimpleGameInfo,
        gameServiceLeftTime: Long,
        gameInfo: GameInfo?,
        pageMap: Map<String, Any?>
    ) {
        val reportMap = buildEvent("StartBooster", simpleGameInfo, gameInfo, pageMap)
        // Set after buildEvent, so this overwrites the left_time that buildReportParams took from
        // BoostHeartBeatManager.
        reportMap["left_time"] = gameServiceLeftTime
        AppLogger.d("SolteZoTechReportLog", "reportStart, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    /** 上报进入准备状态 */
    fun reportPrepare(simpleGameInfo: SimpleGameInfo, gameInfo: GameInfo?, pageMap: Map<String, Any?>) {
        val reportMap = buildEvent("PrepareBooster", simpleGameInfo, gameInfo, pageMap)
        AppLogger.d("SolteZoTechReportLog", "reportPrepare, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    /** 上报真正开始连接（支持列表已拿到，节点可用） */
    fun reportRealStartConnecting(simpleGameInfo: SimpleGameInfo, gameInfo: GameInfo?, pageMap: Map<String, Any?>) {
        val reportMap = buildEvent("RealStartConnecting", simpleGameInfo, gameInfo, pageMap)
        AppLogger.d("SolteZoTechReportLog", "reportRealStartConnecting, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    /** 上报加速关闭及原因 */
    fun reportClose(
        simpleGameInfo: SimpleGameInfo,
        gameInfo: GameInfo?,
        pageMap: Map<String, Any?>,
        closeReason: ConnectCloseReason
    ) {
        val reportMap = buildEvent("CloseBooster", simpleGameInfo, gameInfo, pageMap)
        reportMap["close_reason"] = closeReason.string()
        AppLogger.d("SolteZoTechReportLog", "reportClose, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    /**
     * Gives the fields shared by every event and the heartbeat. left_time is the value from the
     * last heartbeat response, or 1 before any response. The package name is always included. When
     * gameInfo is present, it adds the uid, the current node and the selectable server ids joined
     * by commas, for example "3,7,12".
     */
    fun buildReportParams(
        simpleGameInfo: SimpleGameInfo,
        gameInfo: GameInfo?,
    ): LinkedHashMap<String, Any?> {
        val reportMap = linkedMapOf<String, Any?>()
        reportMap["left_time"] = BoostHeartBeatManager.leftTime
        reportMap["package_name"] = simpleGameInfo.getPackageName()
        if (gameInfo != null) {
            reportMap["game_uid"] = gameInfo.getUid()
            reportMap["node_id"] = gameInfo.getCurrentServer().getServerId()
            reportMap["node_name"] = gameInfo.getCurrentServer().getServerName()
            reportMap["node_list"] =
                gameInfo.getSelectableServer().joinToString(",") { "${it.getServerId()}" }
        }
        return reportMap
    }


    /**
     * 上报加速失败
     */
    fun reportBoosterFailure(
        simpleGameInfo: SimpleGameInfo,
        gameInfo: GameInfo?,
        failureReason: ConnectFailureReason,
        pageMap: Map<String, Any?>
    ) {
        // Uses the same key order as buildEvent, then adds the failure's error code and sub-error
        // code.
        val reportMap = linkedMapOf<String, Any?>()

        reportMap.putAll(pageMap)
        reportMap.putAll(buildReportParams(simpleGameInfo, gameInfo))

        reportMap["sub_event_name"] = "FailBooster"
        reportMap["error_code"] = failureReason.toReport()
        reportMap["sub_error_code"] = failureReason.getSubErrorCode()
        AppLogger.d("SolteZoTechReportLog", "reportFail, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    fun doReportSolteZoEvent(reportMap: LinkedHashMap<String, Any?>) {
        val subEventName = reportMap["sub_event_name"]
        // Rejects a missing, non-String or empty name before the exclusion check.
        if (subEventName !is String || subEventName.isEmpty()) {
            AppLogger.e("SolteZoTechReportLog", "doReportSolteZoEvent, $subEventName error")
            return
        }
        // Matching is exact and case-sensitive against the current list.
        if (excludedSubEvents.contains(subEventName)) {
            AppLogger.d(
                "SolteZoTechReportLog",
                "doReportSolteZoEvent, $subEventName will exclude."
            )
            return
        }

        DatongTracker.reportEvent("SolteZoReport", reportMap)
    }

}
