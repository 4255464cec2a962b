/*
 * Expands a compact, short-keyed JSON route payload into a full BootstrapRouteConfig. Each
 * service's ordered URL list becomes routes with a rank-based id and priority and a wildcard
 * region. toConfig returns null when the payload cannot be converted.
 */
package com.brilatia.aegon.network.bootstrap

internal data class BootstrapCompactRouteConfig(
    @com.google.gson.annotations.SerializedName("v") val version: Int = 0,
    @com.google.gson.annotations.SerializedName("n") val sequence: Long = 0L,
    @com.google.gson.annotations.SerializedName("id") val configId: String? = null,
    @com.google.gson.annotations.SerializedName("st") val issuedAtSeconds: Long = 0L,
    @com.google.gson.annotations.SerializedName("pkg") val packageName: String? = null,
    @com.google.gson.annotations.SerializedName("min") val minVersionCode: Long? = null,
    @com.google.gson.annotations.SerializedName("max") val maxVersionCode: Long? = null,
    @com.google.gson.annotations.SerializedName("s") val services: Map<String, List<String>> = emptyMap(),
    @com.google.gson.annotations.SerializedName("b") val bootstrapEndpoints: List<String> = emptyList(),
    @com.google.gson.annotations.SerializedName("f") val includeDefaultFallbacks: Int = 0
) {
    /**
     * Returns null for any version other than 1, for a non-positive sequence, or for a seconds
     * timestamp that would overflow when multiplied by 1000.
     */
    fun toConfig(): BootstrapRouteConfig? {
        if (version != 1 || sequence <= 0 || issuedAtSeconds > Long.MAX_VALUE / 1000L) {
            return null
        }
        // A missing or blank id falls back to one built from the sequence; for example, sequence
        // 42 gives "compact-42".
        val stableConfigId = configId?.takeIf { it.isNotBlank() } ?: "compact-$sequence"
        // Seconds become milliseconds, so 5 becomes 5000; zero or negative values become 1 ms, so
        // issuedAt stays positive.
        val issuedAt = if (issuedAtSeconds > 0L) {
            issuedAtSeconds * 1000L
        } else {
            1L
        }
        // URL order sets the rank. For service "api" with two URLs, the routes are "api-1" with
        // priority 10 and "api-2" with priority 20, both matching every region via "*".
        val expandedServices = services.mapValues { (serviceName, urls) ->
            urls.mapIndexed { index, url ->
                val rank = index + 1
                BootstrapRoute(
                    id = "$serviceName-$rank",
                    baseUrl = url,
                    regions = listOf("*"),
                    priority = rank * 10
                )
            }
        }
        // Schema and expiry are fixed constants here, and any nonzero f enables default fallbacks.
        return BootstrapRouteConfig(
            schema = 1,
            sequence = sequence,
            configId = stableConfigId,
            issuedAt = issuedAt,
            expiresAt = 4_102_444_800_000L,
            packageName = packageName,
            minVersionCode = minVersionCode,
            maxVersionCode = maxVersionCode,
            services = expandedServices,
            bootstrapEndpoints = bootstrapEndpoints,
            includeDefaultFallbacks = includeDefaultFallbacks != 0
        )
    }
}
