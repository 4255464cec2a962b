/*
 * Enumerates DNS sources, each with a fixed lowercase reportValue string.
 */
package com.zaldetro.booster.sdk.utils

enum class DnsSource(val reportValue: String) {
    HTTPDNS("httpdns"),
    SYSTEM_DNS("system_dns"),
    CONFIG("config"),
    DIRECT("direct");
}
