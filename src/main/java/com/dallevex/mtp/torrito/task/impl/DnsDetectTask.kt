/*
 * Runs a DNS probe for the task's host on a pool thread and turns the outcome into a report.
 * start() resolves the host with a blocking lookup bounded by the task's runTimeout in seconds and
 * measures the elapsed time. It joins the answers into a comma list with code 0, or sets code -1
 * with an error text. On API 23 and above, over a cellular network with internet capability, it
 * also collects the active network's DNS servers. It passes a DnsResInfo to onResult, which stamps
 * the sample time, adds the cost and address entries, and posts the data through DetectReporter.
 */
package com.dallevex.mtp.torrito.task.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.BaseResInfo
import com.dallevex.mtp.torrito.bean.result.DnsResInfo
import com.dallevex.mtp.torrito.dns.DnsLookupTimeout
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import app.torrito.CloudExecutors
import kotlin.math.max
import kotlin.math.min
import metric.ReportData2

class DnsDetectTask(info: TaskInfo, detectManager: TaskManager) : BaseDetectTask(info, detectManager) {

    /**
     * Expects the DnsResInfo built by start(); any other type makes the cast throw.
     */
    override fun onResult(res: Any) {
        super.onResult(res)
        val result = res as DnsResInfo
        // sampleStartTime comes from the base class and is set before buildDetectData so the built
        // report carries it.
        result.baseInfo.sampleTime = sampleStartTime
        val body = DetectReporter.buildDetectData(info, result.baseInfo)
        // cost_time is clamped into 0..runTimeout*1000 ms; with runTimeout 5, a measured 6200 is
        // reported as 5000 and a negative value as 0.
        body.fields.add(
            ReportData2.FieldEntry(
                "cost_time",
                min(
                    max(result.costTime, 0L),
                    1000L * info.runTimeout
                )
            )
        )
        body.dimensions.add(
            ReportData2.DimensionEntry(
                "ip1",
                result.ip1
            )
        )
        body.dimensions.add(
            ReportData2.DimensionEntry(
                "ip2",
                result.ip2
            )
        )
        body.dimensions.add(
            ReportData2.DimensionEntry(
                "dns_server",
                result.dnsServers
            )
        )
        // Sent under the task's key and type, once per probe.
        DetectReporter.postReportData(body, info.taskKey, info.taskType)
    }

    override fun start() {
        super.start()

        // The probe runs off the caller's thread, so start() returns at once and onResult is
        // called from the pool thread.
        CloudExecutors.runOnThreadPool {
            // Stays empty if the lookup throws, which sends the run into the failure branch below.
            var ipList = ArrayList<String>()
            // elapsedRealtime is monotonic, so the measured cost is not affected by wall-clock
            // changes.
            val startTime = SystemClock.elapsedRealtime()
            var ips = ""
            var errorMsg = ""
            try {
                val result = ArrayList<String>()
                //阻塞
                kotlinx.coroutines.runBlocking {
                    // runBlocking parks this pool thread until the lookup finishes; the timeout is
                    // passed in milliseconds, and the list handed in is then taken as the answer
                    // set.
                    DnsLookupTimeout(
                        info.runTimeout * 1000L,
                        info.host,
                        false,
                        result
                    ).run()
                }
                ipList = result
            } catch (t: Exception) {
                // Any exception becomes the error text and leaves ipList empty.
                errorMsg = t.toString()
            }
            val costTime = SystemClock.elapsedRealtime() - startTime
            val ipsb = StringBuilder()
            val code: Int
            if (ipList.size <= 0) {
                // A failure that took at least the full timeout is reported as "DNS timeout",
                // replacing any exception text; with runTimeout 3, a cost of 3004 ms qualifies.
                if (costTime >= info.runTimeout * 1000) {
                    errorMsg = "DNS timeout"
                }
                code = -1
                // An empty answer with no exception, finished before the timeout, still gets a
                // message.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "result is empty"
                }
            } else {
                // Joins the answers with commas and no spaces, so [a, b] becomes "a,b".
                ipsb.append(ipList[0])
                for (i in 1 until ipList.size) {
                    ipsb.append(",")
                    ipsb.append(ipList[i])
                }
                code = 0
            }
            val resultDesc = ipsb.toString()
            // Collecting DNS servers is best-effort; any exception is swallowed and ips keeps
            // whatever it had built.
            try {
                val cManager: ConnectivityManager =
                    TaskManager.getInstance().mContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                // activeNetwork needs API 23, so on older devices the server list stays empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = cManager.activeNetwork
                    val networkCapabilities = cManager.getNetworkCapabilities(network)
                    // Only a cellular network with internet capability has its servers collected;
                    // on other transports ips stays "".
                    if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        )
                    ) {
                        val linkProperties = cManager.getLinkProperties(network)
                        // A null LinkProperties throws here and is caught below, leaving ips
                        // empty.
                        val dnsInfos = linkProperties!!.dnsServers
                        for (server in dnsInfos) {
                            val address: String? = server.hostAddress
                            if (address != null) {
                                // Each non-null address gets a trailing comma, which is trimmed
                                // after the loop.
                                ips = ips + address + ","
                            }
                        }
                        if (ips.isNotEmpty()) {
                            // Drops the final comma, so "a,b," becomes "a,b".
                            ips = ips.substring(0, ips.length - 1)
                        }
                    }
                }
            } catch (th: Exception) {
                th.toString()
            }
            // Called on both success and failure; the joined answer list is both dstIp and a
            // DnsResInfo argument, and the last argument is always empty.
            onResult(
                DnsResInfo(
                    BaseResInfo(sampleResCode = code, errorMessage = errorMsg, dstIp = resultDesc),
                    costTime,
                    ips,
                    resultDesc,
                    ""
                )
            )
        }
    }
}
