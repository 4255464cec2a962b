/*
 * Checks HostAddress.parseHostPort on a host name with a port, on a bracketed IPv6 address with a
 * port, and on input it must refuse.
 */
package com.tencent.halley.common.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HostAddressTest {

    @Test
    fun parsesAHostNameAndABracketedIpv6Address() {
        val plain = HostAddress()
        assertTrue(plain.parseHostPort("dl.example.com:8080"))
        assertEquals("dl.example.com", plain.host)
        assertEquals(8080, plain.port)

        val v6 = HostAddress()
        assertTrue(v6.parseHostPort("[2001:db8::1]:443"))
        // The brackets stay part of host, and isBracketedHost reports them.
        assertEquals("[2001:db8::1]", v6.host)
        assertEquals(443, v6.port)
        assertTrue(v6.isBracketedHost())
    }

    @Test
    fun refusesMalformedHostsAndPortsOutOfRange() {
        // Refused in turn: an empty label, a non-hex IPv6 group, and a port above 65535. Also
        // refused are an unbracketed IPv6 address, where the port's colon cannot be told apart,
        // and an empty string.
        assertFalse(HostAddress().parseHostPort("a..b:80"))
        assertFalse(HostAddress().parseHostPort("[2001:zz::1]:80"))
        assertFalse(HostAddress().parseHostPort("dl.example.com:70000"))
        assertFalse(HostAddress().parseHostPort("2001:db8::1:80"))
        assertFalse(HostAddress().parseHostPort(""))
    }
}
