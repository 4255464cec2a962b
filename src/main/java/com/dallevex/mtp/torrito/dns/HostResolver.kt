/*
 * Looks up all addresses of a host and appends their textual forms to the given list, skipping
 * non-IPv4 ones when onlyIpv4 is set.
 */
package com.dallevex.mtp.torrito.dns

import java.net.Inet4Address
import java.net.InetAddress

class HostResolver(
    private val host: String?,
    private val onlyIpv4: Boolean,
    private val ips: ArrayList<String>,
) {

    fun resolve() {
        for (address in InetAddress.getAllByName(host) ?: return) {
            if (onlyIpv4 && address !is Inet4Address) {
                continue
            }
            address.hostAddress?.let { ips.add(it) }
        }
    }
}
