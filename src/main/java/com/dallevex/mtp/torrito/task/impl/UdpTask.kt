/*
 * Runs a UDP probe for one task and reports its timings. start works through
 * CloudExecutors.runOnThreadPool and resolves a "domain" host with a blocking lookup. It then
 * either reports the DNS failure through DetectJni.onUdpCheckerCallback, or calls
 * DetectJni.checkUdp with the first IPv4 address, port, count, body, expected string and the
 * seconds left. onResult clamps the UdpResInfo timings to 0..runTimeout*1000 and posts them with
 * the port as dimensions.
 */
package com.dallevex.mtp.torrito.task.impl

import android.os.SystemClock
import android.text.TextUtils
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.UdpResInfo
import com.dallevex.mtp.torrito.dns.DnsLookupTimeout
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import app.torrito.CloudExecutors
import metric.ReportData2

/**
 * UDP detection task: resolves a domain host first when needed, runs the native UDP check
 * and reports the timing results.
 */
internal class UdpTask(info: TaskInfo, taskManager: TaskManager) : BaseDetectTask(info, taskManager) {
    override fun onResult(res: Any) {
        super.onResult(res)
        val resInfo = res as UdpResInfo
        resInfo.baseInfo.sampleTime = sampleStartTime
        val reporter = DetectReporter.reporter
        val reportData = DetectReporter.buildDetectData(info, resInfo.baseInfo)
        // Timings are floored at 0 and capped at runTimeout seconds in milliseconds; with
        // runTimeout 4, a sendTime of 6000 is sent as 4000.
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
        // resp_time carries receiveTime, and no connect time is reported for this task.
        reportData.fields.add(
            ReportData2.FieldEntry(
                "resp_time",
                resInfo.receiveTime.coerceAtLeast(0L).coerceAtMost(info.runTimeout * 1000L)
            )
        )

        // The same port string goes under both port and port_str.
        reportData.dimensions.add(ReportData2.DimensionEntry("port", info.port.toString()))
        reportData.dimensions.add(ReportData2.DimensionEntry("port_str", info.port.toString()))
        DetectReporter.postReportData(reportData, info.taskKey, info.taskType)
    }

    override fun start() {
        super.start()
        CloudExecutors.runOnThreadPool {
            var host = info.host
            var dnsCost = 0L
            // Only "domain" hosts are resolved; other hosts reach checkUdp unchanged with dnsCost
            // 0.
            if (info.hostType == "domain") {
                val dnsStart = SystemClock.elapsedRealtime()
                var errMsg = ""
                var errCode = 0
                var ips = ArrayList<String>()
                try {
                    // the lookup fills resolvedIps with the addresses found for the host
                    val resolvedIps = ArrayList<String>()
                    // runBlocking keeps this thread until the lookup returns, so dnsCost measures
                    // the whole lookup.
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
                    // A lookup exception or no address gives -10, and a slow lookup gives -5.
                    errCode = -10
                    errMsg = e.toString()
                }
                dnsCost = SystemClock.elapsedRealtime() - dnsStart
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
                // Any error, or no usable first address, ends the task here with dnsCost, zero for
                // the other numbers and an empty string, under the original host name.
                if (errMsg.isNotEmpty() || ips.size <= 0 || TextUtils.isEmpty(ips[0])) {
                    DetectJni.onUdpCheckerCallback(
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
            // Only whole seconds of dnsCost come off runTimeout: with runTimeout 3 and a 999 ms
            // lookup, 3 is still passed.
            DetectJni.checkUdp(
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
