/*
 * Prepares the SDK's native library. It applies the server setup response, picks the package for
 * the device ABI, downloads a ZIP through an ordered list of URLs, checks its MD5, extracts it
 * into the data directory and loads the library; setupFiles instead copies bundled assets. execute
 * drives the chain downloadZip → downloadZipAttempt → unzipFiles → loadSo → notifyLoaded, and each
 * step passes a session id along. Failures in these steps set status back to STATUS_INIT and
 * report through the registered Callback, and zipDownloadInProgress blocks a second setup or
 * download until a terminal step clears it. The single instance shares status, progress, the
 * attached acceleration session and a download snapshot that feeds timeout and failure messages.
 */
package com.zaldetro.booster.sdk.dynamic

import android.os.SystemClock
import android.text.TextUtils

import acceleration.AccEntry

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.dto.Abi
import com.zaldetro.booster.sdk.dto.Config
import com.zaldetro.booster.sdk.dto.LibInfo
import com.zaldetro.booster.sdk.dto.ProbeConfig
import com.zaldetro.booster.sdk.tuns.SocksTun
import com.zaldetro.booster.sdk.utils.AbiDetector
import com.zaldetro.booster.sdk.utils.FallbackUrls
import com.zaldetro.booster.sdk.utils.FileUtils2
import com.zaldetro.booster.sdk.utils.runDownload
import com.zaldetro.booster.sdk.utils.SessionPrefs
import com.zaldetro.booster.sdk.utils.SimpleFileDownloader
import com.zaldetro.booster.sdk.utils.ThreadPools

import java.io.File

import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.log2.LoggerHolder

import app.network.NetworkManager
import app.network.ReportDispatcher2

import app.request.SampleRateReader

/**
 * 动态加载 .so 的类
 */
@Suppress("ControlFlowWithEmptyBody")
class SetupLoader private constructor() {

    companion object {
        private const val TAG = "HuHuSolteZo"

        /**
         * Values stored in status: INIT before any setup and after a failure, LOAD_FINISH once the
         * library is ready, and FIRST_LOADING or RETRY_LOADING while setup or a download runs;
         * isLoading is true for the last two.
         */
        const val STATUS_INIT = 0
        const val STATUS_LOAD_FINISH = 1
        const val STATUS_FIRST_LOADING = 2
        const val STATUS_RETRY_LOADING = 3

        // Config JSON keys
        private const val KEY_OVERRIDES = "overrides"
        /**
         * Keys inside an override rule's match object, checked by matchesOverride; a missing key
         * puts no limit on that dimension.
         */
        private const val KEY_MATCH = "match"
        private const val KEY_MATCH_SDK_VERSION_MIN = "sdk_version_min"
        private const val KEY_MATCH_SDK_VERSION_MAX = "sdk_version_max"
        private const val KEY_MATCH_HOST_APPS = "host_apps"
        private const val KEY_MATCH_ROLLOUT = "rollout"
        /**
         * Flag keys read from the merged config after overrides are applied; flags in a matching
         * override replace top-level values of the same name.
         */
        private const val KEY_FLAGS = "flags"
        private const val KEY_ENABLE_XRAY_OBSERVATORY = "enable_xray_observatory"
        private const val KEY_ENABLE_XRAY_TRAFFICSTATS = "enable_xray_trafficstats"
        private const val KEY_ENABLE_GAME_SERVER_TARGET = "enable_game_server_target"
        private const val KEY_ENABLE_DUAL_NETWORK = "enable_multiple_net"
        private const val KEY_ENABLE_KCP = "enable_kcp"
        private const val KEY_ENABLE_GOLANG_LOG = "enable_go_log"
        private const val KEY_DIRECT_DOMAINS = "direct_domains"
        private const val KEY_DOWNLOAD_FALLBACK_HOSTS = "download_fallback_hosts"

        /**
         * Both accessors return the one instance built by Holder, so every caller shares status,
         * callback and session state.
         */
        @get:JvmName("instanceRef") val instance: SetupLoader = Holder.holder

        @JvmStatic fun getInstance(): SetupLoader = instance

        /** The loader of the SDK's dynamic native libraries, made on first use of [soLoader]. */
        @JvmStatic fun createSoLoader(): SoDynamicLoader = SoDynamicLoader(HuHuSolteZo.context)

    }

    /**
     * Built on the first loadSo call, not at construction, so HuHuSolteZo.context is only read
     * once a library load is attempted.
     */
    private val soLoader: SoDynamicLoader by lazy { createSoLoader() }

    /** Server-provided ordered download fallback hosts. */
    @Volatile
    private var downloadFallbackHosts: List<String> = emptyList()

    /**
     * Parses global config JSON and applies overrides where sdk_version and host_app match current environment.
     * The config supports versioned overrides:
     * {
     *   "enable_go_log": false,              // defaults common to all versions
     *   "overrides": [                       // evaluated in order, last match wins
     *     {
     *       "match": {
     *         "sdk_version_min": "...",
     *         "sdk_version_max": "...",
     *         "host_apps": ["..."],
     *         "rollout": 0.5
     *       },
     *       "flags": {
     *         "enable_go_log": true
     *       }
     *     }
     *   ]
     * }
     */
    private fun parseJsonStrConfig(jsonStr: String?) {
        // A null or empty string skips parsing and takes the else branch, which switches the
        // optional features off.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // A payload that is not a JSON object throws here and lands in the catch, which
                // applies the fallback values.
                val root = JsonParser.parseString(jsonStr).asJsonObject

                // Split payload into base (top-level flags) and overrides list.
                val baseFlags = root.deepCopy().asJsonObject
                // Working on a deep copy leaves root and its overrides array untouched while
                // matched flags are merged in; removing the overrides key keeps that array out of
                // the flags passed to SampleRateReader.
                baseFlags.remove(KEY_OVERRIDES)

                // Evaluate overrides and overlay matched ones onto base flags.
                val hostApp = HuHuSolteZo.getHostApp()
                val overrides = root.getAsJsonArray(KEY_OVERRIDES)
                // Rules run in array order and each match overwrites keys set earlier, so the last
                // matching rule wins: with base enable_kcp=true, rule A setting false and rule B
                // setting true, both matching, the result is true.
                overrides?.forEach { element ->
                    val rule = element.asJsonObject
                    val match = rule.getAsJsonObject(KEY_MATCH)
                    // The SDK version compared against sdk_version_min and sdk_version_max is the
                    // fixed string 1.1.32, which also appears in the log below.
                    if (matchesOverride(match, "1.1.32", hostApp)) {
                        rule.getAsJsonObject(KEY_FLAGS)?.entrySet()?.forEach { (key, value) ->
                            baseFlags.add(key, value)
                        }
                        LoggerHolder.i(
                            TAG,
                            "parseJsonStrConfig: override applied sdk=1.1.32" +
                                " host=$hostApp flags=${rule.getAsJsonObject(KEY_FLAGS)}"
                        )
                    }
                }

                // The merged flags are passed on whole, so keys this class never reads still reach
                // SampleRateReader.
                SampleRateReader.update(baseFlags)

                // Apply final flags to runtime state
                AccEntry.xrayObservatoryEnabled =
                    baseFlags.get(KEY_ENABLE_XRAY_OBSERVATORY)?.asBoolean ?: false
                AccEntry.xrayTrafficStatsEnabled =
                    baseFlags.get(KEY_ENABLE_XRAY_TRAFFICSTATS)?.asBoolean ?: false
                AccEntry.gameServerTargetEnabled =
                    baseFlags.get(KEY_ENABLE_GAME_SERVER_TARGET)?.asBoolean ?: false
                // Missing keys default to false for the feature switches but to true for goLog
                // and, below, KCP. A value that is not a boolean throws from asBoolean and sends
                // control to the catch, and switches assigned before it keep their new values.
                AccEntry.goLogEnabled = baseFlags.get(KEY_ENABLE_GOLANG_LOG)?.asBoolean ?: true
                dualNetworkBackendEnabled =
                    baseFlags.get(KEY_ENABLE_DUAL_NETWORK)?.asBoolean ?: false
                // KCP switch (default: enabled)
                NetworkManager.dualSendEnabled = baseFlags.get(KEY_ENABLE_KCP)?.asBoolean ?: true
                // Called after dualNetworkBackendEnabled is set, so the refresh sees the new
                // value.
                HuHuSolteZo.updateDualNetworkState()
                // Non-string items and items that are blank after trimming are dropped, then
                // duplicates are removed in first-seen order: [" a ", "a", "", "b"] gives [a, b].
                // A missing key or a non-array value gives an empty list.
                downloadFallbackHosts = baseFlags.get(KEY_DOWNLOAD_FALLBACK_HOSTS)
                    ?.let { element ->
                        if (element is JsonArray) {
                            element.mapNotNull { item ->
                                runCatching { item.asString.trim() }.getOrNull()?.takeIf { it.isNotEmpty() }
                            }.distinct()
                        } else {
                            LoggerHolder.w(TAG, "$KEY_DOWNLOAD_FALLBACK_HOSTS must be a JSON array")
                            emptyList()
                        }
                    }
                    .orEmpty()

                // Parse direct_domains
                val directDomainsArr = baseFlags.getAsJsonArray(KEY_DIRECT_DOMAINS)
                // An absent array leaves AccEntry.directDomains unchanged; a non-string element
                // throws from asString into the catch.
                if (directDomainsArr != null) {
                    val domains = (0 until directDomainsArr.size())
                        .map { directDomainsArr[it].asString }
                        .filter { it.isNotBlank() }
                    // Only a list with at least one non-blank entry replaces the previous domains,
                    // so an empty or all-blank array keeps the old value.
                    if (domains.isNotEmpty()) {
                        AccEntry.directDomains = domains
                    }
                }

                LoggerHolder.i(
                    TAG,
                    "parseJsonStrConfig: config parsed, observatory=${AccEntry.xrayObservatoryEnabled}" +
                        ", trafficstats=${AccEntry.xrayTrafficStatsEnabled}" +
                        ", gameServerTarget=${AccEntry.gameServerTargetEnabled}" +
                        ", dualNetworkBackend=$dualNetworkBackendEnabled" +
                        ", kcp=${NetworkManager.dualSendEnabled}" +
                        ", goLog=${AccEntry.goLogEnabled}" +
                        ", downloadFallbackHosts=$downloadFallbackHosts" +
                        ", directDomains=${AccEntry.directDomains}"
                )
            } catch (e: Exception) {
                // The fallback resets only the three xray and game switches, the dual-network flag
                // and the fallback hosts; goLog, KCP, direct domains and sample rates keep
                // whatever they last held.
                LoggerHolder.e(TAG, "parseJsonStrConfig: failed to parse json config: ${e.message}")
                // Safe defaults on parse error.
                AccEntry.xrayObservatoryEnabled = false
                AccEntry.xrayTrafficStatsEnabled = false
                AccEntry.gameServerTargetEnabled = false
                dualNetworkBackendEnabled = false
                downloadFallbackHosts = emptyList()
                HuHuSolteZo.updateDualNetworkState()
            }
        } else {
            // With no config, the same values as the parse-failure path are applied.
            AccEntry.xrayObservatoryEnabled = false
            AccEntry.xrayTrafficStatsEnabled = false
            AccEntry.gameServerTargetEnabled = false
            dualNetworkBackendEnabled = false
            downloadFallbackHosts = emptyList()
            HuHuSolteZo.updateDualNetworkState()
            LoggerHolder.i(TAG, "parseJsonStrConfig: no config from server")
        }
    }

    /** Whether the dual-network backend config is enabled. */
    val dualNetworkBackendConfig: Boolean get() = dualNetworkBackendEnabled

    /** Returns true if the current environment matches the override's [match] conditions. */
    private fun matchesOverride(match: JsonObject?, sdkVersion: String, hostApp: String?): Boolean {
        // An absent or empty match object makes the rule apply everywhere.
        if (match == null || match.size() == 0) return true
        // host_apps
        val hostApps = match.getAsJsonArray(KEY_MATCH_HOST_APPS)
        if (hostApps != null && hostApps.size() > 0) {
            // Comparison ignores case. A null hostApp equals no entry, so a rule with a non-empty
            // host_apps list never matches when the host app is unknown.
            val matched = hostApps.any { it.asString.equals(hostApp, ignoreCase = true) }
            if (!matched) return false
        }
        // sdk_version_min
        val min = match.get(KEY_MATCH_SDK_VERSION_MIN)?.asString
        // The version is rejected only when the comparison is below zero here, or above zero
        // against the maximum, so both bounds are inclusive.
        if (min != null && compareOverrideVersion(sdkVersion, min) < 0) return false
        // sdk_version_max
        val max = match.get(KEY_MATCH_SDK_VERSION_MAX)?.asString
        if (max != null && compareOverrideVersion(sdkVersion, max) > 0) return false
        // rollout (key "rollout", value 0.0–1.0)
        val rollout = match.get(KEY_MATCH_ROLLOUT)?.asDouble
        // Each evaluation takes a fresh random draw. A rollout of 0.3 passes about 30% of parses,
        // 0 never passes, and 1.0 or more always passes, so one device can get different results
        // on successive parses.
        if (rollout != null && rollout < 1.0 && Math.random() >= rollout) return false
        return true
    }

    /** Dual-network backend enabled flag, parsed from config JSON. */
    @Volatile
    private var dualNetworkBackendEnabled = false

    /**
     * Copies observatory probe settings into AccEntry only when they are usable: a non-empty URL,
     * and an interval greater than 1. A null config changes nothing.
     */
    private fun parseProbeInfo(probeInfo: ProbeConfig?) {
        probeInfo?.let {
            if(!TextUtils.isEmpty(it.probe_url)){
                AccEntry.probeUrl = it.probe_url
            }
            if(it.probe_interval > 1){
                AccEntry.probeInterval = it.probe_interval
            }
            if(it.probe_times > 0){

            }
        }
    }

    /**
     * Written from download, unzip and load callbacks running on other threads; isLoading and
     * hasLoaded are derived from it.
     */
    @Volatile
    var status = STATUS_INIT
    val isLoading: Boolean
        get() = status == STATUS_FIRST_LOADING || status == STATUS_RETRY_LOADING

    /**
     * When true, execute only applies config, and downloadZip marks the library loaded without
     * downloading.
     */
    var innerSo = false
    /**
     * Filled by execute from the setup response: the package info, the version saved as
     * setup_version after a load, and the ABI entry whose url and md5 drive the download and the
     * check.
     */
    var mGlobalInfo: LibInfo? = null
    var mGlobalVersion: String? = null
    var mAbiInfo: Abi? = null
    var mRuntimeAbi: AbiDetector.Abi? = null
        private set

    /**
     * Receives progress and the terminal event. notifyLoaded clears it after onLoaded, so a new
     * one must be set before the next setup.
     */
    private var callback: Callback? = null
    /**
     * Highest download percentage seen, from 0 to 100. It supplies 80% of currentProgress, and
     * hasUnzip and isLibLoaded add 10 points each.
     */
    private var downloadProgress: Int = 0
    var currentProgress: Int = 0
    private var hasUnzip = false
    private var isLibLoaded = false

    /**
     * Session used when a step is given no explicit id; set and cleared by
     * attachAccelerationSession and detachAccelerationSession.
     */
    @Volatile
    private var accelerationSessionId: String? = null
    /**
     * State of the last download attempt, used only to enrich timeout and failure messages for the
     * matching session.
     */
    @Volatile
    private var downloadSnapshot: DownloadSnapshot? = null

    /**
     * Record of one attempt, replaced through copy on each byte update; totalBytes stays -1 until
     * the downloader reports a total.
     */
    internal data class DownloadSnapshot(
        val sessionId: String?,
        val source: String,
        val url: String,
        val attemptIndex: Int,
        val attemptCount: Int,
        val startedAtElapsedMs: Long,
        val downloadedBytes: Long = 0L,
        val totalBytes: Long = -1L,
    )

    // 回调执行期间可读取的加速 session id
    private val callbackAccelerationSessionId: ThreadLocal<String?> = ThreadLocal()

    // Set while a setup ZIP download is being prepared; cleared by finishZipDownload().
    private var zipDownloadInProgress: Boolean = false

    /**
     * Holder is initialised on first access, which creates the single SetupLoader.
     */
    object Holder {
        val holder = SetupLoader()
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     * onLoaded or one of the failure methods ends a setup, and onProgress carries 0 to 100.
     */
    interface Callback {
        fun onLoaded() {}
        fun onProgress(progress: Int) {}
        fun onMd5Failed() {}
        fun onDownloadFailed(e: Exception) {}
        fun onUnzipFailed(e: Exception) {}
        fun onLoadFailed(e: Exception) {}
    }

    fun hasLoaded(): Boolean {
        return status == STATUS_LOAD_FINISH
    }

    /**
     * 预设的static内需要创建的文件
     */
    fun setupFiles() {
        // Copies the bundled huhubooster asset folder into the data directory and treats that as a
        // finished load, without reading libs_info or the network. If dataDir is null, the copy is
        // skipped and the success path still runs.
        val assetManager = HuHuSolteZo.context.assets
        HuHuSolteZo.notifyAccStep(931, "Start preparing bundled native library")
        ReportDispatcher2.reportDefaultMonitor("huhubooster.init_load_so", null)
        try {
            AccEntry.dataDir?.let { dir ->
                FileUtils2.copyAssetDir(
                    assetManager,
                    "huhubooster",
                    dir,
                    true
                )
            }
        } catch (e: Exception) {
            LoggerHolder.e(
                TAG,
                "setupFiles: copyDirFromAssets failed: ${e.message}"
            )
            HuHuSolteZo.notifyAccStep(
                933,
                "Bundled native library preparation failed: ${e.message ?: e.javaClass.simpleName}"
            )
            ReportDispatcher2.reportDefaultMonitor(
                "huhubooster.init_load_so_fail",
                mapOf("booster_msg" to (e.message ?: e.javaClass.simpleName))
            )
            // Failure leaves status at INIT, so a later setup can run again.
            status = STATUS_INIT
            notifyLoadFailed(e)
            return
        }
        HuHuSolteZo.notifyAccStep(932, "Bundled native library prepared successfully")
        ReportDispatcher2.reportDefaultMonitor("huhubooster.init_load_so_success", null)
        // notifyLoaded also runs onAfterLoad, fires the callback and stores mGlobalVersion as
        // setup_version.
        status = STATUS_LOAD_FINISH
        notifyLoaded()
    }

    /**
     * 全局配置中的配置
     */
    @Synchronized
    fun execute(info: Config) {
        // Serialised with downloadZip and finishZipDownload through the instance lock, so a second
        // setup response that arrives during a running download is dropped whole, config included.
        if (zipDownloadInProgress) {
            LoggerHolder.i(
                TAG,
                "setup ZIP preparation is already running; ignore duplicate setup response"
            )
            return
        }
        // Captured before any work, so failure reports from this run carry the session that was
        // attached when the response arrived.
        val prepareSessionId = currentAccelerationSessionId()
        // A repeated setup after success keeps LOAD_FINISH, so hasLoaded stays true while the
        // config is refreshed.
        if (status != STATUS_LOAD_FINISH) {
            status = STATUS_FIRST_LOADING
        }
        mGlobalInfo = info.libs_info
        mGlobalVersion = info.libs_version.orEmpty()
        AccEntry.ipv6Enabled = info.global_conf?.enable_ipv6 ?: false
        // The list is cleared before refilling, so a response without gateway_ips empties it; the
        // result is also saved to SessionPrefs.
        AccEntry.gatewayIps.clear()
        info.global_conf?.gateway_ips?.let { AccEntry.gatewayIps.addAll(it) }
        SessionPrefs.getPrefs().edit().putStringSet(
            "gateway_ips",
            AccEntry.gatewayIps.toList().toSet()
        ).apply()

        // Config is applied before the innerSo check, so setups with a bundled library get flags
        // and probe settings too; this also fills downloadFallbackHosts for downloadZip below.
        parseJsonStrConfig(info.global_conf?.json_str_config)
        parseProbeInfo(info.global_conf?.observatory)

        // With innerSo set, nothing more happens here and status keeps the value set above.
        if (!innerSo) {
            val libInfo = mGlobalInfo
            if (libInfo == null) {
                handleAbiSelectionFailure(
                    "Backend did not provide libs_info",
                    prepareSessionId
                )
                return
            }

            try {
                val runtimeAbi = AbiDetector.detectAbi(HuHuSolteZo.context)
                mRuntimeAbi = runtimeAbi
                // The when covers the three detected ABIs. A null entry for the detected one means
                // the response has no package for it.
                mAbiInfo = when (runtimeAbi) {
                    AbiDetector.Abi.ARM64_V8A   -> libInfo.v8
                    AbiDetector.Abi.ARMEABI_V7A -> libInfo.v7
                    AbiDetector.Abi.X86_64      -> libInfo.x8664
                }
                val selectedAbi = mAbiInfo ?: run {
                    handleAbiSelectionFailure(
                        "Backend has no native package for runtime ABI ${runtimeAbi.configKey}",
                        prepareSessionId
                    )
                    return
                }
                LoggerHolder.d(
                    TAG,
                    "selected native ABI=${runtimeAbi.configKey}, url=${selectedAbi.url}"
                )
            } catch (e: UnsupportedOperationException) {
                // detectAbi signals an unsupported device with UnsupportedOperationException,
                // which is reported like a missing package.
                handleAbiSelectionFailure(e.message ?: "Unsupported runtime ABI", prepareSessionId)
                return
            }
            // Compares the version saved after the last successful load with the offered one. A
            // first run (null) always downloads; otherwise the files already extracted are loaded
            // directly, with download progress counted as full.
            val version = SessionPrefs.getPrefs().getString("setup_version", null)
            if (needUpgrade(version, info.libs_version)) {
                LoggerHolder.d(TAG, "setup download zip version: ${info.libs_version}")
                downloadZip(sessionId = prepareSessionId)
            } else {
                LoggerHolder.d(TAG, "setup version: $version now")
                downloadProgress = 100
                loadSo(prepareSessionId)
            }
        }
    }

    private fun handleAbiSelectionFailure(message: String, sessionId: String?) {
        val exception = IllegalStateException(message)
        LoggerHolder.e(TAG, "native ABI selection failed: $message")
        HuHuSolteZo.notifyAccStep(933, message, sessionId)
        ReportDispatcher2.reportDefaultMonitor(
            "huhubooster.init_load_so_fail",
            mapOf("booster_msg" to message)
        )
        status = STATUS_INIT
        notifyLoadFailed(exception, sessionId)
    }

    /**
     * No stored version returns true and no offered version returns false. Two three-part versions
     * with different major parts return false, so 1.4.2 to 2.0.0 keeps the old files. Otherwise
     * any difference returns true, as with 1.4.2 to 1.4.3 or 1.4 to 2.0.
     */
    private fun needUpgrade(oldVer: String?, newVer: String?): Boolean {
        if (oldVer == null) {
            return true
        }
        val o: String = oldVer
        val n: String = newVer ?: return false
        val oSplit = o.split(".")
        val nSplit = n.split(".")
        if (oSplit.size == 3 && nSplit.size == 3 && oSplit[0] != nSplit[0]) {
            return false
        }
        return o != n
    }

    /**
     * Starts a download, called from execute or retryDynamicSetupForAcceleration; the default
     * sessionId is read when the call is made. The guards return without reporting while a ZIP
     * download is running, mark the library loaded when innerSo is set, and leave status INIT
     * without a callback when libs_info is missing.
     */
    @Synchronized
    fun downloadZip(
        source: String = "setup",
        isRetry: Boolean = false,
        sessionId: String? = accelerationSessionId
    ) {
        if (zipDownloadInProgress) {
            LoggerHolder.i(
                TAG,
                "downloadZip skipped: ZIP preparation is already running, source=$source"
            )
            return
        }
        if (innerSo) {
            status = STATUS_LOAD_FINISH
            return
        }
        val libInfo = mGlobalInfo
        if (libInfo == null) {
            status = STATUS_INIT
            return
        }

        // A missing URL or data directory fails through onDownloadFailed before the in-progress
        // flag is set, so there is nothing to clear.
        val primaryUrl = mAbiInfo?.url
        if (primaryUrl.isNullOrBlank()) {
            status = STATUS_INIT
            notifyDownloadFailed(
                IllegalStateException("Setup ZIP download URL is unavailable"),
                resolveAccelerationSessionId(sessionId)
            )
            return
        }
        if (mZipFile == null) {
            status = STATUS_INIT
            notifyDownloadFailed(
                IllegalStateException("Setup ZIP destination is unavailable"),
                resolveAccelerationSessionId(sessionId)
            )
            return
        }

        // With isRetry, the first attempt is index 1 when the list has at least two URLs, else
        // index 0; three URLs then give attempts 1 and 2 only.
        val downloadUrls = FallbackUrls.buildFallbackUrls(primaryUrl, downloadFallbackHosts)
        val startAttemptIndex = if (isRetry) 1.coerceAtMost(downloadUrls.lastIndex) else 0
        // Set here and cleared by finishZipDownload at the end of the chain: final download
        // failure, MD5 or unzip failure, load failure, or notifyLoaded.
        zipDownloadInProgress = true
        downloadZipAttempt(source, downloadUrls, startAttemptIndex, sessionId)
    }

    /**
     * Runs one attempt: it sets status, builds a downloader with a listener, then starts it on the
     * IO dispatcher. On failure the listener queues the next index on ThreadPools.executor, so
     * attempts run one after another without holding the instance lock.
     */
    private fun downloadZipAttempt(
        source: String,
        downloadUrls: List<String>,
        attemptIndex: Int,
        sessionId: String?
    ) {
        // Any index above 0 counts as a retry and shows RETRY_LOADING, including the first attempt
        // of an isRetry call.
        val retry = attemptIndex > 0
        val url = downloadUrls[attemptIndex]
        if (retry) {
            LoggerHolder.i(
                TAG,
                "downloadZip retry now, attempt=${attemptIndex + 1}/${downloadUrls.size}, url=$url"
            )
            status = STATUS_RETRY_LOADING
        } else {
            LoggerHolder.i(
                TAG,
                "downloadZip now, attempt=${attemptIndex + 1}/${downloadUrls.size}, url=$url"
            )
            status = STATUS_FIRST_LOADING
        }
        // Captured by the listener and set in the coroutine just before the download starts, so
        // reported cost times are measured from that point.
        var startElapsedTime = 0L
        val file = mZipFile ?: return
        val downloader = SimpleFileDownloader(
            url,
            file.path,
            object : SimpleFileDownloader.DownloadListener2 {
                // Byte counts update the snapshot for this url and attempt; the session is the
                // argument or, when that is null, the one attached now.
                override fun onActivity(downloadedBytes: Long, totalBytes: Long) {
                    val effectiveSessionId = resolveAccelerationSessionId(sessionId)
                    updateDownloadBytes(url, attemptIndex, effectiveSessionId, downloadedBytes, totalBytes)
                    HuHuSolteZo.notifyAccActivity(
                        "setup_zip_download",
                        effectiveSessionId
                    )
                }

                fun onCanceled() {
                    status = STATUS_INIT
                    finishZipDownload()
                }

                // Forces download progress to full and reports the cost, then verifies and
                // extracts through unzipFiles on the thread that delivered onSuccess.
                override fun onSuccess() {
                    if (downloadProgress < 100) {
                        downloadProgress = 100
                    }
                    HuHuSolteZo.notifyAccStep(
                        912,
                        "Setup ZIP download succeeded",
                        resolveAccelerationSessionId(sessionId)
                    )
                    val m =
                        mapOf(
                            "booster_msg" to "download zip success, attempt=${attemptIndex + 1}/${downloadUrls.size}",
                            "booster_cost_time" to (SystemClock.elapsedRealtime() - startElapsedTime),
                            "booster_setup_version" to mGlobalVersion,
                            "booster_download_url" to url
                        )
                    ReportDispatcher2.reportDefaultMonitor2("huhubooster.init_dl_zip_success", m)
                    unzipFiles(resolveAccelerationSessionId(sessionId))
                }

                override fun onProgress(progress: Int) {
                    // Negative values are ignored. Others are clamped to 0–100 and kept only if
                    // higher, so progress never moves back, even across fallback attempts, until
                    // retryDynamicSetupForAcceleration resets it.
                    if (progress < 0) {
                        return
                    }
                    synchronized(this@SetupLoader) {
                        downloadProgress = max(
                            downloadProgress,
                            progress.coerceIn(0, 100)
                        )
                        notifyProgress(resolveAccelerationSessionId(sessionId))
                    }
                }

                override fun onFailure(e: Exception) {
                    // phase is "first" for index 0, "final" for the last index, and "fallback" in
                    // between; with three URLs, successive failures read first, fallback, final.
                    val finalAttempt = attemptIndex == downloadUrls.lastIndex
                    val phase = when {
                        !retry -> "first"
                        finalAttempt -> "final"
                        else -> "fallback"
                    }
                    val msg = "download zip $phase failed, attempt=${attemptIndex + 1}/${downloadUrls.size}, e: $e"
                    HuHuSolteZo.notifyAccStep(
                        913,
                        msg,
                        resolveAccelerationSessionId(sessionId)
                    )
                    val m =
                        mapOf(
                            "booster_msg" to msg,
                            "booster_cost_time" to (SystemClock.elapsedRealtime() - startElapsedTime),
                            "booster_setup_version" to mGlobalVersion,
                            "booster_download_url" to url
                        )
                    ReportDispatcher2.reportDefaultMonitor2("huhubooster.init_dl_zip_fail", m)
                    // While another URL remains, the flag stays set and the next attempt is
                    // queued. Only after the last URL does status return to INIT, and
                    // onDownloadFailed then fires once with the last exception.
                    val nextAttemptIndex = attemptIndex + 1
                    if (nextAttemptIndex < downloadUrls.size) {
                        ThreadPools.executor
                            .execute {
                                downloadZipAttempt(
                                    source,
                                    downloadUrls,
                                    nextAttemptIndex,
                                    resolveAccelerationSessionId(sessionId)
                                )
                            }
                        return
                    }
                    status = STATUS_INIT
                    finishZipDownload()
                    LoggerHolder.i(TAG, "downloadZip failed finally!")
                    HuHuSolteZo.notifyAccStep(
                        915,
                        "Setup ZIP download failed after ${downloadUrls.size} attempts: ${e.message ?: e.javaClass.simpleName}",
                        resolveAccelerationSessionId(sessionId)
                    )
                    notifyDownloadFailed(e, resolveAccelerationSessionId(sessionId))
                }
            })

        // Each attempt gets its own scope. The start report and snapshot are written before
        // runDownload, so a timeout message can name this attempt before any bytes arrive.
        CoroutineScope(Dispatchers.IO).launch {
            val effectiveSessionId = resolveAccelerationSessionId(sessionId)
            val msg =
                "Start ${if (retry) "retry" else "first"} download zip, attempt=${attemptIndex + 1}/${downloadUrls.size}, invoke source: $source"
            HuHuSolteZo.notifyAccStep(
                if (retry) 914 else 911,
                msg,
                effectiveSessionId
            )
            val m =
                mapOf(
                    "booster_msg" to msg,
                    "booster_setup_version" to mGlobalVersion,
                    "booster_download_url" to url
                )
            ReportDispatcher2.reportDefaultMonitor2("huhubooster.init_dl_zip", m)
            startElapsedTime = SystemClock.elapsedRealtime()
            updateDownloadSnapshot(
                source = source,
                url = url,
                attemptIndex = attemptIndex,
                attemptCount = downloadUrls.size,
                startedAtElapsedMs = startElapsedTime,
                sessionId = effectiveSessionId,
            )
            downloader.runDownload()
        }
    }

    /**
     * Computed on each access; null whenever AccEntry.dataDir is null.
     */
    private val mZipFile: File?
        /**
         * 返回下载到本地的setup压缩文件
         */
        get() {
            val dir = AccEntry.dataDir
            return if (dir != null) File(dir, "setup.zip") else null
        }

    /**
     * 解压下载的动态so
     */
    private fun unzipFiles(sessionId: String?) {
        // A missing destination is reported through the MD5-failure callback.
        val zipFile = mZipFile ?: run {
            status = STATUS_INIT
            finishZipDownload()
            HuHuSolteZo.notifyAccStep(
                916,
                "Setup ZIP file is unavailable",
                resolveAccelerationSessionId(sessionId)
            )
            notifyZipFileMd5Error(resolveAccelerationSessionId(sessionId))
            return
        }
        // Verify against the pushed MD5 before extracting.
        val actualMd5 = try {
            // md5 calls the block while it reads the file, and each call is forwarded as activity
            // for the session.
            FileUtils2.md5(zipFile) {
                HuHuSolteZo.notifyAccActivity(
                    "setup_zip_md5",
                    resolveAccelerationSessionId(sessionId)
                )
            }
        } catch (e: Exception) {
            status = STATUS_INIT
            finishZipDownload()
            LoggerHolder.e(TAG, "Setup ZIP MD5 verification failed: ${e.message}")
            HuHuSolteZo.notifyAccStep(
                916,
                "Setup ZIP MD5 verification failed: ${e.message ?: e.javaClass.simpleName}",
                resolveAccelerationSessionId(sessionId)
            )
            notifyZipFileMd5Error(resolveAccelerationSessionId(sessionId))
            return
        }
        // The whole file must match the md5 of the selected ABI entry before anything is
        // extracted. A mismatch reports onMd5Failed and leaves the ZIP in place, because only
        // notifyLoaded deletes it.
        if (actualMd5 != mAbiInfo!!.md5) {
            status = STATUS_INIT
            finishZipDownload()
            HuHuSolteZo.notifyAccStep(
                916,
                "Setup ZIP MD5 verification failed",
                resolveAccelerationSessionId(sessionId)
            )
            notifyZipFileMd5Error(resolveAccelerationSessionId(sessionId))
            return
        }

        try {
            HuHuSolteZo.notifyAccStep(
                921,
                "Start extracting Setup ZIP",
                resolveAccelerationSessionId(sessionId)
            )
            ReportDispatcher2.reportDefaultMonitor("huhubooster.init_unzip", null)
            // Extraction goes into the data directory; hasUnzip then adds 10 points to progress
            // before loading begins.
            AccEntry.dataDir?.let {
                FileUtils2.unzip(zipFile, it) {
                    HuHuSolteZo.notifyAccActivity(
                        "setup_zip_unzip",
                        resolveAccelerationSessionId(sessionId)
                    )
                }
            }
            hasUnzip = true
            notifyProgress(resolveAccelerationSessionId(sessionId))
            HuHuSolteZo.notifyAccStep(
                922,
                "Setup ZIP extraction succeeded",
                resolveAccelerationSessionId(sessionId)
            )
            ReportDispatcher2.reportDefaultMonitor("huhubooster.init_unzip_success", null)
            loadSo(resolveAccelerationSessionId(sessionId))
        } catch (e: Exception) {
            // An extraction error, or an exception thrown while loadSo runs, ends here and is
            // reported through onUnzipFailed.
            HuHuSolteZo.notifyAccStep(
                923,
                "Setup ZIP extraction failed: ${e.message ?: e.javaClass.simpleName}",
                resolveAccelerationSessionId(sessionId)
            )
            ReportDispatcher2.reportDefaultMonitor("huhubooster.init_unzip_fail", mapOf("booster_msg" to e))
            status = STATUS_INIT
            finishZipDownload()
            notifyUnzipFailed(e, resolveAccelerationSessionId(sessionId))
        }
    }

    /**
     * 加载so文件
     */
    private fun loadSo(sessionId: String? = accelerationSessionId) {
        // When the library is already loaded it is not loaded again, but notifyLoaded still runs,
        // repeating onAfterLoad and the callback.
        synchronized(this) {
            if (hasLoaded()) {
                HuHuSolteZo.notifyAccStep(
                    932,
                    "Native library is already loaded",
                    resolveAccelerationSessionId(sessionId)
                )
                notifyLoaded(resolveAccelerationSessionId(sessionId))
                return
            }
        }
        HuHuSolteZo.notifyAccStep(
            931,
            "Start loading native library",
            resolveAccelerationSessionId(sessionId)
        )
        ReportDispatcher2.reportDefaultMonitor("huhubooster.init_load_so", null)
        // soLoader is created here on first use, and its callbacks set the final status.
        soLoader.load(object : SoDynamicLoader.LoadCallback {
            override fun onLoaded() {
                HuHuSolteZo.notifyAccStep(
                    932,
                    "Native library loaded successfully",
                    resolveAccelerationSessionId(sessionId)
                )
                ReportDispatcher2.reportDefaultMonitor("huhubooster.init_load_so_success", null)
                // Status is set before notifyLoaded, so the callback already sees hasLoaded as
                // true.
                status = STATUS_LOAD_FINISH
                notifyLoaded(resolveAccelerationSessionId(sessionId))
            }

            override fun onLoadFailed(e: Exception) {
                HuHuSolteZo.notifyAccStep(
                    933,
                    "Native library load failed: ${e.message ?: e.javaClass.simpleName}",
                    resolveAccelerationSessionId(sessionId)
                )
                ReportDispatcher2.reportDefaultMonitor2(
                    "huhubooster.init_load_so_fail",
                    mapOf("booster_msg" to e.message)
                )
                status = STATUS_INIT
                finishZipDownload()
                notifyLoadFailed(e, resolveAccelerationSessionId(sessionId))
            }
        })
    }


    @Synchronized
    private fun finishZipDownload() {
        zipDownloadInProgress = false
    }

    /**
     * Final success step for setupFiles, loadSo and a repeated load. It marks both later stages
     * done, applies global.json, delivers onLoaded once and drops the callback, deletes the ZIP
     * and saves the version, so the next execute with the same libs_version skips the download.
     * The finally clears the download flag even when onAfterLoad throws.
     */
    private fun notifyLoaded(sessionId: String? = accelerationSessionId) {
        try {
            hasUnzip = true
            isLibLoaded = true
            onAfterLoad()
            notifyProgress(resolveAccelerationSessionId(sessionId))
            synchronized(this) {
                withCallbackAccelerationSession(sessionId) {
                    callback?.onLoaded()
                }
                this.callback = null
            }
            mZipFile?.delete()
            SessionPrefs.getPrefs().edit().putString("setup_version", mGlobalVersion ?: "").apply()
        } finally {
            finishZipDownload()
        }
    }

    @Synchronized
    private fun notifyProgress(sessionId: String? = accelerationSessionId) {
        // The download fills 80 points and the two later stages 10 each: downloadProgress 45 alone
        // gives 36, 100 with extraction gives 90, and a finished load gives 100.
        currentProgress =
            (downloadProgress * 0.8 + (if (hasUnzip) 10 else 0) + (if (isLibLoaded) 10 else 0)).roundToInt()
        withCallbackAccelerationSession(sessionId) {
            callback?.onProgress(currentProgress)
        }
    }

    /**
     * The failure notifiers run under the instance lock and keep the callback, so it still
     * receives the outcome of a later retry.
     */
    @Synchronized
    private fun notifyZipFileMd5Error(sessionId: String? = accelerationSessionId) {
        withCallbackAccelerationSession(sessionId) {
            callback?.onMd5Failed()
        }
    }

    @Synchronized
    private fun notifyDownloadFailed(e: Exception, sessionId: String? = accelerationSessionId) {
        withCallbackAccelerationSession(sessionId) {
            callback?.onDownloadFailed(e)
        }
    }

    @Synchronized
    private fun notifyUnzipFailed(e: Exception, sessionId: String? = accelerationSessionId) {
        withCallbackAccelerationSession(sessionId) {
            callback?.onUnzipFailed(e)
        }
    }

    @Synchronized
    private fun notifyLoadFailed(e: Exception, sessionId: String? = accelerationSessionId) {
        withCallbackAccelerationSession(sessionId) {
            callback?.onLoadFailed(e)
        }
    }

    /**
     * Runs SocksTun.init before passing the extracted global.json to HuHuSolteZo.setConfig.
     * Without a data directory an empty JSON object is passed, and a missing file throws from
     * readText.
     */
    private fun onAfterLoad() {
        SocksTun.init()
        val cfgs = AccEntry.dataDir?.let { File(it, "global.json").readText() } ?: "{}"
        HuHuSolteZo.setConfig(cfgs)
    }

    /**
     * Replaces any earlier callback without taking the lock; notifyLoaded clears it after
     * onLoaded.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    internal fun currentAccelerationSessionId(): String? = accelerationSessionId

    /**
     * An explicit id wins. Null falls back to the session attached now, which may have changed
     * since the step started.
     */
    private fun resolveAccelerationSessionId(explicitSessionId: String?): String? {
        return explicitSessionId ?: accelerationSessionId
    }

    /**
     * Non-null only on a thread that is inside a callback delivered through
     * withCallbackAccelerationSession.
     */
    internal fun currentCallbackAccelerationSessionId(): String? = callbackAccelerationSessionId.get()

    /**
     * Starts a new snapshot for an attempt, with zero bytes and an unknown total, and overwrites
     * the previous attempt's record.
     */
    @Synchronized
    private fun updateDownloadSnapshot(
        source: String,
        url: String,
        attemptIndex: Int,
        attemptCount: Int,
        startedAtElapsedMs: Long,
        sessionId: String?,
        downloadedBytes: Long = 0L,
        totalBytes: Long = -1L,
    ) {
        downloadSnapshot = DownloadSnapshot(
            sessionId = resolveAccelerationSessionId(sessionId),
            source = source,
            url = url,
            attemptIndex = attemptIndex,
            attemptCount = attemptCount,
            startedAtElapsedMs = startedAtElapsedMs,
            downloadedBytes = downloadedBytes,
            totalBytes = totalBytes,
        )
    }

    /**
     * base reason + 현재 session 의 downloadSnapshot 정보 (url / attempt /
     * downloadedBytes / totalBytes / source / 경과 시간) 를 합친 timeout 진단 메시지를 생성한다.
     *
     * - downloadSnapshot 의 sessionId 가 입력 sessionId 와 일치할 때만 포함.
     * - url 은 query string 과 fragment 를 제거한 형태로 노출.
     */
    internal fun buildAccelerationTimeoutMessage(
        sessionId: String,
        baseReason: String,
        timeoutType: String,
        phase: String
    ): String {
        // Produces baseReason followed by key=value pairs separated by "; "; the download fields
        // appear only when the snapshot belongs to sessionId.
        val evidence = extractDownloadEvidence(sessionId)
        return buildString {
            append(baseReason)
            append("; timeout_type=")
            append(timeoutType)
            append("; phase=")
            append(phase)
            append("; network=")
            append(NetworkManager.currentNetworkType2)
            evidence?.let {
                append("; download_url=")
                // Query and fragment are cut off, so a/b.zip?k=v#f becomes a/b.zip.
                append(it.url.substringBefore('?').substringBefore('#'))
                append("; downloaded_bytes=")
                append(it.downloadedBytes)
                append("; total_bytes=")
                append(it.totalBytes)
                append("; attempt=")
                append(it.attemptIndex + 1)
                append('/')
                append(it.attemptCount)
                append("; download_source=")
                append(it.source)
                // Elapsed time since the attempt started, clamped at 0.
                val elapsedMs = SystemClock.elapsedRealtime() - it.startedAtElapsedMs
                append("; download_cost_ms=")
                append(elapsedMs.coerceAtLeast(0L))
            }
        }
    }

    /**
     * base reason 에 network + download_url (query/fragment 제거) + downloaded_bytes + total_bytes
     * + attempt i/N + download_source + download_cost_ms 를 추가한 다운로드 실패 메시지를 생성한다.
     */
    internal fun buildDownloadFailureMessage(sessionId: String?, baseReason: String): String {
        // Same layout as the timeout message, but with a fixed phase and no timeout type. A null
        // sessionId never matches, so only the base fields appear.
        val evidence = extractDownloadEvidence(sessionId)
        return buildString {
            append(baseReason)
            append("; phase=setup_zip_download_final_fail")
            append("; network=")
            append(NetworkManager.currentNetworkType2)
            evidence?.let {
                append("; download_url=")
                append(it.url.substringBefore('?').substringBefore('#'))
                append("; downloaded_bytes=")
                append(it.downloadedBytes)
                append("; total_bytes=")
                append(it.totalBytes)
                append("; attempt=")
                append(it.attemptIndex + 1)
                append('/')
                append(it.attemptCount)
                append("; download_source=")
                append(it.source)
                val elapsedMs = SystemClock.elapsedRealtime() - it.startedAtElapsedMs
                append("; download_cost_ms=")
                append(elapsedMs.coerceAtLeast(0L))
            }
        }
    }

    /** sessionId 가 일치하는 downloadSnapshot 만 반환한다. */
    private fun extractDownloadEvidence(sessionId: String?): DownloadSnapshot? =
        downloadSnapshot?.takeIf { sessionId != null && it.sessionId == sessionId }

    /**
     * Makes sessionId the default for later steps. While loading, this session adopts an untagged
     * snapshot and leaves one tagged with another session alone; when idle, the old snapshot is
     * discarded.
     */
    fun attachAccelerationSession(sessionId: String) {
        synchronized(this) {
            accelerationSessionId = sessionId
            if (isLoading && downloadSnapshot?.sessionId == null) {
                downloadSnapshot = downloadSnapshot?.copy(sessionId = sessionId)
                return
            }
            if (!isLoading) {
                downloadSnapshot = null
            }
        }
    }

    /**
     * Clears only state that still belongs to sessionId. The snapshot is kept but untagged, so a
     * later attach during loading can adopt it.
     */
    fun detachAccelerationSession(sessionId: String) {
        synchronized(this) {
            if (accelerationSessionId == sessionId) {
                accelerationSessionId = null
            }
            if (downloadSnapshot?.sessionId == sessionId) {
                downloadSnapshot = downloadSnapshot?.copy(sessionId = null)
            }
        }
    }

    /**
     * Returns 100 when loaded, the clamped combined progress while loading, and 0 otherwise, so a
     * failed setup reads 0 whatever progress it had reached.
     */
    internal fun currentProgressForAcceleration(): Int {
        synchronized(this) {
            return when {
                hasLoaded() -> 100
                isLoading -> currentProgress.coerceIn(0, 100)
                else -> 0
            }
        }
    }

    private fun updateDownloadBytes(
        url: String,
        attemptIndex: Int,
        sessionId: String?,
        downloadedBytes: Long,
        totalBytes: Long,
    ) {
        synchronized(this) {
            val snapshot = downloadSnapshot ?: return
            // Events from an older attempt or URL are ignored, so a late callback cannot overwrite
            // the current attempt's counts.
            if (snapshot.url != url || snapshot.attemptIndex != attemptIndex) {
                return
            }
            downloadSnapshot = snapshot.copy(
                sessionId = resolveAccelerationSessionId(sessionId),
                downloadedBytes = downloadedBytes,
                totalBytes = totalBytes,
            )
        }
    }

    /**
     * Sets the thread-local session only for the block and removes it even when the block throws;
     * callback code reads it through currentCallbackAccelerationSessionId.
     */
    private inline fun withCallbackAccelerationSession(sessionId: String?, block: () -> Unit) {
        callbackAccelerationSessionId.set(resolveAccelerationSessionId(sessionId))
        try {
            block()
        } finally {
            callbackAccelerationSessionId.remove()
        }
    }

    /**
     * Tells whether preparation is under way after the call. It attaches the session first, then
     * returns false when innerSo is set or the library is already loaded or loading, so it never
     * starts a second chain.
     */
    @Synchronized
    fun retryDynamicSetupForAcceleration(source: String, sessionId: String): Boolean {
        attachAccelerationSession(sessionId)
        if (innerSo) {
            return false
        }
        if (hasLoaded() || isLoading) {
            return false
        }

        val globalInfo = mGlobalInfo
        val abiInfo = mAbiInfo
        val zipFile = mZipFile
        // With full native config, the progress flags are reset and a download starts from index
        // 0. The result is isLoading, which downloadZipAttempt has already set by the time
        // downloadZip returns, or false if downloadZip returned early.
        if (globalInfo != null && abiInfo != null && zipFile != null) {
            downloadProgress = 0
            hasUnzip = false
            isLibLoaded = false
            HuHuSolteZo.notifyAccStep(
                905,
                "Retry dynamic SO preparation for acceleration, source=$source, status=$status",
                sessionId
            )
            downloadZip(
                source = source,
                isRetry = false,
                sessionId = sessionId
            )
            return isLoading
        }

        // Without native config a new setup request is needed; if one is already running, this
        // returns true without starting another.
        if (HuHuSolteZo.isSetupRequestInProgress) {
            LoggerHolder.i(
                TAG,
                "retryDynamicSetupForAcceleration: setup request is already running"
            )
            return true
        }

        HuHuSolteZo.notifyAccStep(
            904,
            "Retry setup request for acceleration, source=$source, status=$status",
            sessionId
        )
        LoggerHolder.w(
            TAG,
            "retryDynamicSetupForAcceleration: native config unavailable, retry setup request; " +
                "globalInfo=${globalInfo != null}, abiInfo=${abiInfo != null}, zipFile=${zipFile != null}"
        )
        // The return value is whether a setup request is running once setupRequest returns.
        HuHuSolteZo.setupRequest(
            source = "$source: missing native config",
            retry = 1,
            accelerationSessionId = sessionId
        )
        return HuHuSolteZo.isSetupRequestInProgress
    }
}
