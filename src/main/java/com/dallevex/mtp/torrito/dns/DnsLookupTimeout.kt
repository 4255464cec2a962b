/*
 * Resolves a host in a background IO coroutine, bounded by a timeout in milliseconds.
 */
package com.dallevex.mtp.torrito.dns

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class DnsLookupTimeout(
    private val timeout: Long,
    private val host: String,
    private val onlyIpv4: Boolean,
    private val ips: ArrayList<String>
) {

    suspend fun run() {
        // Collecting locally means a timeout, which throws before the copy, leaves ips unchanged.
        val found = ArrayList<String>()
        val lookup = CoroutineScope(Dispatchers.IO).async {
            HostResolver(host, onlyIpv4, found).resolve()
        }
        withTimeout(timeout) {
            lookup.await()
        }
        ips.addAll(found)
    }
}
