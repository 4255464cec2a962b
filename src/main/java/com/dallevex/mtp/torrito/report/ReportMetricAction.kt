/*
 * Sends one metric report, first to the configured domain and then, only if that post fails, to
 * each address in the configured IP list. The metric is copied from the report data, wrapped in a
 * one-item metric set with app id, device id and user agent, and encoded for each target. Each
 * endpoint is re-bound into the same metric set just before it is encoded. Progress and failure
 * causes are logged as events through DetectReporter.
 */
package com.dallevex.mtp.torrito.report

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import metric.ReportData2
import com.zaldetro.monitor.jce.Dimension
import com.zaldetro.monitor.jce.Field
import com.zaldetro.monitor.jce.MetricDetail
import com.zaldetro.monitor.jce.MetricDetailSet
import com.zaldetro.monitor.jce.UserId
import com.dallevex.mtp.torrito.report.ReportConfig.ReportTarget
import com.dallevex.mtp.torrito.task.TaskManager
import session.AppSession
import config.DetectConfig
import app.torrito.EventCode
import device.DeviceIdProvider
import java.util.Arrays

/**
 * Builds a MetricDetail from [ReportData2] and posts it to the report domain;
 * if that fails, falls back to the IP list when the network is up and the list is not empty.
 */
class ReportMetricAction(
    private val data: ReportData2,
    private val config: ReportConfig,
    private val taskKey: String,
    private val taskType: String,
) : () -> Unit {

    override fun invoke() {
        // Copies every dimension, field and extra-log entry in input order; extra-log entries are
        // stored as Dimension objects alongside the dimensions.
        val metric = MetricDetail().apply {
            iTS = data.time
            sMetricName = data.metricName
            data.vDimension.forEach { d ->
                vDimension.add(Dimension(d.name, d.value))
            }
            data.vField.forEach { f ->
                vFiled.add(Field(f.name, f.value))
            }
            data.vExLog.forEach { e ->
                vExLog.add(Dimension(e.name, e.value))
            }
        }

        // The start event is logged before the set is built, so it appears even if encoding or
        // posting later throws.
        DetectReporter.reportResult(
            taskKey, taskType,
            EventCode.REPORT_START,
            ReportTarget.DOMAIN.value, DetectConfig.getDomain(),
            0, ""
        )

        val metricSet = MetricDetailSet().apply {
            vMetricDetail = ArrayList(listOf(metric))
            // When AppSession.netConfig is null, both the app id and the device id are left null
            // and the report is still sent.
            sAppId = AppSession.netConfig?.let { it.createInitInfo().appId }
            tId = UserId().apply {
                lUid = 0L
                sGuid = if (AppSession.netConfig != null) {
                    DeviceIdProvider.getInstance().getDeviceId()
                } else null
                sHuYaUA = ReportConfig.getUserAgentPrefix() +
                        "&1.0.17&" + ReportConfig.getAppVersion() + "&" + Build.VERSION.SDK_INT
            }
        }
        // Binding changes the shared metric set, so the domain must be bound before this encode;
        // each IP rebinds it before its own encode.
        ReportConfig.bindMetricSet(DetectConfig.getDomain(), "domain", metricSet)

        val body = ReportConfig.encode(metricSet).toByteArray()
        // The second argument is false for the domain post and true for the IP posts below.
        if (!config.postData(
                DetectConfig.getDomain(), false, body,
                emptyMap(), taskKey, taskType
            )
        ) {
            // Fall back to the IP list only when the network is up and the list is not empty.
            val hasNetwork = try {
                val cm = TaskManager.getInstance().mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null active network counts as no network. An uninitialized lateinit context or
                // any other exception also yields false.
                cm.activeNetworkInfo?.let {
                    it.isConnected || (it.isAvailable && it.isConnectedOrConnecting())
                } ?: false
            } catch (e: Exception) { false }

            val hasDnsInfo = DetectConfig.getIps().isNotEmpty()

            if (hasNetwork && hasDnsInfo) {
                DetectReporter.reportResult(
                    taskKey, taskType,
                    EventCode.REPORT_START_IP_LIST,
                    ReportTarget.IP.value,
                    Arrays.toString(DetectConfig.getIps()),
                    0, ""
                )
                // Tries addresses in list order and stops at the first successful post; if every
                // post fails, no further event is logged here.
                for (ip in DetectConfig.getIps()) {
                    ReportConfig.bindMetricSet(ip, "ip", metricSet)
                    val ipBody = ReportConfig.encode(metricSet).toByteArray()
                    if (config.postData(ip, true, ipBody, emptyMap(), taskKey, taskType)) {
                        return
                    }
                }
            } else {
                // Both checks run independently, so with no network and an empty IP list, two
                // failure events are logged.
                if (!hasNetwork) {
                    DetectReporter.reportResult(
                        taskKey, taskType,
                        EventCode.REPORT_FAILED_NO_NETWORK,
                        ReportTarget.DOMAIN.value, DetectConfig.getDomain(),
                        0, "network is not available"
                    )
                }
                if (!hasDnsInfo) {
                    DetectReporter.reportResult(
                        taskKey, taskType,
                        EventCode.REPORT_FAILED_NO_IPS,
                        ReportTarget.DOMAIN.value, DetectConfig.getDomain(),
                        0, "ip list is empty"
                    )
                }
            }
        }
    }
}
