/*
 * OkHttp interceptor that sends a report request up to three times, stops at the first 2xx
 * response, and reports every attempt through DetectReporter.reportResult. The request's
 * ReportTarget2 tag supplies the task and target type. The retryCount field is reset at the start
 * of intercept and read by reportAttempt, so the two methods share it. The last response is
 * returned even if it failed; the last exception is thrown only when no response exists.
 */
package com.dallevex.mtp.torrito.report

import app.torrito.EventCode
import okhttp3.Interceptor
import okhttp3.Response

class ReportInterceptor : Interceptor {

    var retryCount: Int = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        retryCount = 0
        val originalRequest = chain.request()
        // Every request passing through here must carry a ReportTarget2 tag; otherwise the !!
        // throws.
        val target: ReportConfig.ReportTarget2 = originalRequest.tag(ReportConfig.ReportTarget2::class.java)!!
        var response: Response? = null
        var lastException: Exception? = null

        // 循环重试2次
        var success = false
        
        // 首次尝试
        try {
            // isSuccessful is true only for codes 200 to 299. Any other code leads to a retry.
            response = chain.proceed(originalRequest)
            if (response.isSuccessful) {
                success = true
            }
            reportAttempt(success, target, originalRequest.url.toString(), response.code)
        } catch (e: Exception) {
            lastException = e
            DetectReporter.reportResult(target.taskKey, 
                target.taskType,
                (if (target.reportType == ReportConfig.ReportTarget.DOMAIN.value) 
                    EventCode.REPORT_DOMAIN_FAILED else EventCode.REPORT_IP_FAILED),
                target.reportType, originalRequest.url.toString(),
                retryCount,  "request fail: $e")
        }
        
        // 如果首次尝试失败，进行重试
        while (!success && retryCount < 2) {
            // Retries run with retryCount 1 and 2, so there are at most three attempts. For
            // example, 500, 500, 200 ends in success reported with retryCount 2.
            retryCount++
            try {
                // The earlier failed response is closed and cleared first. If this attempt throws,
                // response stays null, and the exception is thrown.
                response?.close()
                response = null
                response = chain.proceed(originalRequest)
                if (response.isSuccessful) {
                    success = true
                }
                reportAttempt(success, target, originalRequest.url.toString(), response.code)
            } catch (e: Exception) {
                lastException = e
                DetectReporter.reportResult(target.taskKey, 
                    target.taskType,
                    if (target.reportType == ReportConfig.ReportTarget.DOMAIN.value) 
                        EventCode.REPORT_DOMAIN_FAILED else EventCode.REPORT_IP_FAILED,
                    target.reportType, originalRequest.url.toString(),
                    retryCount,  "request fail: $e")
            }
        }

        // response不为空时直接返回（可能是失败的响应）
        if (response != null) {
            // This can be a non-2xx response from the final attempt.
            return response
        }

        // 只有在确实没有响应时才抛出异常
        throw lastException!!
    }

    /**
     * 上报单次请求结果，携带所属任务信息与上报目标类型
     */
    fun reportAttempt(
        success: Boolean,
        target: ReportConfig.ReportTarget2,
        url: String,
        code: Int
    ) {
        // Any reportType other than ReportTarget.DOMAIN.value is treated as an IP target.
        if (success) {
            val status = if (target.reportType == ReportConfig.ReportTarget.DOMAIN.value) {
                EventCode.REPORT_DOMAIN_SUCCESS
            } else {
                EventCode.REPORT_IP_SUCCESS
            }
            DetectReporter.reportResult(target.taskKey, target.taskType, status, target.reportType,
                url, retryCount, "")
        } else {
            val status = if (target.reportType == ReportConfig.ReportTarget.DOMAIN.value) {
                EventCode.REPORT_DOMAIN_FAILED
            } else {
                EventCode.REPORT_IP_FAILED
            }
            // The failure message carries the HTTP status code of this attempt.
            DetectReporter.reportResult(target.taskKey, target.taskType, status, target.reportType,
                url, retryCount, "request fail code:  $code")
        }
    }
}
