/*
 * Keeps one active route config in memory and in private SharedPreferences, loading it at
 * construction. A new config replaces it only after passing the size limits, parsing, validation
 * and the RouteConfigUpdateResult.decide check against the current one. Incoming text goes through
 * storeConfig into parseConfig, which picks the full or compact JSON format and runs
 * validateConfig. validateConfig relies on isWithinValidity and isSafeServiceUrl. Replacement
 * happens under a lock on the store, and the raw JSON, parsed config and origin are changed
 * together, so later same-sequence comparisons see matching inputs.
 */
package com.brilatia.aegon.network.bootstrap

import android.content.Context
import android.content.SharedPreferences
import com.brilatia.aegon.utils.AppLogger
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.URI
import java.util.Locale

class BootstrapRouteStore(context: Context) {

    private val context = context.applicationContext
    private val preferences: SharedPreferences =
        this.context.getSharedPreferences("bootstrap_route_config", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Loaded first because currentConfig parses it; context, preferences and gson are declared
     * above so they exist when this initializer runs.
     */
    @Volatile
    private var rawConfigJson: String? =
        preferences.getString("route_config", null)
            ?.trim()
            ?.takeIf { it.isNotEmpty() }

    /**
     * Cached configs are parsed with isFresh false, so they get the seven-day grace after expiry;
     * an invalid stored config leaves this null.
     */
    @Volatile
    var currentConfig: BootstrapRouteConfig? = rawConfigJson?.let { parseConfig(it, false) }

    @Volatile
    private var currentOrigin: BootstrapRouteOrigin = if (currentConfig != null) {
        BootstrapRouteOrigin(
            source = BootstrapRouteSource.fromName(preferences.getString("route_config_source", null))
                ?: BootstrapRouteSource.LEGACY,
            detail = preferences.getString("route_config_source_detail", null).orEmpty()
        )
    } else {
        BootstrapRouteOrigin(BootstrapRouteSource.LEGACY, "uninitialized")
    }

    fun getCurrent(): BootstrapRouteConfig? = currentConfig

    fun storeConfig(rawConfig: String, origin: BootstrapRouteOrigin): BootstrapRouteConfig? {
        val normalizedJson = rawConfig.trim()
        // Each source has its own input size limit.
        val withinSourceSizeLimit = when (origin.source) {
            // VARIOQUAB counts string length, the others UTF-8 bytes; a 6000-character string of
            // 3-byte characters is 18000 bytes and is rejected.
            BootstrapRouteSource.VARIOQUAB -> normalizedJson.length <= 500
            BootstrapRouteSource.FCM,
            BootstrapRouteSource.BOOTSTRAP,
            BootstrapRouteSource.LEGACY -> normalizedJson.toByteArray(Charsets.UTF_8).size <= 16384
        }
        if (!withinSourceSizeLimit) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: exceeds source input limit, source=${origin.describe()}")
            return null
        }
        // Parsing happens outside the lock, with no grace window, since the config is fresh.
        val config = parseConfig(normalizedJson, true) ?: return null

        // The decision and the writes run in one lock, so two concurrent updates cannot both
        // compare against the same old state.
        synchronized(this) {
            val existing = currentConfig
            when (RouteConfigUpdateResult.decide(
                existing,
                rawConfigJson,
                currentOrigin.source,
                config,
                normalizedJson,
                origin.source
            )) {
                RouteConfigUpdateResult.KEEP_NEWER -> {
                    AppLogger.e(
                        "BootstrapRouteStore",
                        "Reject older route config: ${config.sequence} < ${existing?.sequence}, source=${origin.describe()}"
                    )
                    return null
                }

                RouteConfigUpdateResult.CONFLICT -> {
                    AppLogger.e(
                        "BootstrapRouteStore",
                        "Reject route config: duplicate sequence with different content, source=${origin.describe()}"
                    )
                    return null
                }

                RouteConfigUpdateResult.KEEP_HIGHER_PRIORITY -> {
                    AppLogger.e(
                        "BootstrapRouteStore",
                        "Reject same-sequence config from lower-priority source: ${origin.source.name}<${currentOrigin.source.name}, source=${origin.describe()}"
                    )
                    return null
                }

                // On KEEP_DUPLICATE the stored instance is returned and nothing is written, so
                // this outcome is non-null like APPLY.
                RouteConfigUpdateResult.KEEP_DUPLICATE -> return existing
                RouteConfigUpdateResult.APPLY -> Unit
            }

            // Memory is updated before the asynchronous SharedPreferences apply; only the
            // persisted detail is cut to 128 characters, while the in-memory origin keeps it
            // whole.
            rawConfigJson = normalizedJson
            currentConfig = config
            currentOrigin = origin
            preferences.edit()
                .putString("route_config", normalizedJson)
                .putString("route_config_source", origin.source.name)
                .putString(
                    "route_config_source_detail",
                    origin.detail.take(128)
                )
                .apply()
            AppLogger.d(
                "BootstrapRouteStore",
                "Applied route config ${config.configId}, sequence=${config.sequence}, source=${origin.describe()}"
            )
            return config
        }
    }

    /**
     * Returns false at the first failed check and logs why; isFresh true makes the expiry strict,
     * while false adds the grace window.
     */
    fun validateConfig(config: BootstrapRouteConfig, isFresh: Boolean): Boolean {
        if (config.schema != 1 ||
            config.sequence <= 0 ||
            config.configId.isBlank() ||
            config.issuedAt <= 0
        ) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: invalid schema/sequence/configId")
            return false
        }

        if (!config.isWithinValidity(System.currentTimeMillis(), !isFresh)) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: not in valid time window")
            return false
        }

        // A null or blank package name accepts any app.
        if (!config.packageName.isNullOrBlank() && config.packageName != context.packageName) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: package mismatch")
            return false
        }

        if (config.minVersionCode != null && APP_VERSION_CODE < config.minVersionCode) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: app too old")
            return false
        }

        // A max version of zero or less means no upper bound; example: a max of 1015000 rejects
        // this build's 1015319.
        if (config.maxVersionCode != null &&
            config.maxVersionCode > 0 &&
            APP_VERSION_CODE > config.maxVersionCode
        ) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: app too new")
            return false
        }

        val routeCount = config.services.values.sumOf { it.size }
        // Allows at most 64 routes in total and 16 in any one service group.
        if (routeCount > 64 ||
            config.services.values.any { it.size > 16 }
        ) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: too many routes")
            return false
        }

        // A config needs at least one route or one bootstrap endpoint; empty groups alone fail
        // here.
        if (config.services.values.all { it.isEmpty() } && config.bootstrapEndpoints.isEmpty()) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: no routes")
            return false
        }

        if (config.services.values.flatten().any { !isSafeServiceUrl(it.baseUrl) }) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: invalid service URL")
            return false
        }

        if (config.bootstrapEndpoints.any { !isSafeServiceUrl(it) }) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: invalid bootstrap endpoint")
            return false
        }

        return true
    }

    /**
     * Any exception from JSON parsing, Gson mapping or validation is logged and turned into null,
     * so callers see only a validated config or null.
     */
    fun parseConfig(rawConfigJson: String, isFresh: Boolean): BootstrapRouteConfig? {
        return try {
            val root = JsonParser.parseString(rawConfigJson.trim())
            if (!root.isJsonObject) {
                AppLogger.e("BootstrapRouteStore", "Reject route config: root is not an object")
                return null
            }

            val rootObject = root.asJsonObject
            // The format is chosen by key: "schema" selects the full format and "v" the compact
            // one converted by toConfig; both get the same validation.
            val config = when {
                rootObject.has("schema") -> gson.fromJson(
                    rootObject,
                    BootstrapRouteConfig::class.java
                )

                rootObject.has("v") -> gson.fromJson(
                    rootObject,
                    BootstrapCompactRouteConfig::class.java
                )?.toConfig()

                else -> null
            }
            if (config == null) {
                AppLogger.e("BootstrapRouteStore", "Reject route config: unsupported format")
                return null
            }
            if (!validateConfig(config, isFresh)) {
                return null
            }
            config
        } catch (t: Throwable) {
            AppLogger.e("BootstrapRouteStore", "Reject route config: ${t.message}")
            null
        }
    }

    companion object {
        /**
         * These are ten minutes and seven days in milliseconds, read by
         * BootstrapRouteConfig.isWithinValidity.
         */
        internal const val MAX_CLOCK_FUTURE_SKEW_MS = 10 * 60 * 1000L
        internal const val MAX_STALE_CACHE_GRACE_MS = 7 * 24 * 60 * 60 * 1000L

        // Version code of this app build, compared against the config's version range.
        private const val APP_VERSION_CODE = 1015319L

        fun isSafeServiceUrl(url: String): Boolean {
            return try {
                val uri = URI(url.trim())
                val host = uri.host?.lowercase(Locale.US) ?: return false
                "https".equals(uri.scheme, ignoreCase = true) &&
                    uri.userInfo == null &&
                    uri.query == null &&
                    uri.fragment == null &&
                    (uri.port == -1 || uri.port == 443) &&
                    host != "localhost" &&
                    !host.matches(IPV4_PATTERN) &&
                    !host.startsWith("[")
            } catch (_: Throwable) {
                false
            }
        }

        private val IPV4_PATTERN = "^\\d{1,3}(\\.\\d{1,3}){3}$".toRegex()
    }
}
