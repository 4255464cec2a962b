/*
 * Holds a route config that Gson builds from JSON keyed by the snake_case names below. It checks
 * the config's time window and turns one service group's routes into an ordered list of base URLs.
 * BootstrapRouteStore calls isWithinValidity while validating.
 */
package com.brilatia.aegon.network.bootstrap

import com.community.main.me.ComparatorUtils
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class BootstrapRouteConfig(
    @SerializedName("schema")
    val schema: Int,

    @SerializedName("sequence")
    val sequence: Long,

    @SerializedName("config_id")
    val configId: String,

    @SerializedName("issued_at")
    val issuedAt: Long,

    @SerializedName("expires_at")
    val expiresAt: Long,

    @SerializedName("package_name")
    val packageName: String?,

    @SerializedName("min_version_code")
    val minVersionCode: Long?,

    @SerializedName("max_version_code")
    val maxVersionCode: Long?,

    @SerializedName("services")
    val services: Map<String, List<BootstrapRoute>>,

    @SerializedName("bootstrap_endpoints")
    val bootstrapEndpoints: List<String>,

    @SerializedName("include_default_fallbacks")
    val includeDefaultFallbacks: Boolean
) {

    // Tolerates a small clock skew on the issue time; the grace window extends the expiry for cached configs.
    fun isWithinValidity(nowMillis: Long, useGraceWindow: Boolean): Boolean {
        if (issuedAt > nowMillis + BootstrapRouteStore.MAX_CLOCK_FUTURE_SKEW_MS || expiresAt <= 0) {
            return false
        }
        // Example: with expiresAt = T and now = T + 3 days, a fresh check fails but a cached check
        // passes, because the grace window adds 7 days.
        val upperBound = if (useGraceWindow) expiresAt + BootstrapRouteStore.MAX_STALE_CACHE_GRACE_MS else expiresAt
        return nowMillis <= upperBound
    }

    fun resolveEndpoints(
        serviceGroup: String,
        regionAliases: Set<String>,
        defaults: List<String>
    ): List<String> {
        val routes = services[serviceGroup].orEmpty()
            .filter { route ->
                route.regions.isEmpty() || route.regions.any {
                    // Config regions are uppercased before lookup, so aliases must be uppercase to
                    // match; an empty region list or "*" matches every region.
                    it == "*" || regionAliases.contains(it.uppercase(Locale.US))
                }
            }
            .sortedWith(ServiceRankComparator())
            .filter { it.baseUrl.isNotEmpty() }
            .map { it.baseUrl }

        // When no route matches, defaults are returned even if includeDefaultFallbacks is false.
        if (routes.isEmpty()) {
            return defaults
        }

        // distinct keeps the first occurrence, so a default that equals a config route stays at
        // the route's earlier position.
        return if (includeDefaultFallbacks) {
            (routes + defaults).distinct()
        } else {
            routes
        }
    }

    /**
     * Gson starts from this constructor, so keys absent from the JSON keep these values; schema 0
     * and sequence 0 then fail validation.
     */
    constructor() : this(
        schema = 0,
        sequence = 0,
        configId = "",
        issuedAt = 0,
        expiresAt = 0,
        packageName = null,
        minVersionCode = null,
        maxVersionCode = null,
        services = emptyMap(),
        bootstrapEndpoints = emptyList(),
        includeDefaultFallbacks = false
    )

    private class ServiceRankComparator : Comparator<BootstrapRoute> {
        override fun compare(o1: BootstrapRoute, o2: BootstrapRoute): Int =
            ComparatorUtils.compareValues(o1.priority, o2.priority)
    }
}
