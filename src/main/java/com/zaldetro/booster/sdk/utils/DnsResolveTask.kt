/*
 * Resolves a host through the system resolver as a Callable, passes each returned address through
 * IpAddressUtils.filterAddress and wraps each address it accepts in a RequestEndpoint tagged with
 * the given line and the SYSTEM_DNS source.
 */
package com.zaldetro.booster.sdk.utils

import java.net.InetAddress
import java.util.concurrent.Callable

internal class DnsResolveTask(
    private val line: LineType,
    private val host: String,
    private val logPrefix: String
) : Callable<List<RequestEndpoint>> {
    override fun call(): List<RequestEndpoint> {
        val addresses = InetAddress.getAllByName(host)
        val endpoints = mutableListOf<RequestEndpoint>()
        addresses.forEach { address ->
            IpAddressUtils.filterAddress(address, host, logPrefix)?.let { ip ->
                endpoints.add(RequestEndpoint(ip, host, line, DnsSource.SYSTEM_DNS))
            }
        }
        return endpoints
    }
}
