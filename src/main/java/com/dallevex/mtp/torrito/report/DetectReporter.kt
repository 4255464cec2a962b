/*
 * Builds metric records for detection results and for report-attempt and task-state events, and
 * sends detection records to a thread pool. buildDetectData fills a ReportData2 with a name, a
 * timestamp, device and app dimensions, and sampling fields. It takes the network type from a
 * 5-second cache held in the two volatile fields. reportHttpResult extends that record with HTTP
 * timings and response details, then passes it to postReportData, which submits it together with
 * the shared reporter. Device and package values are read through
 * TaskManager.getInstance().mContext on every call.
 */
package com.dallevex.mtp.torrito.report

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.BaseResInfo
import com.dallevex.mtp.torrito.bean.result.HttpResInfo
import com.dallevex.mtp.torrito.task.TaskManager
import config.DetectConfig
import app.torrito.CloudExecutors
import app.torrito.EventCode
import metric.ReportData2
import metric.ReportData2.DimensionEntry
import metric.ReportData2.FieldEntry
import session.AppSession
import java.util.Locale

/**
 * 数据上报
 */
object DetectReporter {
    /**
     * A single ReportConfig instance that postReportData hands to every ReportMetricAction.
     */
    val reporter = ReportConfig()

    // 缓存网络类型检测结果，避免高频调用系统 API
    @Volatile
    var cachedNetworkType: String = "unknown"

    /**
     * Holds the SystemClock.elapsedRealtime value of the last network check and starts at 0. The
     * first call therefore re-checks, unless the device booted less than 5 seconds earlier; in
     * that case the initial "unknown" is returned.
     */
    @Volatile
    var lastNetworkCheckTime: Long = 0

    /**
     * 构建检测结果的上报数据
     */
    fun buildDetectData(
        info: TaskInfo, baseInfo: BaseResInfo
    ): ReportData2 {
        val data = ReportData2()
        // For example, taskType "HTTP" gives "ybc.detect.http", or "ybc.detect.http.test" when the
        // init info is marked debug. Locale.ROOT keeps the lowercasing independent of the device
        // language.
        data.name = "ybc.detect.${info.taskType.lowercase(Locale.ROOT)}" +
                if (AppSession.netConfig?.createInitInfo()?.isDebug == true) ".test" else ""
        data.timestamp = System.currentTimeMillis()

        val dimensions = data.dimensions
        dimensions.add(DimensionEntry("task_type", info.taskType))
        dimensions.add(DimensionEntry("task_id", info.taskId))
        // ANDROID_ID is looked up again on every call; it is not cached like the network type.
        dimensions.add(
            DimensionEntry(
                "device_id",
                Settings.Secure.getString(
                    TaskManager.getInstance().mContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
        )
        dimensions.add(DimensionEntry("os_version", Build.VERSION.SDK_INT.toString()))
        // This version string is repeated in reportResult and reportTaskState, so all three must
        // be changed together.
        dimensions.add(DimensionEntry("sdk_version", "1.0.17"))
        dimensions.add(DimensionEntry("app_version", AppSession.netConfig?.createInitInfo()?.appVersion))
        // For example, brand "google" and model "Pixel 7" give "GOOGLE PIXEL 7".
        dimensions.add(DimensionEntry("device", "${Build.BRAND.uppercase(Locale.ROOT)} ${Build.MODEL.uppercase(Locale.ROOT)}"))
        dimensions.add(DimensionEntry("platform", "adr"))
        // 网络类型（记录网络环境）带缓存，避免高频调用系统服务
        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so changes to the wall clock do not stretch or shorten the
        // cache window.
        val cacheDuration = 5000L // 5秒缓存
        // For example, with the last check at 100_000 ms, a call at 104_999 uses the cache; a call
        // at 105_000 queries the system again.
        val networkType = if (now - lastNetworkCheckTime < cacheDuration) {
            // 使用缓存结果
            cachedNetworkType
        } else {
            // 重新检查网络类型
            try {
                val connectivityManager = TaskManager.getInstance().mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // On API 23 and above, the active network's capabilities are inspected. A null
                // network means "none", and null capabilities mean "unknown".
                val newNetworkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        if (capabilities != null) {
                            // A network can report several transports, and the first match wins. A
                            // network with both VPN and Wi-Fi is therefore reported as "vpn".
                            when {
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                                else -> "other"
                            }
                        } else {
                            "unknown"
                        }
                    } else {
                        "none"
                    }
                } else {
                    // API < 23，使用旧方法
                    @Suppress("DEPRECATION")
                    val activeNetwork = connectivityManager.activeNetworkInfo
                    // A missing network and a network that exists but is not connected both map to
                    // "none".
                    if (activeNetwork == null) {
                        "none"
                    } else if (!activeNetwork.isConnected) {
                        "none"
                    } else {
                        // The legacy type constants map to the same labels as the capability path,
                        // so reports from old and new devices compare directly.
                        @Suppress("DEPRECATION")
                        when (activeNetwork.type) {
                            ConnectivityManager.TYPE_WIFI -> "wifi"
                            ConnectivityManager.TYPE_MOBILE -> "cellular"
                            ConnectivityManager.TYPE_ETHERNET -> "ethernet"
                            ConnectivityManager.TYPE_VPN -> "vpn"
                            else -> "other"
                        }
                    }
                }
                // Both the time and the result are stored only after a successful lookup. The next
                // 5 seconds of calls then reuse this value.
                cachedNetworkType = newNetworkType
                lastNetworkCheckTime = now
                newNetworkType
            } catch (e: Exception) {
                // A failure is cached as "unknown" for 5 seconds too, so a failing system call is
                // not retried on every report.
                cachedNetworkType = "unknown"
                lastNetworkCheckTime = now
                "unknown"
            }
        }
        dimensions.add(DimensionEntry("network_type", networkType))
        dimensions.add(DimensionEntry("host", info.host))
        dimensions.add(DimensionEntry("task_key", info.taskKey))
        dimensions.add(DimensionEntry("pkg_name", TaskManager.getInstance().mContext.packageName))
        dimensions.add(DimensionEntry("error_message", baseInfo.errorMessage))
        dimensions.add(DimensionEntry("dst_ip", baseInfo.dstIp))
        dimensions.add(DimensionEntry("report_channel", AppSession.netConfig?.createInitInfo()?.resultReportUrl))
        // 上报通道类型，当前固定为域名
        dimensions.add(DimensionEntry("channel_type", "domain"))
        val fields = data.fields
        // For example, a sampleCount of -1 is reported as 0.0.
        fields.add(FieldEntry("sample_count", info.sampleCount.coerceAtLeast(0).toDouble()))
        // maxRunCount is capped at DetectConfig.maxRunLimit and then floored at 0. For example,
        // 500 with a limit of 100 gives 100.0, and -3 gives 0.0.
        fields.add(FieldEntry("total_count", info.maxRunCount.coerceAtMost(DetectConfig.maxRunLimit).coerceAtLeast(0).toDouble()))
        fields.add(FieldEntry("stime", info.ctime))
        fields.add(FieldEntry("sample_stime", baseInfo.sampleTime))
        fields.add(FieldEntry("result_code", baseInfo.sampleResCode.toDouble()))

        // Callers such as reportHttpResult add more entries before posting, so the record is
        // returned unsent.
        return data
    }

    /**
     * 提交上报数据：reportSwitch 大于 0 时不发送，否则在线程池中上报
     */

    fun postReportData(data: ReportData2, taskKey: String, taskType: String) {
        // Reports go to the monitor instead when reportSwitch is on; nothing is posted here then.
        if (DetectConfig.reportSwitch <= 0) {
            // The data object is handed over as it stands. Every entry must be added before this
            // call, since the action runs on another thread.
            val reporter = reporter
            // Each submitted action carries the record, the shared reporter, and the task key and
            // type.
            CloudExecutors.runOnThreadPool(
                ReportMetricAction(data, reporter, taskKey, taskType)
            )
        }
    }


   /**
     * 上报单次上报请求的结果状态
     */
    fun reportResult(
        taskKey: String,
        taskType: String,
        taskStatus: EventCode,
        reportType: String,
        host: String,
        retryCount: Int,
        msg: String
    ) {
        // Builds the same device dimensions as buildDetectData, plus the report type, host and
        // message for one upload attempt.
        val dimensions = mutableListOf<DimensionEntry>()
        val fields = mutableListOf<FieldEntry>()
        val data = mutableListOf<ReportData2>()
        val currentTimestamp = System.currentTimeMillis()
        // The event name is "ybc.result.report", with ".test" appended when the init info is
        // marked debug.
        val reportName = "ybc.result.report${if (AppSession.netConfig?.createInitInfo()?.isDebug == true) ".test" else ""}"
        dimensions.add(DimensionEntry("task_key", taskKey))
        dimensions.add(DimensionEntry("task_type", taskType))
        dimensions.add(
            DimensionEntry(
                "device_id",
                Settings.Secure.getString(
                    TaskManager.getInstance().mContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
        )
        dimensions.add(DimensionEntry("os_version", Build.VERSION.SDK_INT.toString()))
        dimensions.add(DimensionEntry("sdk_version", "1.0.17"))
        dimensions.add(DimensionEntry("app_version", AppSession.netConfig?.createInitInfo()?.appVersion))
        dimensions.add(DimensionEntry("device", "${Build.BRAND.uppercase(Locale.ROOT)} ${Build.MODEL.uppercase(Locale.ROOT)}"))
        dimensions.add(DimensionEntry("platform", "adr"))
        dimensions.add(DimensionEntry("pkg_name", TaskManager.getInstance().mContext.packageName))
        dimensions.add(DimensionEntry("report_type", reportType))
        dimensions.add(DimensionEntry("report_host", host))
        dimensions.add(DimensionEntry("report_msg", msg))
        // A negative EventCode value is reported as 0.0.
        fields.add(FieldEntry("report_state", taskStatus.value.coerceAtLeast(0).toDouble()))
        // For example, a retryCount of 2 is reported as 2.0, and a negative count becomes 0.0.
        fields.add(FieldEntry("retry_count", (retryCount).coerceAtLeast(0).toDouble()))

    }

    // 任务状态上报
    fun reportTaskState(
        taskKey: String,
        taskType: String,
        taskStatus: EventCode
    ) {
        val dimensions = mutableListOf<DimensionEntry>()
        val fields = mutableListOf<FieldEntry>()
        val data = mutableListOf<ReportData2>()
        val currentTimestamp = System.currentTimeMillis()
        // The event name is "ybc.detect.task", with ".test" appended in debug mode. There is no
        // network type or error dimension here.
        val reportName = "ybc.detect.task${if (AppSession.netConfig?.createInitInfo()?.isDebug == true) ".test" else ""}"
        dimensions.add(DimensionEntry("task_key", taskKey))
        dimensions.add(DimensionEntry("task_type", taskType))
        dimensions.add(
            DimensionEntry(
                "device_id",
                Settings.Secure.getString(
                    TaskManager.getInstance().mContext.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            )
        )
        dimensions.add(DimensionEntry("os_version", Build.VERSION.SDK_INT.toString()))
        dimensions.add(DimensionEntry("sdk_version", "1.0.17"))
        dimensions.add(DimensionEntry("app_version", AppSession.netConfig?.createInitInfo()?.appVersion))
        dimensions.add(DimensionEntry("device", "${Build.BRAND.uppercase(Locale.ROOT)} ${Build.MODEL.uppercase(Locale.ROOT)}"))
        dimensions.add(DimensionEntry("platform", "adr"))
        dimensions.add(DimensionEntry("pkg_name", TaskManager.getInstance().mContext.packageName))
        // A negative EventCode value is reported as 0.0.
        fields.add(FieldEntry("task_state", taskStatus.value.coerceAtLeast(0).toDouble()))

    }

    /**
     * 上报 HTTP 结果
     */
    fun reportHttpResult(
        info: TaskInfo, res: HttpResInfo
    ) {
        // Starts from the common record, so the HTTP entries are added after all the shared
        // dimensions and fields.
        val data = buildDetectData(info, res.baseInfo)
        data.fields.apply {

            // The timeout is in seconds and is scaled to milliseconds as the bound passed to
            // coerceIn. For example, 10 becomes 10_000. The 1_000L makes the product a Long.
            val maxTime = info.runTimeout * 1_000L
            // Each timing is clamped to the range from 0 to maxTime. For example, with runTimeout
            // 10, a totalTime of 12_500 is reported as 10_000, and -1 is reported as 0.
            add(FieldEntry("total_time", res.totalTime.coerceIn(0, maxTime)))
            add(FieldEntry("first_package_time", res.firstPackTime.coerceIn(0, maxTime)))
            add(FieldEntry("dns_time", res.dnsTime.coerceIn(0, maxTime)))
            add(FieldEntry("tcp_connect_time", res.tcpConnectTime.coerceIn(0, maxTime)))
            // The response length is passed through without clamping, unlike the timings.
            add(FieldEntry("resp_size", res.respLength))
            // A negative return code is reported as 0.0.
            add(FieldEntry("ret_code", res.retCode.coerceAtLeast(0).toDouble()))
            add(FieldEntry("redirect_count", res.redirectCount.coerceAtLeast(0).toDouble()))

        }
        data.dimensions.apply {
            // The response header and run log go into dimensions, not fields, so they are sent as
            // text.
            add(DimensionEntry("resp_header", res.respHeader))
            add(DimensionEntry("run_log", res.runLog))
        }
        // Posting may still be skipped, depending on DetectConfig.reportSwitch.
        postReportData(
            data,
            taskKey = info.taskKey,
            taskType = info.taskType
        )
    }

}
