package com.dallevex.mtp.torrito.report

import app.torrito.GsonProvider
import com.dallevex.mtp.torrito.bean.InitInfo
import com.zaldetro.monitor.jce.Dimension
import com.zaldetro.monitor.jce.MetricDetailSet
import config.DetectConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import session.AppSession
import java.util.concurrent.TimeUnit

/**
 * Sends the detection's metric sets to the report URL (DetectConfig.reportUrl): through its domain,
 * or through one of the report IPs with the domain as Host header. Every request is tagged with
 * the task it reports for, so ReportInterceptor can retry it and report each attempt.
 */
class ReportConfig {

    /** Where one report goes: through the report domain or one of the report IPs. */
    enum class ReportTarget(val value: String) {
        DOMAIN("domain"),
        IP("ip")
    }

    /** The tag of one report request: the task it reports for and the ReportTarget value used. */
    data class ReportTarget2(val taskKey: String, val taskType: String, val reportType: String)

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .hostnameVerifier(ReportHostnameVerifier())
            .addInterceptor(ReportInterceptor())
            .build()
    }

    /**
     * Posts [body] to the report URL, with its host replaced by [target] when [isIp]. True when a
     * response with a 2xx code came back; false on no URL, a failed request or another code.
     */
    fun postData(
        target: String,
        isIp: Boolean,
        body: ByteArray,
        headers: Map<String, String>,
        taskKey: String,
        taskType: String
    ): Boolean {
        val reportUrl = DetectConfig.reportUrl
        if (reportUrl.isEmpty() || target.isEmpty()) return false
        return try {
            val domain = DetectConfig.getDomain()
            val url = if (isIp && domain.isNotEmpty()) reportUrl.replaceFirst(domain, target) else reportUrl
            val reportType = if (isIp) ReportTarget.IP.value else ReportTarget.DOMAIN.value
            val builder = Request.Builder()
                .url(url)
                .post(body.toRequestBody(CONTENT_TYPE.toMediaType()))
                .tag(ReportTarget2::class.java, ReportTarget2(taskKey, taskType, reportType))
            headers.forEach { (name, value) -> builder.header(name, value) }
            if (isIp && domain.isNotEmpty()) builder.header("Host", domain)
            client.newCall(builder.build()).execute().use { it.isSuccessful }
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val CONTENT_TYPE = "application/json; charset=utf-8"

        private fun initInfo(): InitInfo? = AppSession.netConfig?.createInitInfo()

        /** The first part of the reports' user agent: the app id, "adr" without one. */
        @JvmStatic
        fun getUserAgentPrefix(): String = initInfo()?.appId?.takeIf { it.isNotEmpty() } ?: "adr"

        /** The app version that the detection config gives, "" without a config. */
        @JvmStatic
        fun getAppVersion(): String = initInfo()?.appVersion ?: ""

        /**
         * Records in every metric of [metricSet] where it is sent now: the report host or IP
         * ("report_host") and the channel type ("domain" or "ip"), replacing earlier ones.
         */
        @JvmStatic
        fun bindMetricSet(target: String, channelType: String, metricSet: MetricDetailSet) {
            for (metric in metricSet.vMetricDetail) {
                metric.vExLog.removeAll { it.sName == "report_host" || it.sName == "channel_type" }
                metric.vExLog.add(Dimension("report_host", target))
                metric.vExLog.add(Dimension("channel_type", channelType))
            }
        }

        /** The metric set as the JSON text that is posted. */
        @JvmStatic
        fun encode(metricSet: MetricDetailSet): String = GsonProvider.getGson().toJson(metricSet)
    }
}
