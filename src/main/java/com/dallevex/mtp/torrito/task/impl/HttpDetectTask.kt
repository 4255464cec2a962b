/*
 * Runs one HTTP probe per task on a pool thread and reports the last hop through a native
 * callback. start() parses the expected status codes and a JSON header map from the task. It
 * builds an OkHttpClient whose timeouts all equal runTimeout seconds, optionally trusting any
 * certificate, and executes a single request. HttpEventListener holds per-hop data in sparse
 * arrays keyed by redirect index. finishCheck reads the highest hop, sets its result code (0 pass,
 * -100 string missing, -101 unexpected status, -102 too many redirects, -1 no request) and passes
 * every metric to DetectJni.onHttpCheckerCallback.
 */
package com.dallevex.mtp.torrito.task.impl

import android.text.TextUtils
import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import com.dallevex.mtp.torrito.bean.TaskInfo
import com.dallevex.mtp.torrito.bean.result.HttpResInfo
import com.dallevex.mtp.torrito.jni.DetectJni
import com.dallevex.mtp.torrito.report.DetectReporter
import com.dallevex.mtp.torrito.task.BaseDetectTask
import com.dallevex.mtp.torrito.task.TaskManager
import app.torrito.CloudExecutors
import app.torrito.GsonProvider
import app.net3.HostnameVerifierImpl
import app.net3.HttpEventListener
import app.net3.HttpHeaderUtils
import app.net3.TrustAllManager
import java.lang.reflect.Type
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.internal.http.HttpMethod

class HttpDetectTask(info: TaskInfo, detectManager: TaskManager) : BaseDetectTask(info, detectManager) {

    override fun onResult(res: Any) {
        super.onResult(res)
        try {
            // The cast is unchecked; a wrong type or element fails inside the try and is
            // swallowed, so nothing is reported.
            val result = res as List<HttpResInfo>
            if (result.isNotEmpty()) {
                result.forEach {
                    it.baseInfo.sampleTime = sampleStartTime
                    DetectReporter.reportHttpResult(info, it)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun start() {
        super.start()

        // The request is blocking, so all of the work runs on a pool thread.
        CloudExecutors.runOnThreadPool {
            val expectRetCodeList = ArrayList<String>()

            // Blank entries are dropped and the rest trimmed: "200, 301,," gives ["200","301"]; an
            // empty setting gives an empty list, which turns off the status check.
            info.expectRetCode.split(",").forEach { if (!TextUtils.isEmpty(it)) expectRetCodeList.add(it.trim()) }
            // The TypeToken keeps the generic type so Gson can build an ArrayMap<String, String>.
            val type: Type = object : TypeToken<ArrayMap<String, String>>() {}.type
            var headerParseError: Exception? = null
            try {
                // A JSON null yields an empty map; the parsed map is also stored back on the
                // shared TaskInfo.
                info.headerMap = GsonProvider.getGson().fromJson<ArrayMap<String, String>?>(info.headers, type) ?: ArrayMap()
            } catch (e: Exception) {
                // The parse error is kept rather than thrown so it can be rethrown inside the
                // request try and end up in the hop log.
                headerParseError = e
                info.headerMap = ArrayMap<String, String>()
            }

            val reportKey = info.taskKey
            val host = info.host
            val followRedirects = info.redirectJump
            val skipVerifyTLSCert = info.allowInvalidCertificate
            val method = info.method
            val headerMap = info.headerMap
            val body = info.body
            val matchString = info.expectString
            val timeout = info.runTimeout
            val maxRedirectCount = info.maxRedirectCount

            val url = if (!host.startsWith("http")) {
                "https://$host"
            } else {
                host
            }

            // finishCheck reads this listener's per-hop sparse arrays after the call ends.
            val eventListener: HttpEventListener = HttpEventListener()

            var client: OkHttpClient? = null
            var response: Response? = null
            // callTimeout bounds the whole call, including redirects; the other three bound single
            // phases, and all use runTimeout seconds.
            val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
                .followRedirects(followRedirects)
                .callTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .eventListener(eventListener)
            // When invalid certificates are allowed, TLS uses TrustAllManager and
            // HostnameVerifierImpl; OkHttp takes the same instance as the X509TrustManager that
            // matches the socket factory.
            if (skipVerifyTLSCert) {
                val trustManagers = arrayOf<TrustManager>(TrustAllManager())
                clientBuilder.sslSocketFactory(
                    SSLContext.getInstance("SSL")
                        .apply {
                            init(
                                null,
                                trustManagers,
                                SecureRandom()
                            )
                        }.socketFactory,
                    trustManagers[0] as X509TrustManager
                )
                    .hostnameVerifier(HostnameVerifierImpl())
            }
            client = clientBuilder.build()

            // Called exactly once, from the finally block, so it runs whether the request
            // succeeded or threw.
            fun finishCheck(extraErrorMessage: String?) {
                // the most recent redirect recorded by the listener
                val redirectIndex = if (eventListener.resultCodes.size() != 0) {
                    eventListener.resultCodes.keyAt(eventListener.resultCodes.size() - 1)
                } else {
                    0
                }
                // No result at that hop means the listener recorded nothing for it, and the else
                // branch writes a placeholder row instead.
                if (eventListener.resultCodes.get(redirectIndex) != null) {
                    with(eventListener.resultCodes.get(redirectIndex)) {
                        // A negative code already recorded by the listener is kept; only a
                        // non-negative one is rechecked.
                        if (this != null && this >= 0) {
                            // The string check comes first, so a hop failing both checks gets
                            // -100; the expected string is searched in that hop's header text.
                            val result = when {
                                (matchString.isNotEmpty() && !((eventListener.headers.get(redirectIndex) ?: "").contains(matchString))) -> -100
                                expectRetCodeList.isNotEmpty() && !expectRetCodeList.contains("${eventListener.httpCodes.get(redirectIndex)}") -> -101
                                else -> 0
                            }
                            eventListener.resultCodes.put(redirectIndex, result)

                            // Applies only when following redirects and only to a passing hop:
                            // with maxRedirectCount 3, a last hop at index 4 becomes -102.
                            if (followRedirects && result == 0 && redirectIndex > maxRedirectCount) {
                                eventListener.resultCodes.put(
                                    redirectIndex,
                                    -102
                                )
                                eventListener.logs.put(redirectIndex, "over max redirect count")
                            }
                        }
                        // Any exception text is appended to that hop's log on a new line.
                        if (!extraErrorMessage.isNullOrEmpty()) {
                            val logs = eventListener.logs.get(redirectIndex) ?: ""
                            eventListener.logs.put(
                                redirectIndex,
                                logs.let { pre ->
                                    if (pre.isNotEmpty()) {
                                        "$pre\n$extraErrorMessage"
                                    } else {
                                        extraErrorMessage
                                    }
                                }
                            )
                        }
                    }
                } else {
                    // Placeholder row: code -1, zero metrics, empty headers, the configured host
                    // and a "cannot create request" log.
                    eventListener.resultCodes.put(redirectIndex, -1)
                    eventListener.httpCodes.put(redirectIndex, 0)
                    eventListener.totalDurations.put(redirectIndex, 0)
                    eventListener.dnsDurations.put(redirectIndex, 0)
                    eventListener.connectDurations.put(redirectIndex, 0)
                    eventListener.responseHeadersDelays.put(redirectIndex, 0)
                    eventListener.responseBodySizes.put(redirectIndex, 0)
                    eventListener.headers.put(redirectIndex, "")
                    eventListener.hosts.put(redirectIndex, host)
                    eventListener.logs.put(
                        redirectIndex,
                        if (!extraErrorMessage.isNullOrEmpty()) {
                            "cannot create request: $extraErrorMessage"
                        } else {
                            "cannot create request"
                        }
                    )
                }
                // Each fallback covers a value the listener left unset for this hop.
                val result = eventListener.resultCodes.get(redirectIndex) ?: -1
                val statusCode = eventListener.httpCodes.get(redirectIndex) ?: 0
                val totalDuration = eventListener.totalDurations.get(redirectIndex) ?: 0L
                val dnsResolveDuration = eventListener.dnsDurations.get(redirectIndex) ?: 0L
                val tcpConnectDuration = eventListener.connectDurations.get(redirectIndex) ?: 0L
                val totalWaitDuration =
                    eventListener.responseHeadersDelays.get(redirectIndex) ?: 0L
                val dataSize = eventListener.responseBodySizes.get(redirectIndex) ?: 0L
                val headers = eventListener.headers.get(redirectIndex) ?: ""
                val dnsIp = eventListener.hosts.get(redirectIndex) ?: host
                val querySucDesc = eventListener.logs.get(redirectIndex) ?: ""
                // Redirect descriptions are built from every hop's headers, not just the last one.
                val redirectDescriptions = HttpHeaderUtils.formatRedirects(eventListener.headers)
                DetectJni.onHttpCheckerCallback(
                    reportKey, result, statusCode, redirectIndex,
                    totalDuration, dnsResolveDuration, tcpConnectDuration, totalWaitDuration, dataSize,
                    headers, dnsIp, querySucDesc, redirectDescriptions
                )
            }

            var error: Exception? = null
            try {
                // Rethrowing here sends a header parse failure through the same catch and finally
                // as a request failure.
                headerParseError?.let { throw it }
                val headers = headerMap.toHeaders()
                val requestBuilder = Request.Builder()
                    .method(
                        method.uppercase(),
                        if ((HttpMethod.permitsRequestBody(method.uppercase()))) {
                            RequestBody.create("application/json".toMediaTypeOrNull(), body)
                        } else {
                            null
                        }
                    )
                    .url(url)
                    .headers(headers)
                // A default User-Agent is added only when the task headers lack one; OkHttp header
                // lookup ignores case.
                if (headers["User-Agent"] == null) {
                    requestBuilder.header("User-Agent", HttpHeaderUtils.USER_AGENT.value)
                }
                val request = requestBuilder.build()
                // The response is kept so that finally can close it.
                client.newCall(request).execute().also { response = it }
            } catch (th: Exception) {
                error = th
            } finally {
                // Closing releases the connection; the body is never read here.
                response?.close()
                finishCheck(
                    error?.let {
                        if (!it.message.isNullOrEmpty()) {
                            "${it.javaClass.name}: ${it.message}"
                        } else {
                            it.javaClass.name
                        }
                    }
                )
            }
        }
    }
}
