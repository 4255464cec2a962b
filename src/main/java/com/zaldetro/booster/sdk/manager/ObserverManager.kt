/*
 * Connects the native XrayCore observatory and burst-observer probe callbacks to listeners
 * registered by the app, and turns observatory results into tracking events. Setting a non-null
 * listener installs the matching native callback. Each callback reads the volatile listener and
 * forwards the result to it; the observatory path then also calls reportProbeResult. That method
 * sends a per-probe event and caches the result by URL in separate proxy and direct maps. When
 * both maps hold results for one URL stamped within 1000 ms of each other, it sends a comparison
 * event, then prunes cached entries older than 5000 ms. The add, remove and clear methods change
 * the native URL set and keep probeSources in step, so events can say where each URL came from.
 */
package com.zaldetro.booster.sdk.manager

import XrayCore.BurstObserverCallback
import XrayCore.ObservatoryCallback
import XrayCore.XrayCore
import acceleration.AccEntry
import android.util.Log
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.utils.HttpDnsResolver
import com.zaldetro.booster.sdk.xray.model.IBurstObserverListener
import com.zaldetro.booster.sdk.xray.model.IObservatoryListener
import java.util.concurrent.ConcurrentHashMap
import app.log2.LoggerHolder
import tracking.EventTracker
import kotlin.math.abs

object ObserverManager {

    @Volatile
    private var observatoryListener: IObservatoryListener? = null
    @Volatile
    private var burstObserverListener: IBurstObserverListener? = null

    /**
     * Snapshot of one probe outcome, stamped when it was cached; the timestamp drives both the
     * 1000 ms pairing window and the 5000 ms expiry.
     */
    data class ProbeResult(
        val probeURL: String,
        val alive: Boolean,
        val delay: Long,
        val errorReason: String,
        val timestamp: Long
    )

    /**
     * Keyed by probe URL, so each map holds only the latest unpaired result per URL; a newer
     * result for the same URL and tag replaces the older one.
     */
    private val proxyProbeResults = ConcurrentHashMap<String, ProbeResult>()
    private val directProbeResults = ConcurrentHashMap<String, ProbeResult>()

    // ProbeURL 的来源
    enum class ProbeSource(val value: String) {
        CONFIG_JSON("config_json"),
        GAME_SERVER("game_server")
    }
    
    /**
     * URLs missing from this map are reported with the config_json source.
     */
    private val probeSources = ConcurrentHashMap<String, ProbeSource>()

    private val observatoryCallback = object : ObservatoryCallback {
        override fun onProbeResult(
            probeURL: String,
            outboundTag: String,
            alive: Boolean,
            delay: Long,
            errorReason: String
        ) {
            // The listener is read into a local once, so a concurrent clear cannot null it between
            // the check and the call; with no listener, nothing is reported or cached.
            val listener = observatoryListener ?: return
            try {
                // Reporting runs only after the listener returns normally; if the listener throws,
                // the result is neither tracked nor cached, and exceptions from reportProbeResult
                // are logged here too.
                listener.onProbeResult(
                    probeURL,
                    outboundTag,
                    alive,
                    delay,
                    errorReason
                )
                // Report the event
                reportProbeResult(probeURL, outboundTag, alive, delay, errorReason)
            } catch (e: Exception) {
                val msg = "Exception in observatory callback: $e"
                LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
            }
        }
    }

    private val burstObserverCallback = object : BurstObserverCallback {
        // Burst results are only forwarded; unlike the observatory path they are never tracked,
        // cached or paired.
        override fun onProbeResult(
            probeURL: String,
            outboundTag: String,
            alive: Boolean,
            delay: Long,
            errorReason: String
        ) {
            val listener = burstObserverListener ?: return
            try {
                listener.onProbeResult(
                    probeURL, outboundTag, alive, delay, errorReason
                )   
            } catch (e: Exception) {
                val msg = "Exception in burst observer callback: $e"
                LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
            }
        }
    }

    /**
     * Sends the per-probe event, caches the result for its tag, pairs matching proxy and direct
     * results into comparison events, then prunes stale cache entries.
     */
    private fun reportProbeResult(probeURL: String, outboundTag: String, alive: Boolean, delay: Long, errorReason: String) {
        val params = mutableMapOf<String, Any?>(
            "booster_probe_url" to probeURL,
            "booster_acc_entry_ip" to AccEntry.entryIp,
            "booster_probe_source" to (probeSources[probeURL]?.value ?: ProbeSource.CONFIG_JSON.value),
            "game_uid" to HuHuSolteZo.pendingGameId,
            "package_name" to HuHuSolteZo.pendingGame,
            "node_id" to HuHuSolteZo.region
        )

        var eventName = ""

        // Tags other than proxy and direct return early, so they trigger no event, no caching, no
        // pairing and no pruning.
        if (outboundTag == "proxy") {
            if (alive) {
                params["booster_obs_delay"] = delay
                eventName = "huhubooster.observatory_proxy_probe_success"
            } else {
                eventName = "huhubooster.observatory_proxy_probe_fail"
                params["booster_msg"] = errorReason
            }
            // The result is cached after its per-probe event parameters are built, and it becomes
            // a pairing candidate in the loop below.
            proxyProbeResults[probeURL] = ProbeResult(probeURL, alive, delay, errorReason, System.currentTimeMillis())
        } else if (outboundTag == "direct") {
            if (alive) {
                params["booster_obs_delay"] = delay
                eventName = "huhubooster.observatory_direct_probe_success"
            } else {
                eventName = "huhubooster.observatory_direct_probe_fail"
                params["booster_msg"] = errorReason
            }
            directProbeResults[probeURL] = ProbeResult(probeURL, alive, delay, errorReason, System.currentTimeMillis())
        } else {
            return // Ignore other tags
        }

        EventTracker.track(eventName, params)
        val msg = "Reported event $eventName for $probeURL via $outboundTag"
        LoggerHolder.logger?.d("ObserverManager", msg) ?: Log.d("ObserverManager", msg)

        // Captured before pairing and reused for the expiry check, so every entry is aged against
        // the same instant.
        val now = System.currentTimeMillis()
        // Snapshot of both key sets, so the loop can look up and remove entries while the maps
        // change.
        val allKeys = (proxyProbeResults.keys + directProbeResults.keys).toSet()

        // The lock keeps concurrent reports from both finding the same pair and sending its
        // comparison event twice; the cache writes above run outside it.
        synchronized(this) {
        for (key in allKeys) {
            val proxyResult = proxyProbeResults[key]
            val directResult = directProbeResults[key]

            // A URL with only one tag cached waits for the other. Example: proxy at 10000 ms and
            // direct at 10800 ms differ by 800, so they pair; direct at 11200 ms would differ by
            // 1200 and be skipped until it is replaced or pruned.
            if (proxyResult != null && directResult != null) {
                // 1. 检查是否在1秒内
                if (abs(proxyResult.timestamp - directResult.timestamp) > 1000) continue

                // 2. 配对成功，开始处理逻辑
                val cmpParams = mutableMapOf<String, Any?>(
                    "booster_probe_url" to key,
                    "booster_acc_entry_ip" to AccEntry.entryIp,
                    "booster_probe_source" to (probeSources[key]?.value ?: ProbeSource.CONFIG_JSON.value),
                    "game_uid" to HuHuSolteZo.pendingGameId,
                    "package_name" to HuHuSolteZo.pendingGame,
                    "node_id" to HuHuSolteZo.region
                )

                val proxyAlive = proxyResult.alive
                val directAlive = directResult.alive
                val cmpEventName: String

                if (proxyAlive && directAlive) {
                    // --- SUCCESS: 两个探针都成功 ---
                    cmpEventName = "huhubooster.observatory_probe_cmp_success"
                    
                    val proxyDelay = proxyResult.delay
                    val directDelay = directResult.delay

                    cmpParams["booster_obs_proxy_alive"] = 1
                    cmpParams["booster_obs_direct_alive"] = 1
                    cmpParams["booster_obs_proxy_delay"] = proxyDelay
                    cmpParams["booster_obs_direct_delay"] = directDelay
                    // Example: direct 180 ms and proxy 120 ms give 60, so a positive value means
                    // the proxy path answered faster.
                    cmpParams["booster_obs_opt_delay"] = directDelay - proxyDelay // 计算差值
                } else {
                    // --- FAIL: 至少一个探针失败 ---
                    cmpEventName = "huhubooster.observatory_probe_cmp_fail"
                    
                    // Alive flags are sent as 1 or 0. Both delays are sent even for a failed
                    // probe, carrying whatever delay the native side reported.
                    cmpParams["booster_obs_proxy_alive"] = if (proxyAlive) 1 else 0
                    cmpParams["booster_obs_direct_alive"] = if (directAlive) 1 else 0
                    
                    // proxy_delay 必有值 (因为 ProbeResult.delay 非空)
                    cmpParams["booster_obs_proxy_delay"] = proxyResult.delay
                    
                    cmpParams["booster_obs_direct_delay"] = directResult.delay
                    
                    // booster_msg 必须包含两者的 errorReason
                    cmpParams["booster_msg"] = "proxy_err: ${proxyResult.errorReason}, direct_err: ${directResult.errorReason}"
                }

                EventTracker.track(cmpEventName, cmpParams)
                val cmpMsg = "Reported CMP event $cmpEventName for $key"
                LoggerHolder.logger?.d("ObserverManager", cmpMsg) ?: Log.d("ObserverManager", cmpMsg)

                // 3. 从缓存中移除
                proxyProbeResults.remove(key, proxyResult)
                // The two-argument remove deletes only if the entry is still this exact result, so
                // a newer result stored meanwhile by another thread is kept.
                directProbeResults.remove(key, directResult)
            }
        }
        }

        // 清理缓存中超过 5 秒的旧的 "proxy" 结果
        val proxyIter = proxyProbeResults.entries.iterator()
        // Pruning runs only when a proxy or direct result is reported. ConcurrentHashMap iteration
        // tolerates concurrent writes. Example: an entry stamped 1000 ms with now at 6500 ms is
        // 5500 ms old, above 5000, so it is removed.
        while (proxyIter.hasNext()) {
            val entry = proxyIter.next()
            if (now - entry.value.timestamp > 5000) { // 5 秒后清理
                proxyIter.remove()
                val cleanupMsg = "Cleaned up expired proxy probe result for ${entry.key}"
                LoggerHolder.logger?.d("ObserverManager", cleanupMsg) ?: Log.d("ObserverManager", cleanupMsg)
            }
        }

        // 清理缓存中超过 5 秒的旧的 "direct" 结果
        val directIter = directProbeResults.entries.iterator()
        while (directIter.hasNext()) {
            val entry = directIter.next()
            if (now - entry.value.timestamp > 5000) { // 5 秒后清理
                directIter.remove()
                val cleanupMsg = "Cleaned up expired direct probe result for ${entry.key}"
                LoggerHolder.logger?.d("ObserverManager", cleanupMsg) ?: Log.d("ObserverManager", cleanupMsg)
            }
        }
    }

    /**
     * Sends the URLs to the native observatory as a Gson JSON array. Sources are recorded only
     * after the native call succeeds, so a failure leaves probeSources unchanged; adding a URL
     * again overwrites its source. An empty list returns without a native call.
     */
    fun addProbeUrls(probeUrls: List<String>, source: ProbeSource) {
        if (probeUrls.isEmpty()) return
        try {
            val json = HttpDnsResolver.gson.toJson(probeUrls)
            val errString = XrayCore.addObservatoryURLs(json)
            // A non-empty error string from the native call is turned into an exception, which is
            // caught and logged below.
            if (errString.isNotEmpty()) {
                throw Exception(errString)
            }
            
            probeUrls.forEach { url ->
                probeSources[url] = source
            }
            
            val msg = "Added ${probeUrls.size} probe URLs to observer (source=${source.value})."
            LoggerHolder.logger?.d("ObserverManager", msg) ?: Log.d("ObserverManager", msg)
        } catch (e: Exception) {
            val msg = "Failed to add observer probe URLs: $e"
            LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
        }
    }

    /**
     * Clears sources only after the native call succeeds; results already cached in the proxy and
     * direct maps are left to pairing or expiry.
     */
    fun clearProbeUrls() {
        try {
            val errString = XrayCore.clearObservatoryURLs()
            if (errString.isNotEmpty()) {
                throw Exception(errString)
            }
            probeSources.clear()
            LoggerHolder.logger?.d("ObserverManager", "Cleared all runtime probe URLs from observer.") ?: Log.d("ObserverManager", "Cleared all runtime probe URLs from observer.")
        } catch (e: Exception) {
            val msg = "Failed to clear observer probe URLs: $e"
            LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
        }
    }

    /**
     * Mirrors addProbeUrls: the native removal must succeed before the URLs lose their recorded
     * sources.
     */
    fun removeProbeUrls (probeUrls: List<String>) {
        if (probeUrls.isEmpty()) return
        try {
            val json = HttpDnsResolver.gson.toJson(probeUrls)
            val errString = XrayCore.removeObservatoryURLs(json)
            if (errString.isNotEmpty()) {
                throw Exception(errString)
            }
            probeUrls.forEach { url ->
                probeSources.remove(url)
            }
            val msg = "Removed ${probeUrls.size} probe URLs from observer."
            LoggerHolder.logger?.d("ObserverManager", msg) ?: Log.d("ObserverManager", msg)
        } catch (e: Exception) {
            val msg = "Failed to remove observer probe URLs: $e"
            LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
        }
    }

    /**
     * The listener is stored before the native callback is registered. Passing null only clears
     * the field and does not unregister the callback, which then returns early. If registration
     * throws, the field is reset to null.
     */
    fun setObservatoryListener(listener: IObservatoryListener?) {
        observatoryListener = listener
        if (listener == null) {
            LoggerHolder.logger?.d("ObserverManager", "Observatory listener cleared.") ?: Log.d("ObserverManager", "Observatory listener cleared.")
            return
        }
        try {
            XrayCore.setObservatoryCallback(observatoryCallback)
            LoggerHolder.logger?.d("ObserverManager", "Observatory listener updated.") ?: Log.d("ObserverManager", "Observatory listener updated.")
        } catch (e: Exception) {
            observatoryListener = null
            val msg = "Failed to set ObservatoryCallback: $e"
            LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
        }
    }

    /**
     * Same pattern as setObservatoryListener, applied to the burst observer callback.
     */
    fun setBurstObserverListener(listener: IBurstObserverListener?) {
        burstObserverListener = listener
        if (listener == null) {
            LoggerHolder.logger?.d("ObserverManager", "Burst observer listener cleared.") ?: Log.d("ObserverManager", "Burst observer listener cleared.")
            return
        }
        try {
            XrayCore.setBurstObserverCallback(burstObserverCallback)
            LoggerHolder.logger?.d("ObserverManager", "Burst observer listener updated.") ?: Log.d("ObserverManager", "Burst observer listener updated.")
        } catch (e: Exception) {
            burstObserverListener = null
            val msg = "Failed to set BurstObserverCallback: $e"
            LoggerHolder.logger?.e("ObserverManager", msg) ?: Log.e("ObserverManager", msg)
        }
    }
}
