/*
 * Runs one POST of body and headers, trying candidate endpoints in turn and reporting the outcome
 * to an optional callback. It shares state in HttpDnsResolver: endpointCache is read under
 * cacheLock, backupResolveTime decides when to start a background refresh, and currentEndpoint is
 * set on success. The order of attempts is resolved endpoints, then the main domain, then the
 * backup domain, and finally a failure summary. If no endpoint is cached at all, only a single
 * emergency attempt against the base URL is made. Any throwable escaping that flow becomes an
 * onFailure call.
 */
package com.zaldetro.booster.sdk.utils

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.HttpResult
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.ResultCallback
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.StringResultCallback
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.backupResolveTime
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.cacheLock
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.currentEndpoint
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.endpointCache
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.executePost
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.getBaseUrl
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.onBackupHostChanged
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.selectEndpoint
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.trustAllConfigured
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.tryPostAndCallback
import com.zaldetro.booster.sdk.utils.HttpDnsResolver.updateEndpointCache
import acceleration.AccEntry
import kotlin.concurrent.withLock
import app.log2.LoggerHolder
import okhttp3.Response
import app.request.NetworkRequest2

private const val TAG = "HuHuSolteZo"

class PostRequestTask(
    private val callback: ResultCallback?,
    private val body: String,
    private val headers: Map<String, String>
) : Runnable {

        override fun run() {
            try {
                onBackupHostChanged()

                // A missing X-CMD header gives an empty command, and only "Report" sets the report
                // flag on NetworkRequest2.
                val cmd = headers["X-CMD"].orEmpty()
                val isReport = cmd == "Report"

                val networkRequest = NetworkRequest2(cmd, isReport)
                val requestStartMs = SystemClock.elapsedRealtime()

                // 刷新端点缓存，缓存过期时异步重新解析
                val isCacheEmpty = cacheLock.withLock { endpointCache.isEmpty() }
                // 300000 ms is five minutes. For example, a start time of 400000 with
                // backupResolveTime at 50000 gives 350000, which starts a refresh on the pool
                // without waiting for it.
                if (isCacheEmpty || requestStartMs - backupResolveTime > 300000L) {
                    ThreadPools.cachedPool.execute(EndpointRefreshTask())
                }

                // 极端情况兜底，端点也没有
                val hasEndpoints = cacheLock.withLock { endpointCache.isNotEmpty() }
                if (!hasEndpoints) {
                    val emergencyFailedKeys = mutableListOf<String>()
                    val emergencyUrl = getBaseUrl()
                    val host = Uri.parse(emergencyUrl).host.orEmpty()
                    // The endpoint has no connect IP, so the request goes by host name.
                    val emergencyEndpoint = RequestEndpoint(null, host, LineType.MAIN, DnsSource.DIRECT)
                    tryPostAndCallback(emergencyUrl, emergencyEndpoint, body, headers, cmd, networkRequest, emergencyFailedKeys, callback, isEmergency = true)
                    return
                }

                val failedKeys = mutableSetOf<RequestEndpointKey>()
                val errorDetails = mutableListOf<String>()
                // The API path depends on the debug flag and is reused by both domain fallbacks.
                val path = if (HuHuSolteZo.isDebug()) "/trpc" else "/api"
                val domainBaseUrl = getBaseUrl()
                val domainHost = Uri.parse(domainBaseUrl).host
                val isStartAccel = cmd == "StartAccelerate"
                var lastIpRequestUrl = ""
                var lastIpException: Exception? = null

                // 端点循环：选出端点 → 尝试请求 → 失败则标记并继续
                while (true) {
                    // The loop ends only when selectEndpoint, given the keys tried so far, returns
                    // null.
                    val endpoint = selectEndpoint(failedKeys, isStartAccel) ?: break
                    // The key is recorded before the IP and URL checks, so endpoints skipped by
                    // continue are also in failedKeys.
                    failedKeys.add(endpoint.toKey())
                    val ip = endpoint.connectIp ?: continue
                    val domain = endpoint.host
                    val baseUrl = endpoint.buildUrl(path, trustAllConfigured) ?: continue
                    val requestUrl = "$baseUrl (host: $domain)"
                    lastIpRequestUrl = requestUrl

                    // The attempt supplies the index and start time used in the success report.
                    val pendingRequest = networkRequest.startAttempt(requestUrl, endpoint)
                    var response: Response? = null
                    try {
                        (callback as? StringResultCallback)?.onText(endpoint.cacheKey())
                        response = executePost(baseUrl, body, domain, headers)
                        if (response.isSuccessful) {
                            currentEndpoint = endpoint
                            val statusCode = response.code
                            val durationMs = SystemClock.elapsedRealtime() - pendingRequest.startedAt
                            networkRequest.reportFromEndpoint("huhubooster.post_success", requestUrl, endpoint, statusCode, pendingRequest.index, durationMs)

                            // The body is read once here. A null body logs and returns "".
                            val rawResponse = response.body?.string().orEmpty()
                            LoggerHolder.i(TAG, "postInner $requestUrl success, cmd: $cmd, content: $rawResponse")

                            callback?.onSuccess(HttpResult(rawResponse, statusCode, response.message))
                            return
                        } else {
                            val errorMsg = "IP request fail: code=${response.code}, msg=${response.message}"
                            errorDetails.add("[$ip] $errorMsg")
                            LoggerHolder.w(TAG, "postInner $requestUrl fail, cmd: $cmd, $errorMsg")
                            lastIpException = Exception(errorMsg)
                            networkRequest.reportFailure(pendingRequest, response.code, errorMsg)
                            updateEndpointCache(endpoint, succeeded = true)
                        }
                    } catch (e: Exception) {
                        val errMsg = e.message.orEmpty()
                        errorDetails.add("[$ip] error: $errMsg")
                        LoggerHolder.w(TAG, "postInner $requestUrl exception, cmd: $cmd, error: $errMsg")
                        lastIpException = e
                        networkRequest.reportFailure(pendingRequest, -1, "exception: $errMsg")
                        // A thrown exception marks the endpoint as failed in the cache, unlike a
                        // non-2xx reply above.
                        updateEndpointCache(endpoint, succeeded = false)
                    } finally {
                        // Runs on every path, including the success return, after the body has
                        // been read.
                        response?.close()
                    }
                }

                // 所有端点失败，fallback 到域名请求
                LoggerHolder.i(TAG, "All IP attempts failed, fallback to domain request")
                if (domainHost != null) {
                    val fallbackUrl = "https://$domainHost$path"
                    val endpoint = RequestEndpoint(null, domainHost, LineType.MAIN, DnsSource.DIRECT)
                    // A true result ends the task. errorDetails is passed along so this attempt's
                    // failures join the summary.
                    if (tryPostAndCallback(fallbackUrl, endpoint, body, headers, cmd, networkRequest, errorDetails, callback, isEmergency = false)) {
                        return
                    }
                }

                val backupUrl = AccEntry.getBackupUrl()
                val backupHost = Uri.parse(backupUrl).host
                val hasBackup = !TextUtils.isEmpty(backupUrl)
                // The backup domain is tried only if its URL is non-empty, has a host, and differs
                // from the main host, so the same domain is not requested twice.
                if (hasBackup && backupHost != null && backupHost != domainHost) {
                    LoggerHolder.i(TAG, "Normal domain failed, fallback to backup domain: $backupHost")
                    val fallbackUrl = "https://$backupHost$path"
                    val endpoint = RequestEndpoint(null, backupHost, LineType.BACKUP, DnsSource.DIRECT)
                    if (tryPostAndCallback(fallbackUrl, endpoint, body, headers, cmd, networkRequest, errorDetails, callback, isEmergency = false)) {
                        return
                    }
                }

                // 全部失败
                val errorMsg = "Finally fail.\nDetails:\n${errorDetails.joinToString("\n")}"
                // One summary event with code -1 is reported, carrying the last IP URL tried and
                // its last exception.
                networkRequest.reportRequestMonitor(
                    "huhubooster.post_fail",
                    lastIpRequestUrl,
                    "summary",
                    "",
                    "",
                    "",
                    "",
                    -1,
                    "all attempts failed: $lastIpException",
                    0,
                    null
                )
                callback?.onFailure(Exception(errorMsg))
            } catch (t: Throwable) {
                LoggerHolder.e(TAG, "postWithExecutor uncaught exception: $t")
                try {
                    callback?.onFailure(Exception("Unexpected error: ${t.message}", t))
                } catch (ignore: Throwable) {
                }
            }
        }
    }
