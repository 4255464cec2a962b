/*
 * Decides whether a resolved address can be used as an endpoint, returning its text form or null.
 * Addresses with a scope id, or flagged by InetAddress as wildcard, loopback, link-local,
 * site-local or multicast, are rejected first. IPv6 addresses then go through prefix checks and
 * IPv4 addresses through octet range checks. Each rejection is logged with the caller's prefix and
 * source host.
 */
package com.zaldetro.booster.sdk.utils

import app.log2.LoggerHolder as BoosterLogger
import java.net.Inet6Address
import java.net.InetAddress
import java.util.Locale

internal object IpAddressUtils {
    fun filterAddress(addr: InetAddress, source: String, logPrefix: String): String? {
        val ip = addr.hostAddress ?: return null
        // Any address containing '%' is rejected next, so a returned withoutScope always equals
        // ip.
        val withoutScope = ip.substringBefore('%')
        if (ip.contains('%')) {
            BoosterLogger.w("IpAddressUtils", "Skip $logPrefix address with scope id: $source -> $ip")
            return null
        }
        if (addr.isAnyLocalAddress ||
            addr.isLoopbackAddress ||
            addr.isLinkLocalAddress ||
            addr.isSiteLocalAddress ||
            addr.isMulticastAddress
        ) {
            BoosterLogger.w("IpAddressUtils", "Skip non-routable $logPrefix address: $source -> $ip")
            return null
        }
        if (addr is Inet6Address) {
            val normalized = withoutScope.lowercase(Locale.ROOT)
            // The text is lowercased so prefix matching ignores case; fc and fd cover
            // unique-local, ff multicast, fec0 site-local and 2001:db8 the documentation range.
            val isBlocked = normalized == "::" ||
                normalized == "::1" ||
                normalized.startsWith("fe80:") ||
                normalized.startsWith("fec0:") ||
                normalized.startsWith("fc") ||
                normalized.startsWith("fd") ||
                normalized.startsWith("ff") ||
                normalized.startsWith("2001:db8:")
            if (isBlocked) {
                BoosterLogger.w("IpAddressUtils", "Skip blocked IPv6 $logPrefix address: $source -> $ip")
                return null
            }
            return withoutScope
        }
        // Only a well-formed IPv4 address outside the blocked ranges is accepted
        val octets = withoutScope.split(".")
        if (octets.size == 4) {
            // A non-numeric part drops out of mapNotNull, leaving fewer than four numbers, so the
            // address falls through to rejection.
            val numbers = octets.mapNotNull { it.toIntOrNull() }
            if (numbers.size == 4) {
                val first = numbers[0]
                val second = numbers[1]
                // first >= 224 covers the multicast and reserved ranges in one comparison.
                val isBlocked = first == 0 ||
                    first == 10 ||
                    first == 127 ||
                    (first == 169 && second == 254) ||
                    (first == 172 && second in 16..31) ||
                    (first == 192 && second == 168) ||
                    first >= 224
                if (!isBlocked) {
                    return withoutScope
                }
            }
        }
        BoosterLogger.w("IpAddressUtils", "Skip blocked IPv4 $logPrefix address: $source -> $ip")
        return null
    }
}
