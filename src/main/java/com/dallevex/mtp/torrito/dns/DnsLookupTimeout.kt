package com.dallevex.mtp.torrito.dns

import kotlinx.coroutines.withTimeout

class DnsLookupTimeout(
    private val timeout: Long,
    private val host: String,
    private val onlyIpv4: Boolean,
    private val ips: ArrayList<String>
) {

    suspend fun run() {
        // timeout is in milliseconds; resolved addresses land in the caller's ips list.
        withTimeout(timeout) {
            HostResolver(host, onlyIpv4, ips).resolve()
        }
    }
}
