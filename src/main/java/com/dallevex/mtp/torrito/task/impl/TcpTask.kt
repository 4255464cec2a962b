/*
 * Runs a TCP probe for one task and reports its timings. start works through
 * CloudExecutors.runOnThreadPool and resolves a "domain" host with a blocking lookup. It then
 * either reports the DNS failure through DetectJni.onTcpCheckerCallback, or calls
 * DetectJni.checkTcp with the first IPv4 address, port, count, body, expected string and the
 * seconds left. onResult clamps each TcpResInfo timing to 0..runTimeout*1000 and posts it with the
 * port as dimensions.
 */
package com.dallevex.mtp.torrito.task.impl

import android.os.SystemClock
import android.text.TextUtils
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.TcpResInfo
import com.dallevex.mtp.torrito.dns.DnsLookupTimeout
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import app.torrito.CloudExecutors
import metric.ReportData2

/**
 * TCP detection task: resolves a domain host first when needed, runs the native TCP check
 * and reports the timing results.
 */
internal class TcpTask(info: TaskInfo, taskManager: TaskManager) : BaseDetectTask(info, taskManager) {
    override fun onResult(res: Any) {
        super.onResult(res)
        val resInfo = res as TcpResInfo
        resInfo.baseInfo.sampleTime = sampleStartTime
        val reporter = DetectReporter.reporter
        val reportData = DetectReporter.buildDetectData(info, resInfo.baseInfo)
        // Each timing is floored at 0 and capped at runTimeout seconds in milliseconds; with
        // runTimeout 2, a totalTime of 2500 is sent as 2000 and -1 as 0.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "total_time",
                resInfo.totalTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        reportData.fields.add(
            ReportData2.FieldEntry(
                "send_time",
                resInfo.sendTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        // The report key resp_time carries receiveTime.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "resp_time",
                resInfo.receiveTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        reportData.fields.add(
            ReportData2.FieldEntry(
                "connect_time",
                resInfo.connectTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )
        // The port is sent twice, as the same string under both port and port_str.
        reportData.dimensions.add(ReportData2.DimensionEntry("port", info.port.toString()))
        reportData.dimensions.add(ReportData2.DimensionEntry("port_str", info.port.toString()))
        DetectReporter.postReportData(reportData, info.taskKey, info.taskType)
    }

    override fun start() {
        super.start()
        CloudExecutors.runOnThreadPool {
            var host = info.host
            var dnsCost = 0L
            // Only "domain" hosts are resolved; others go straight to checkTcp with dnsCost 0.
            if (info.hostType == "domain") {
                val dnsStart = SystemClock.elapsedRealtime()
                var errMsg = ""
                var ips = ArrayList<String>()
                var errCode = 0
                try {
                    // the lookup fills resolvedIps with the addresses found for the host
                    val resolvedIps = ArrayList<String>()
                    // runBlocking waits for the lookup, so dnsCost covers all of it; the lookup is
                    // given runTimeout*1000 ms.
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
                    // This task uses -10 for a lookup exception or no address and -5 for a slow
                    // lookup, where the ping task uses -1 and -6.
                    errCode = -10
                    errMsg = e.toString()
                }
                dnsCost = SystemClock.elapsedRealtime() - dnsStart
                // A resolved first address still fails when dnsCost exceeds runTimeout*1000 ms.
                if (errMsg.isEmpty()) {
                    if (ips.size > 0 && !TextUtils.isEmpty(ips[0])) {
                        if (dnsCost > info.runTimeout * 1000) {
                            errCode = -5
                            errMsg = "DNS timeout"
                        }
                    } else {
                        errCode = -10
                        errMsg = "DNS failed"
                    }
                }
                // The check on ips.size keeps ips[0] from being read on an empty list. The failure
                // is reported with dnsCost, zero for the other numbers and an empty string, under
                // the original host name.
                if (errMsg.isNotEmpty() || ips.size <= 0 || TextUtils.isEmpty(ips[0])) {
                    DetectJni.onTcpCheckerCallback(
                        info.taskKey,
                        errCode,
                        dnsCost,
                        0,
                        0,
                        0,
                        "",
                        info.host,
                        errMsg
                    )
                    return@runOnThreadPool
                } else {
                    host = ips[0]
                }
            }
            // info.hostType is passed unchanged, so a domain task still says "domain" while host
            // holds the resolved address; the timeout drops only whole seconds of dnsCost, e.g. 5
            // - 2300/1000 = 3.
            DetectJni.checkTcp(
                info.taskKey,
                host,
                info.hostType,
                info.port,
                info.packageCount,
                info.body,
                info.expectString,
                info.runTimeout - dnsCost.toInt() / 1000
            )
        }
    }
}
