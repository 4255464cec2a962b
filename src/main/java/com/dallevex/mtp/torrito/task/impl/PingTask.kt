/*
 * Runs a ping probe for one task and reports the PingResInfo it gets back. start does its work
 * through CloudExecutors.runOnThreadPool. For a "domain" host it first resolves the name with a
 * blocking lookup. It then either reports a DNS failure straight through
 * DetectJni.onPingCheckerCallback, or passes the first IPv4 address and the seconds left to
 * DetectJni.checkPing. onResult clamps each value to zero and the task timeout and posts the data
 * through DetectReporter.
 */
package com.dallevex.mtp.torrito.task.impl

import android.os.SystemClock
import android.text.TextUtils
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.PingResInfo
import com.dallevex.mtp.torrito.dns.DnsLookupTimeout
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import app.torrito.CloudExecutors
import metric.ReportData2

/**
 * Ping detection task: resolves a domain host first when needed, runs the native ping check
 * and reports the ping statistics.
 */
internal class PingTask(info: TaskInfo, taskManager: TaskManager) : BaseDetectTask(info, taskManager) {

    override fun onResult(res: Any) {
        super.onResult(res)
        val pingResInfo = res as PingResInfo
        // sampleStartTime is stamped on baseInfo before baseInfo is passed to buildDetectData.
        pingResInfo.baseInfo.sampleTime = sampleStartTime
        val reporter = DetectReporter.reporter
        val reportData = DetectReporter.buildDetectData(info, pingResInfo.baseInfo)
        // A negative packageCount is reported as 0.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_count",
                if (info.packageCount < 0) 0 else info.packageCount
            )
        )
        // Loss rate is only floored at 0.0 and never capped, unlike the delays below.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_loss_count",
                if (pingResInfo.lossRate < 0) 0.0 else pingResInfo.lossRate
            )
        )
        // Delays are floored at 0 and capped at runTimeout seconds in milliseconds; with
        // runTimeout 3, a minTime of 4200.0 is sent as 3000.0 and -1.0 as 0.0.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_min_delay",
                (if (pingResInfo.minTime < 0) 0.0 else pingResInfo.minTime).coerceAtMost(info.runTimeout * 1000.0)
            )
        )
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_max_delay",
                (if (pingResInfo.maxTime < 0) 0.0 else pingResInfo.maxTime).coerceAtMost(info.runTimeout * 1000.0)
            )
        )
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_avg_delay",
                (if (pingResInfo.avgTime < 0) 0.0 else pingResInfo.avgTime).coerceAtMost(info.runTimeout * 1000.0)
            )
        )
        // DNS and total times are Long values clamped the same way, to 0..runTimeout*1000.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_dns_delay",
                pingResInfo.dnsTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        reportData.fields.add(
            ReportData2.FieldEntry(
                "ping_total_delay",
                pingResInfo.costTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        DetectReporter.postReportData(reportData, info.taskKey, info.taskType)
    }

    override fun start() {
        super.start()
        // The return@runOnThreadPool below leaves only this lambda, not start.
        CloudExecutors.runOnThreadPool {
            var host = info.host
            var dnsCost = 0L
            // Only hosts marked "domain" are resolved; any other type goes to checkPing unchanged
            // with dnsCost 0.
            if (info.hostType == "domain") {
                val dnsStart = SystemClock.elapsedRealtime()
                var errMsg = ""
                var errCode = 0
                var ips = ArrayList<String>()
                try {
                    // the lookup fills resolvedIps with the addresses found for the host
                    val resolvedIps = ArrayList<String>()
                    // runBlocking holds this thread until the lookup ends, so dnsCost below covers
                    // the whole lookup; the lookup itself is given runTimeout*1000 ms.
                    kotlinx.coroutines.runBlocking {
                        DnsLookupTimeout(
                            timeout = info.runTimeout * 1000L,
                            host = info.host,
                            onlyIpv4 = true,
                            resolvedIps
                        ).run()
                    }
                    ips = resolvedIps
                } catch (e: Exception) {
                    // Any exception during the lookup becomes errCode -1, with the exception text
                    // as the message.
                    errCode = -1
                    errMsg = e.toString()
                }
                dnsCost = SystemClock.elapsedRealtime() - dnsStart
                // A message set by the catch wins. Otherwise a missing or empty first address
                // gives -1 "DNS failed", and a resolved address that took longer than
                // runTimeout*1000 ms gives -6 "DNS timeout", e.g. 5200 ms against a 5 s timeout.
                if (errMsg.isEmpty()) {
                    if (ips.size > 0 && !TextUtils.isEmpty(ips[0])) {
                        if (dnsCost > info.runTimeout * 1000) {
                            errCode = -6
                            errMsg = "DNS timeout"
                        }
                    } else {
                        errCode = -1
                        errMsg = "DNS failed"
                    }
                }
                // ips.size is checked before ips[0], so an empty list is never indexed. On failure
                // the ping callback gets loss 1.0, zero delays, dnsCost as both the DNS and total
                // time, and the original host name.
                if (errMsg.isNotEmpty() || ips.size <= 0 || TextUtils.isEmpty(ips[0])) {
                    DetectJni.onPingCheckerCallback(
                        info.taskKey,
                        errCode,
                        1.0f,
                        0.0f,
                        0.0f,
                        0.0f,
                        dnsCost,
                        dnsCost,
                        info.host,
                        errMsg
                    )
                    return@runOnThreadPool
                } else {
                    // Only the first resolved address is pinged.
                    host = ips[0]
                }
            }
            // The remaining timeout subtracts whole seconds of dnsCost: with runTimeout 5 and
            // dnsCost 1800 ms, 1800/1000 is 1, so 4 is passed; a 900 ms lookup subtracts nothing.
            DetectJni.checkPing(
                info.taskKey,
                host,
                dnsCost,
                info.packageCount,
                info.runTimeout - dnsCost.toInt() / 1000
            )
        }
    }
}
