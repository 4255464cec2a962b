/*
 * Settings bundle: an IPv6 flag, gateway IP strings, a ProbeConfig and a nullable JSON string.
 */
package com.zaldetro.booster.sdk.dto

data class GlobalConfig(
        val enable_ipv6: Boolean,
        val gateway_ips: List<String>,
        val observatory: ProbeConfig,
        val json_str_config: String?
)
