/*
 * Runs a system ping against the acceleration entry IP and parses the packet loss and round-trip
 * figures from its text output. It reports a success or failure event tagged with the pending game
 * and region, then returns the figures, or null on failure. The ping process is destroyed in the
 * finally block on both paths.
 */
package com.zaldetro.booster.sdk.utils

import acceleration.AccEntry
import android.util.Log
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dto.PingInfo
import app.log2.LoggerHolder
import app.network.ReportDispatcher2
import java.io.BufferedReader
import java.io.InputStreamReader

object ProbeUtils {
    internal var lastProbeTick: Long = 0L
    internal val lock = Any()
    var cachedPingResult : BackendPingResult? = null
    internal var probeCount = 0
    internal var lastProbeElapsed = 0L


    /**
     * probeNumber is only passed through to the reported events. Any exception, such as a ping
     * binary that cannot start or a malformed summary line, is logged and reported as a failure,
     * and the method then returns null.
     */
    fun probePing(probeNumber: Int): PingProbeResult? {
        var proc: Process? = null
        try {
            proc = Runtime.getRuntime()
                .exec("ping -c 10 -i 0.2 -W 2 ${AccEntry.entryIp}")
            val reader = BufferedReader(InputStreamReader(proc.inputStream))
            var line: String?
            var lossPercent = 0f
            var min = 0f
            var avg = 0f
            var max = 0f
            while (reader.readLine().also { line = it } != null) {
                // Loss line: the percentage sits between the last ',' and '%' before "packet loss"
                val lossIdx = line!!.indexOf("packet loss")
                if (lossIdx >= 0) {
                    val before = line!!.substring(0, lossIdx)
                    // For "10 packets transmitted, 9 received, 10% packet loss", before ends at
                    // "10% ". start falls just after the last comma and end at the '%', so " 10"
                    // trims to 10. With no comma, start becomes 0. A non-numeric slice sets the
                    // loss to 0.
                    val start = before.lastIndexOf(",") + 1
                    val end = before.lastIndexOf("%")
                    if (start >= 0 && end >= 0 && start < before.length && end <= before.length) {
                        lossPercent =
                            before.substring(start, end).trim().toFloatOrNull() ?: 0f
                    }
                }

                // Summary line: "min/avg/max/..." values between the last '=' and "ms"
                val rttHeaderIdx = line!!.indexOf("rtt min/avg/max")
                if (rttHeaderIdx >= 0) {
                    val eq = line!!.lastIndexOf("=") + 1
                    val endMs = line!!.lastIndexOf("ms")
                    if (eq >= 0 && endMs >= 0 && eq < line!!.length && endMs <= line!!.length) {
                        // For "rtt min/avg/max/mdev = 12.1/15.3/20.4/2.1 ms" this yields 12.1,
                        // 15.3 and 20.4. A slice with fewer than three parts throws, which leads
                        // to the failure path.
                        val numbers = line!!.substring(eq, endMs).trim().split("/")
                        min = numbers[0].toFloatOrNull() ?: 0f
                        avg = numbers[1].toFloatOrNull() ?: 0f
                        max = numbers[2].toFloatOrNull() ?: 0f
                    }
                }
            }
            ReportDispatcher2.instance.reportNetworkEndpointProbeMonitor2(
                "huhubooster.ping_probe_success",
                mapOf(
                    "booster_probe_url" to AccEntry.entryIp,
                    "booster_probe_number" to probeNumber,
                    "booster_ping_probe_loss_rate" to lossPercent,
                    "booster_ping_probe_avg_rtt" to avg,
                    "booster_ping_probe_min_rtt" to min,
                    "booster_ping_probe_max_rtt" to max,
                    "game_uid" to HuHuSolteZo.pendingGameId,
                    "package_name" to HuHuSolteZo.pendingGame,
                    "booster_acc_entry_ip" to AccEntry.entryIp,
                    "node_id" to HuHuSolteZo.region
                )
            )
            // PingInfo carries the average RTT truncated to whole milliseconds, so 15.3 becomes
            // 15, together with the loss percent.
            return PingProbeResult(
                pingInfo = PingInfo(
                rtt = avg.toInt(),
                lossRate = lossPercent
            ),
                minRttMs = min,
                avgRttMs = avg,
                maxRttMs = max,
                lossPercent = lossPercent
            )
        } catch (e: Exception) {
            val msg = "ping probe error e: $e"
            val logger = LoggerHolder.logger
            // Falls back to the platform log when no shared logger has been set.
            if (logger != null) {
                logger.e("ProbeUtils", msg)
            } else {
                Log.e("ProbeUtils", msg)
            }
            ReportDispatcher2.instance.reportNetworkEndpointProbeMonitor2(
                "huhubooster.ping_probe_fail",
                mapOf<String, Any?>(
                    "booster_msg" to "ping probe error: $e",
                    "booster_probe_number" to probeNumber,
                    "booster_probe_url" to AccEntry.entryIp,
                    "node_id" to HuHuSolteZo.region,
                    "game_uid" to HuHuSolteZo.pendingGameId,
                    "package_name" to HuHuSolteZo.pendingGame,
                    "booster_acc_entry_ip" to AccEntry.entryIp
                )
            )
            return null
        } finally {
            proc?.destroy()
        }
    }

    /**
     * Holds the parsed figures. Loss is a percentage, such as 10 for 10%, not a fraction.
     */
    data class PingProbeResult(
        val pingInfo: PingInfo,
        val minRttMs: Float,
        val avgRttMs: Float,
        val maxRttMs: Float,
        val lossPercent: Float
    )

    data class BackendPingResult(
        val success: Boolean,
        val delayMs: Int,
        val exitNodeId: String,
        val ip: String,
        val name: String,
        val error: String?,
        val requestTick: Int,
        val completedElapsedMs: Long
    )
}
