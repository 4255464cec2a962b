package com.zaldetro.booster.sdk.utils

import android.net.Uri
import android.os.SystemClock
import acceleration.AccEntry
import app.log2.LoggerHolder
import app.request.NetworkRequest2
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zaldetro.booster.sdk.HuHuSolteZo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import javax.net.ssl.HttpsURLConnection
import kotlin.concurrent.withLock

/**
 * The booster's request client. Requests go to the IP addresses of the request host (resolved
 * through DNS-over-HTTPS, the system DNS, and the gateway IPs of the setup config), falling back to
 * the host name and then to the backup host; the answering endpoint is kept for the next request.
 * HTTPS to an IP address checks the certificate against the request host.
 */
object HttpDnsResolver {

    private const val TAG = "HuHuSolteZo"

    val instance: HttpDnsResolver get() = this

    @JvmField val gson = Gson()

    /** Guards [endpointCache]; [backupLock] keeps two refreshes from running together. */
    val cacheLock = ReentrantLock()
    val backupLock = ReentrantLock()
    val endpointCache = LinkedHashMap<RequestEndpointKey, RequestEndpoint>()

    /** Elapsed time of the last endpoint refresh; 0 when the next request must refresh. */
    @Volatile var backupResolveTime = 0L

    /** The endpoint that answered the last request. */
    @Volatile var currentEndpoint: RequestEndpoint? = null

    /** The request URL of the setup config; empty until the host app sets it. */
    @JvmField @Volatile var baseUrl: String = ""

    /** True once the IP client verifies certificates against the request host, so IPs use https. */
    @Volatile var trustAllConfigured = false

    @Volatile private var lastBackupHost: String? = null
    @Volatile private var client: OkHttpClient? = null

    class HttpResult(val content: String, val code: Int, val message: String)

    interface ResultCallback {
        fun onSuccess(result: HttpResult)
        fun onFailure(error: Exception)
    }

    /** A callback that also hears which endpoint type each attempt uses. */
    interface StringResultCallback : ResultCallback {
        fun onText(requestType: String)
    }

    fun getBaseUrl(): String = baseUrl

    fun ensureInitialized() {
        if (client != null) return
        synchronized(this) {
            if (client == null) {
                client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build()
                trustAllConfigured = true
            }
        }
    }

    /** Posts [body] with [headers] (the "X-CMD" header names the command) on the booster's pool. */
    fun postAsync(callback: ResultCallback?, body: String, headers: Map<String, String>) {
        ensureInitialized()
        ThreadPools.fixedPool.execute(PostRequestTask(callback, body, headers))
    }

    /** Posts to [url]; the connection checks the certificate and sends the Host of [domain]. */
    fun executePost(url: String, body: String, domain: String, headers: Map<String, String>): Response {
        ensureInitialized()
        val base = client!!
        val call = base.newBuilder()
            .hostnameVerifier { _, session -> HttpsURLConnection.getDefaultHostnameVerifier().verify(domain, session) }
            .build()
        val builder = Request.Builder()
            .url(url)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .header("Host", domain)
        headers.forEach { (key, value) -> builder.header(key, value) }
        return call.newCall(builder.build()).execute()
    }

    /**
     * Posts to [url] through [endpoint] and hands the outcome to [callback]. Returns true when the
     * callback got a result: on success, and for an emergency request whatever the outcome.
     */
    fun tryPostAndCallback(
        url: String,
        endpoint: RequestEndpoint,
        body: String,
        headers: Map<String, String>,
        cmd: String,
        networkRequest: NetworkRequest2,
        errorDetails: MutableList<String>,
        callback: ResultCallback?,
        isEmergency: Boolean
    ): Boolean {
        val attempt = networkRequest.startAttempt(url, endpoint)
        (callback as? StringResultCallback)?.onText(endpoint.cacheKey())
        var response: Response? = null
        try {
            response = executePost(url, body, endpoint.host, headers)
            if (response.isSuccessful) {
                val content = response.body?.string().orEmpty()
                networkRequest.reportFromEndpoint(
                    "huhubooster.post_success", url, endpoint, response.code, attempt.index,
                    SystemClock.elapsedRealtime() - attempt.startedAt
                )
                LoggerHolder.i(TAG, "post $url success, cmd: $cmd")
                callback?.onSuccess(HttpResult(content, response.code, response.message))
                return true
            }
            val msg = "domain request fail: code=${response.code}, msg=${response.message}"
            errorDetails.add("[${endpoint.host}] $msg")
            networkRequest.reportFailure(attempt, response.code, msg)
        } catch (e: Exception) {
            errorDetails.add("[${endpoint.host}] error: ${e.message}")
            networkRequest.reportFailure(attempt, -1, "exception: ${e.message}")
        } finally {
            response?.close()
        }
        if (isEmergency) {
            callback?.onFailure(Exception("Emergency request failed.\nDetails:\n${errorDetails.joinToString("\n")}"))
            return true
        }
        return false
    }

    /**
     * The next endpoint to try: the one that answered last (except for the start request, which
     * picks afresh), then the cached ones, main line before backup before gateway.
     */
    fun selectEndpoint(failedKeys: Set<RequestEndpointKey>, isStartAccel: Boolean): RequestEndpoint? {
        val current = currentEndpoint
        if (!isStartAccel && current != null && current.toKey() !in failedKeys) {
            return current
        }
        return cacheLock.withLock {
            endpointCache.values
                .filter { it.toKey() !in failedKeys }
                .minByOrNull { it.role.ordinal }
        }
    }

    /**
     * After a failed attempt: an endpoint that answered (with an error status) stays cached, one
     * that could not be reached is dropped.
     */
    fun updateEndpointCache(endpoint: RequestEndpoint, succeeded: Boolean) {
        if (succeeded) return
        cacheLock.withLock { endpointCache.remove(endpoint.toKey()) }
        if (currentEndpoint == endpoint) currentEndpoint = null
    }

    fun cacheEndpoints(endpoints: List<RequestEndpoint>) {
        if (endpoints.isEmpty()) return
        cacheLock.withLock {
            endpoints.forEach { endpointCache.putIfAbsent(it.toKey(), it) }
        }
        endpoints.filter { it.source == DnsSource.HTTPDNS || it.source == DnsSource.SYSTEM_DNS }
            .mapNotNull { it.connectIp }
            .takeIf { it.isNotEmpty() }
            ?.let { saveKnownIps(endpoints.first().host, it) }
    }

    /** Caches the IPs that earlier resolutions of [host] gave, so a failing DNS still leaves a way in. */
    fun storeBackupIps(host: String, isBackupHost: Boolean) {
        val line = if (isBackupHost) LineType.BACKUP else LineType.MAIN
        val ips = try {
            SessionPrefs.prefs.getStringSet("known_ips_$host", null).orEmpty()
        } catch (e: Exception) {
            emptySet<String>()
        }
        cacheLock.withLock {
            ips.forEach { ip ->
                val endpoint = RequestEndpoint(ip, host, line, DnsSource.CONFIG)
                endpointCache.putIfAbsent(endpoint.toKey(), endpoint)
            }
        }
    }

    private fun saveKnownIps(host: String, ips: List<String>) {
        try {
            SessionPrefs.prefs.edit().putStringSet("known_ips_$host", ips.toSet()).apply()
        } catch (e: Exception) {
            LoggerHolder.w(TAG, "saveKnownIps failed: $e")
        }
    }

    /** Caches the gateway IPs of the setup config for the request host. */
    fun preResolveGateway() {
        val host = Uri.parse(getBaseUrl()).host ?: return
        cacheEndpoints(AccEntry.gatewayIps.map { RequestEndpoint(it, host, LineType.GATEWAY, DnsSource.CONFIG) })
    }

    /**
     * Resolves [host] through the DNS-over-HTTPS [servers] (JSON API: `?name=host&type=A`); the
     * first server that answers gives the list.
     */
    fun resolveAddresses(
        servers: List<String>,
        host: String,
        line: LineType,
        source: DnsSource,
        logPrefix: String
    ): List<RequestEndpoint> {
        ensureInitialized()
        for (server in servers) {
            val url = Uri.parse(server).buildUpon()
                .appendQueryParameter("name", host)
                .appendQueryParameter("type", "A")
                .build().toString()
            try {
                val request = Request.Builder().url(url).header("Accept", "application/dns-json").get().build()
                client!!.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@use
                    val answers = JsonParser.parseString(response.body?.string().orEmpty())
                        .asJsonObject.getAsJsonArray("Answer") ?: return@use
                    val endpoints = answers.mapNotNull { element ->
                        val answer = element.asJsonObject
                        if (answer.get("type")?.asInt != 1) return@mapNotNull null
                        val data = answer.get("data")?.asString ?: return@mapNotNull null
                        IpAddressUtils.filterAddress(InetAddress.getByName(data), host, logPrefix)
                            ?.let { RequestEndpoint(it, host, line, source) }
                    }
                    if (endpoints.isNotEmpty()) return endpoints
                }
            } catch (e: Exception) {
                LoggerHolder.w(TAG, "$logPrefix: resolve $host via $server failed: $e")
            }
        }
        return emptyList()
    }

    /** Resolves [host] through the system DNS, waiting at most 5 s. */
    fun resolveLocalDns(line: LineType, host: String, logPrefix: String): List<RequestEndpoint> {
        return try {
            ThreadPools.cachedPool.submit(DnsResolveTask(line, host, logPrefix)).get(5, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LoggerHolder.w(TAG, "$logPrefix: local dns of $host failed: $e")
            emptyList()
        }
    }

    /** When the backup URL's host changed, its old endpoints go and the next request resolves again. */
    fun onBackupHostChanged() {
        val host = if (HuHuSolteZo.isDebug()) null else Uri.parse(AccEntry.getBackupUrl()).host
        val previous = lastBackupHost
        if (host == previous) return
        lastBackupHost = host
        if (previous == null) return
        cacheLock.withLock {
            endpointCache.entries.removeAll { it.value.role == LineType.BACKUP }
        }
        if (currentEndpoint?.role == LineType.BACKUP) currentEndpoint = null
        backupResolveTime = 0L
    }
}
