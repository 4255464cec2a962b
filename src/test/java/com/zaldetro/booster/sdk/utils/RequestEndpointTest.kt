/*
 * Checks that RequestEndpoint builds its URL on the connect IP rather than the host name, and how
 * its cache key is formed.
 */
package com.zaldetro.booster.sdk.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class RequestEndpointTest {

    @Test
    fun buildsTheUrlOnTheConnectIpAndBracketsIpv6() {
        val v4 = RequestEndpoint("192.0.2.10", "api.example", LineType.MAIN, DnsSource.HTTPDNS)
        val v6 = RequestEndpoint("2001:db8::1", "api.example", LineType.BACKUP, DnsSource.SYSTEM_DNS)

        // The boolean picks https or http, and an IPv6 address gets brackets.
        assertEquals("https://192.0.2.10/api", v4.buildUrl("/api", true))
        assertEquals("http://[2001:db8::1]/trpc", v6.buildUrl("/trpc", false))
    }

    @Test
    fun anEndpointWithoutAnIpHasNoUrl() {
        // With a null IP, buildUrl returns null instead of using the host name.
        assertNull(RequestEndpoint(null, "api.example", LineType.MAIN, DnsSource.DIRECT).buildUrl("/api", true))
    }

    @Test
    fun theCacheKeySaysWhetherTheHostWasDialledByNameOrByIp() {
        // The key starts with domain or ip, depending on whether an IP is set, followed by the
        // line type in lower case.
        assertEquals("domain_main", RequestEndpoint(null, "api.example", LineType.MAIN, DnsSource.DIRECT).cacheKey())
        assertEquals("ip_gateway", RequestEndpoint("192.0.2.10", "api.example", LineType.GATEWAY, DnsSource.CONFIG).cacheKey())
    }
}
