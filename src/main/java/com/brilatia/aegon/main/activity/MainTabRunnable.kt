/*
 * Runs one of three jobs chosen by taskType, and each job casts payload to the type it needs. Type
 * 0 treats payload as a MainTabActivity: it only logs while the dynamic popup manager is in state
 * 3, queues a ViewLookupFunction on the manager's task list while a popup is showing, and
 * otherwise starts the update client for the main tab. Type 1 stores payload as the logged-in
 * UserInfo2 and then saves the login info. Every other type reads cumulative traffic totals from
 * XrayCore, logs and reports the change since the previous run, and keeps the new totals in
 * TrafficStatsManager as the next run's baseline.
 */
package com.brilatia.aegon.main.activity

import android.util.Log
import app.account.UserInfo2
import app.card.ViewLookupFunction
import app.log2.LoggerHolder
import app.network.ReportDispatcher2
import com.brilatia.aegon.app.client.EntryTab
import com.brilatia.aegon.app.client.AegonUpdateClient
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager
import com.community.common.login.LoginManager
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dto.TrafficStats
import com.zaldetro.booster.sdk.manager.TrafficStatsManager
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import acceleration.AccEntry
import XrayCore.XrayCore
import kotlin.concurrent.write

/**
 * payload has no fixed type, so pairing it with the wrong taskType fails with a ClassCastException
 * at the cast in run.
 */
class MainTabRunnable(
    val payload: Any,
    val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> {
                val activity = payload as MainTabActivity
                // In state 3 the click is only logged: no task is queued and the update client is
                // not started.
                if (DynamicPopupManager.getInstance().state == 3) {
                    MainTabActivity.logger.info("DynamicPopUpProcessing Clicked")
                } else if (DynamicPopupManager.getInstance().isShowing()) {
                    val manager = DynamicPopupManager.getInstance()
                    // The callback is added under manager.readWriteLock's write lock, so the list
                    // is never changed while another holder has that lock.
                    val callback = ViewLookupFunction(activity, 4)
                    // Run the callback once the dynamic popup has finished processing
                    manager.readWriteLock.write {
                        manager.tasks.add { callback.invoke() }
                    }
                    MainTabActivity.logger.info("DynamicPopUpProcessing YES")
                } else {
                    MainTabActivity.logger.info("DynamicPopUpProcessing NO")
                    // Reached only when the popup is neither in state 3 nor showing.
                    AegonUpdateClient.UpdateClientLauncher.updateClient(
                        activity, EntryTab.MainTab
                    )
                }
            }
            1 -> {
                // payload is cast to UserInfo2 here, so a payload of any other type throws before
                // saveLoginInfo runs.
                LoginManager.userInfoData.update(
                    payload as UserInfo2
                )
                LoginManager.saveLoginInfo()
            }
            else -> {
                // When the stats manager is not running, this branch stops here, so no report is
                // sent and the stored totals stay as they were.
                if (!TrafficStatsManager.running.get()) return
                if (TrafficStatsManager.running.get()) {
                    TrafficStatsManager.reportDestTraffic("huhubooster.dest_traffic_stats")
                }
                try {
                    val jsonStr = XrayCore.getTrafficStats()
                    // The reply must be non-empty and start with "{". Any other reply is logged
                    // and ends the run without touching the baselines.
                    if (jsonStr.isNullOrEmpty() || !jsonStr.startsWith("{")) {
                        val msg = "Invalid traffic stats response: $jsonStr"
                        // Falls back to android.util.Log when LoggerHolder has no logger2.
                        LoggerHolder.logger2?.w("TrafficStatsManager", msg)
                            ?: Log.w("TrafficStatsManager", msg)
                        return
                    }
                    // A null parse result ends the run without logging and without updating the
                    // totals.
                    val stats = HttpDnsResolver.gson.fromJson(jsonStr, TrafficStats::class.java)
                        ?: return
                    // An all-zero sample is not stored as the baseline, so the next non-zero
                    // sample is still measured against the last non-zero totals.
                    if (stats.proxy_uplink == 0L && stats.proxy_downlink == 0L &&
                        stats.direct_uplink == 0L && stats.direct_downlink == 0L &&
                        stats.kcp_uplink == 0L && stats.kcp_downlink == 0L) {
                        val msg = "All traffic stats are zero, possible schema mismatch or stats not enabled — skipping report"
                        LoggerHolder.logger2?.w("TrafficStatsManager", msg)
                            ?: Log.w("TrafficStatsManager", msg)
                        return
                    }
                    // Deltas are measured against the totals seen on the previous run
                    val proxyUpDelta = stats.proxy_uplink - TrafficStatsManager.lastProxyUplink
                    val proxyDownDelta = stats.proxy_downlink - TrafficStatsManager.lastProxyDownlink
                    val directUpDelta = stats.direct_uplink - TrafficStatsManager.lastDirectUplink
                    val directDownDelta = stats.direct_downlink - TrafficStatsManager.lastDirectDownlink
                    val kcpUpDelta = stats.kcp_uplink - TrafficStatsManager.lastKcpUplink
                    val kcpDownDelta = stats.kcp_downlink - TrafficStatsManager.lastKcpDownlink
                    // The baselines are overwritten only after all six deltas are computed, so
                    // every delta uses the previous run's totals.
                    TrafficStatsManager.lastProxyUplink = stats.proxy_uplink
                    TrafficStatsManager.lastProxyDownlink = stats.proxy_downlink
                    TrafficStatsManager.lastDirectUplink = stats.direct_uplink
                    TrafficStatsManager.lastDirectDownlink = stats.direct_downlink
                    TrafficStatsManager.lastKcpUplink = stats.kcp_uplink
                    TrafficStatsManager.lastKcpDownlink = stats.kcp_downlink
                    val logTag = "TrafficStatsManager"
                    val msg = "Traffic delta (last 60s) — " +
                        "proxy: ↑${TrafficStatsManager.formatBytes(proxyUpDelta)} ↓${TrafficStatsManager.formatBytes(proxyDownDelta)} | " +
                        "direct: ↑${TrafficStatsManager.formatBytes(directUpDelta)} ↓${TrafficStatsManager.formatBytes(directDownDelta)} | " +
                        "kcp: ↑${TrafficStatsManager.formatBytes(kcpUpDelta)} ↓${TrafficStatsManager.formatBytes(kcpDownDelta)} | " +
                        "total cumulative — " +
                        "proxy: ↑${TrafficStatsManager.formatBytes(stats.proxy_uplink)} ↓${TrafficStatsManager.formatBytes(stats.proxy_downlink)} " +
                        "direct: ↑${TrafficStatsManager.formatBytes(stats.direct_uplink)} ↓${TrafficStatsManager.formatBytes(stats.direct_downlink)} " +
                        "kcp: ↑${TrafficStatsManager.formatBytes(stats.kcp_uplink)} ↓${TrafficStatsManager.formatBytes(stats.kcp_downlink)}"
                    LoggerHolder.logger2?.i(logTag, msg)
                        ?: Log.i(logTag, msg)
                    // Figures are sent in KiB using Long division, so amounts under 1024 bytes
                    // become 0, and 1500 bytes is sent as 1. Negative deltas truncate toward zero.
                    // The entry IP and the three HuHuSolteZo values are sent alongside the traffic
                    // figures.
                    ReportDispatcher2.reportTrafficMonitor2(
                        "huhubooster.traffic_stats",
                        mapOf(
                            "booster_traffic_proxy_uplink_delta" to (proxyUpDelta / 1024),
                            "booster_traffic_proxy_downlink_delta" to (proxyDownDelta / 1024),
                            "booster_traffic_direct_uplink_delta" to (directUpDelta / 1024),
                            "booster_traffic_direct_downlink_delta" to (directDownDelta / 1024),
                            "booster_traffic_proxy_uplink_total" to (stats.proxy_uplink / 1024),
                            "booster_traffic_proxy_downlink_total" to (stats.proxy_downlink / 1024),
                            "booster_traffic_direct_uplink_total" to (stats.direct_uplink / 1024),
                            "booster_traffic_direct_downlink_total" to (stats.direct_downlink / 1024),
                            "booster_traffic_kcp_uplink_delta" to (kcpUpDelta / 1024),
                            "booster_traffic_kcp_downlink_delta" to (kcpDownDelta / 1024),
                            "booster_traffic_kcp_uplink_total" to (stats.kcp_uplink / 1024),
                            "booster_traffic_kcp_downlink_total" to (stats.kcp_downlink / 1024),
                            "booster_acc_entry_ip" to AccEntry.entryIp,
                            "game_uid" to HuHuSolteZo.getPendingGameId(),
                            "package_name" to HuHuSolteZo.getPendingGame(),
                            "node_id" to HuHuSolteZo.getRegion()
                        )
                    )
                } catch (e: Exception) {
                    // Catches any Exception from reading, parsing, logging or reporting. If
                    // reportTrafficMonitor2 throws, the baselines are already stored, so the next
                    // run measures from the new totals.
                    val logTag = "TrafficStatsManager"
                    val msg = "Failed to collect traffic stats: ${e.message}"
                    LoggerHolder.logger2?.e(logTag, msg)
                        ?: Log.e(logTag, msg)
                }
            }
        }
    }
}
