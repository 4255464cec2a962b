package com.brilatia.vpn.report

import androidx.activity.c_2
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.vpn.ConnectFailureReason
import com.brilatia.vpn.GameInfo
import com.brilatia.vpn.SimpleGameInfo
import app.config3.RainbowConfigManager

/**
 * Builds "SolteZoReport" tracker events. Sub-events listed in excludedSubEvents are dropped
 * before sending.
 */
object SolteZoTechReport {

    // 不需要上报的事件名称
    val excludedSubEvents = mutableListOf("none")

    /**
     * Runs once, on first access to this object.
     */
    init {
        RainbowConfigManager.fetchConfig(
            "booster_exclude_sub_event",
            true,
            c_2()
        )
    }

    /**
     * Holds the fields every booster event shares. Node fields are added only when gameInfo is
     * non-null. node_list joins server ids with commas, so ids 3 and 7 give "3,7".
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
        val reportMap = linkedMapOf<String, Any?>()

        // Order matters. Page fields go in first, so the shared fields overwrite equal keys, and
        // the event fields below overwrite both.
        reportMap.putAll(pageMap)
        reportMap.putAll(buildReportParams(simpleGameInfo, gameInfo))

        reportMap["sub_event_name"] = "FailBooster"
        reportMap["error_code"] = failureReason.toReport()
        reportMap["sub_error_code"] = failureReason.subErrorCode
        AppLogger.d("SolteZoTechReportLog", "reportFail, $reportMap")
        doReportSolteZoEvent(reportMap)
    }

    fun doReportSolteZoEvent(reportMap: LinkedHashMap<String, Any?>) {
        val subEventName = reportMap["sub_event_name"]
        // A missing, non-string or empty sub_event_name is logged and never reported.
        if (subEventName !is String || subEventName.isEmpty()) {
            AppLogger.e("SolteZoTechReportLog", "doReportSolteZoEvent, $subEventName error")
            return
        }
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
