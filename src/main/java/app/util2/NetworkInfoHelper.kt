package app.util2

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * The device's network addresses, read from its network interfaces: the current IP address, the
 * Wi-Fi MAC address, and an address of one family (0: IPv4, else IPv6) that is not a local one.
 */
object NetworkInfoHelper {

    /** The first non-loopback IPv4 address of the interfaces that are up, or "" when none. */
    @JvmStatic
    fun getIpAddress(): String = firstAddress { it is Inet4Address }?.hostAddress ?: ""

    /**
     * The first address of the family [type] (0: IPv4, else IPv6) that is neither loopback,
     * link-local nor site-local, or null when none.
     */
    @JvmStatic
    fun getIpAddressByType(type: Int): String? = firstAddress {
        (if (type == 0) it is Inet4Address else it is Inet6Address) &&
            !it.isLinkLocalAddress && !it.isSiteLocalAddress
    }?.hostAddress

    /** The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", or "" when it can't be read. */
    @JvmStatic
    fun getMacAddress(): String = try {
        val bytes = NetworkInterface.getByName("wlan0")?.hardwareAddress
        bytes?.joinToString(":") { String.format("%02x", it) } ?: ""
    } catch (e: Exception) {
        ""
    }

    private fun firstAddress(accept: (InetAddress) -> Boolean): InetAddress? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && accept(it) }
    } catch (e: Exception) {
        null
    }
}
