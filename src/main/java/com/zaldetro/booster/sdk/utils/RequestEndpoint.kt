package com.zaldetro.booster.sdk.utils

data class RequestEndpoint(
    val connectIp: String?,
    val host: String,
    val role: LineType,
    val source: DnsSource
) {
    fun buildUrl(path: String, useHttps: Boolean): String? {
        val ip = connectIp ?: return null
        val host = if (ip.contains('.')) ip else "[$ip]"
        return buildString {
            append(if (useHttps) "https" else "http")
            append("://")
            append(host)
            append(path)
        }
    }

    /**
     * toKey drops role and source, while cacheKey depends only on them.
     */
    fun toKey() = RequestEndpointKey(connectIp, host)
    fun cacheKey() = if(source==DnsSource.DIRECT) "domain_"+role.reportValue else "ip_"+role.reportValue
}
