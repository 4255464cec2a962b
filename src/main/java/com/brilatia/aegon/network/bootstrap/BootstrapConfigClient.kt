/*
 * Fetches bootstrap route config over HTTPS and passes the response text to BootstrapRouteStore,
 * whose result decides success. refreshAsync merges overlapping requests into one background
 * refresh on an IO scope and gives its single result to every callback queued while it ran.
 * refreshNow builds the endpoint list from app resources plus the stored config's endpoints and
 * tries them in order until one succeeds. fetchEndpoint adds app and locale details as query
 * parameters and caps the body size.
 */
package com.brilatia.aegon.network.bootstrap

import android.content.Context
import com.brilatia.aegon.utils.AppLogger
import com.zendedex.community.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import locale.LocaleUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class BootstrapConfigClient(
    context: Context,
    private val store: BootstrapRouteStore
) {
    private val context = context.applicationContext
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later refreshes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The flag and pendingCallbacks are only changed together under the pendingCallbacks lock. A
     * queued callback is therefore either in the finishing refresh's snapshot or, once the flag is
     * cleared, starts a new refresh.
     */
    private val refreshing = AtomicBoolean(false)
    private val pendingCallbacks = mutableListOf<(Boolean) -> Unit>()
    /**
     * Short timeouts with no retries or redirects make a slow or redirecting endpoint fail within
     * 2.5 s, so the next endpoint is tried.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(1200, TimeUnit.MILLISECONDS)
        .readTimeout(1800, TimeUnit.MILLISECONDS)
        .writeTimeout(1200, TimeUnit.MILLISECONDS)
        .callTimeout(2500, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(false)
        .followRedirects(false)
        .followSslRedirects(false)
        .build()

    fun refreshAsync(reason: String, callback: ((Boolean) -> Unit)? = null) {
        synchronized(pendingCallbacks) {
            if (callback != null) {
                pendingCallbacks += callback
            }
            // Only the caller that flips the flag starts a refresh; others just leave their
            // callback queued.
            if (!refreshing.compareAndSet(false, true)) {
                return
            }
        }
        scope.launch {
            // A thrown exception counts as failure, so queued callbacks still run.
            val success = runCatching {
                refreshNow(reason)
            }.getOrElse { error ->
                AppLogger.e("BootstrapConfigClient", "Bootstrap refresh crashed: ${error.message}")
                false
            }
            val callbacks = synchronized(pendingCallbacks) {
                pendingCallbacks.toList().also {
                    pendingCallbacks.clear()
                    refreshing.set(false)
                }
            }
            // Callbacks run outside the lock on the IO thread, and one that throws does not stop
            // the rest.
            callbacks.forEach { item ->
                runCatching {
                    item(success)
                }
            }
        }
    }

    private suspend fun refreshNow(reason: String): Boolean {
        // Resource endpoints come first, then stored ones. Only trimmed https entries without
        // "REPLACE_WITH" are kept, duplicates are dropped, and at most 4 are tried.
        val endpoints = context.resources
            .getStringArray(R.array.bootstrap_config_endpoints)
            .toList()
            .plus(store.getCurrent()?.bootstrapEndpoints.orEmpty())
            .map { it.trim() }
            .filter { it.startsWith("https://", ignoreCase = true) && !it.contains("REPLACE_WITH") }
            .distinct()
            .take(4)
        if (endpoints.isEmpty()) {
            AppLogger.e("BootstrapConfigClient", "Bootstrap config disabled: endpoint is not configured, reason=$reason")
            return false
        }

        for (endpoint in endpoints) {
            if (fetchEndpoint(endpoint, reason)) {
                AppLogger.d("BootstrapConfigClient", "Bootstrap refresh finished, reason=$reason, success=true")
                return true
            }
        }
        AppLogger.d("BootstrapConfigClient", "Bootstrap refresh finished, reason=$reason, success=false")
        return false
    }

    private suspend fun fetchEndpoint(endpoint: String, reason: String): Boolean {
        return runCatching {
            // An unparseable URL counts as failure for this endpoint only.
            val url = endpoint.toHttpUrlOrNull() ?: return@runCatching false
            val requestUrl = url.newBuilder()
                .addQueryParameter("platform", "android")
                .addQueryParameter("package_name", context.packageName)
                .addQueryParameter("version_code", "1015319")
                .addQueryParameter("version_name", "1.01.5301")
                .addQueryParameter("country", LocaleUtils.getCountryCode().orEmpty().uppercase(Locale.US))
                .addQueryParameter("config_id", store.getCurrent()?.configId.orEmpty())
                .build()
            val request = Request.Builder()
                .url(requestUrl)
                .header("Accept", "application/json")
                .header("X-Bootstrap-Reason", reason.take(32))
                .get()
                .build()
            httpClient.newCall(request).execute().use { response ->
                if (response.code == 304) {
                    return@use store.getCurrent() != null
                }
                if (!response.isSuccessful) {
                    AppLogger.e("BootstrapConfigClient", "Bootstrap endpoint failed: ${url.host}, http=${response.code}")
                    return@use false
                }
                val body = response.body ?: return@use false
                // Buffer at most one byte past the limit so oversized bodies can be detected
                val source = body.source()
                source.request(16_385L)
                // Reads what was buffered, up to 16,385 bytes. A body of exactly 16,384 bytes
                // passes, while an empty body or one byte more is rejected.
                val responseBytes = source.buffer.readByteArray(minOf(source.buffer.size, 16_385L))
                if (responseBytes.isEmpty() || responseBytes.size > 16_384) {
                    AppLogger.e("BootstrapConfigClient", "Bootstrap response rejected: invalid size")
                    return@use false
                }
                val responseText = String(responseBytes, Charsets.UTF_8)
                val origin = BootstrapRouteOrigin(
                    source = BootstrapRouteSource.BOOTSTRAP,
                    detail = url.host
                )
                // Success depends on the store accepting the text; a null from storeConfig means
                // it was rejected.
                store.storeConfig(responseText, origin) != null
            }
        }.getOrElse { error ->
            AppLogger.e("BootstrapConfigClient", "Bootstrap endpoint failed: ${endpoint.substringBefore('?')}, ${error.message}")
            // Any exception, such as a timeout, is logged with the endpoint's query removed and
            // counts as failure.
            false
        }
    }
}
