package acceleration

import java.io.File
import java.util.Locale

/**
 * The booster's acceleration entry: the entry node that the current session goes through, the
 * VPN interface settings, the booster's folders and the switches that the setup config sets.
 * The booster code reads and writes it from several threads, so every field is volatile.
 */
object AccEntry {

    /** The IP address of the acceleration entry node of the running session; empty when none. */
    @JvmField @Volatile var entryIp: String = ""

    /** Socks port of the local Xray inbound that the tun2socks tunnel connects to. */
    @JvmField @Volatile var port: Int = 10808

    /** MTU of the VPN interface. */
    @JvmField @Volatile var mtu: Int = 1500

    /** IPv4 address and prefix length of the VPN interface (a private range). */
    @JvmField @Volatile var vpnAddress: String = "10.10.10.2"
    @JvmField @Volatile var vpnPrefix: Int = 32

    /** DNS servers that the VPN interface announces. */
    @JvmField @Volatile var dns1: String = "8.8.8.8"
    @JvmField @Volatile var dns2: String = "1.1.1.1"

    /** IPv6 side of the VPN interface; used only when the setup's global config enables it. */
    @JvmField @Volatile var ipv6Enabled: Boolean = false
    @JvmField @Volatile var ipv6Address: String = "fd00:10:10::2"
    @JvmField @Volatile var ipv6Prefix: Int = 128
    @JvmField @Volatile var ipv6Dns1: String = "2001:4860:4860::8888"
    @JvmField @Volatile var ipv6Dns2: String = "2606:4700:4700::1111"

    /** Acceleration mode; 2 is the fake acceleration that tunnels no app. */
    @JvmField @Volatile var mode: Int = 0

    /** Gateway IPs of the setup's global config. */
    @JvmField val gatewayIps: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /** Domains that bypass the tunnel, from the setup config's flags. */
    @JvmField @Volatile var directDomains: List<String> = emptyList()

    /** Probe target and interval of the network quality probe (setup's probe config). */
    @JvmField @Volatile var probeUrl: String = ""
    @JvmField @Volatile var probeInterval: Long = 0L

    /** Switches that the setup config's flags set. */
    @JvmField @Volatile var xrayObservatoryEnabled: Boolean = false
    @JvmField @Volatile var xrayTrafficStatsEnabled: Boolean = false
    @JvmField @Volatile var gameServerTargetEnabled: Boolean = false
    @JvmField @Volatile var goLogEnabled: Boolean = true

    /** DNS-over-HTTPS servers used to resolve the normal and the backup request host. */
    @JvmField @Volatile var normalDnsServers: List<String> = emptyList()
    @JvmField @Volatile var backupDnsServers: List<String> = emptyList()

    /** The backup request URL; empty until the host app sets one. */
    @JvmField @Volatile var backupUrl: String = ""

    /** Region used for routing, and the language/country of the host app's locale. */
    @JvmField @Volatile var routingRegion: String = ""
    @JvmField @Volatile var languageCode: String = Locale.getDefault().language.orEmpty()
    @JvmField @Volatile var countryCode: String = Locale.getDefault().country.orEmpty()

    /** Title of the VPN service's foreground notification. */
    @JvmField @Volatile var notificationName: String = ""

    /** Values of the debug page's forced entry config. */
    @JvmField @Volatile var serverMode: String = ""
    @JvmField @Volatile var defaultAddress: String = ""
    @JvmField @Volatile var defaultPort: String = ""
    @JvmField @Volatile var defaultEmail: String = ""
    @JvmField @Volatile var defaultSession: String = ""
    @JvmField @Volatile var defaultFlow: String = ""

    /** The booster's folders (root, setup data, Xray's dat files, tunnel config, loaded libs); null until set. */
    @JvmField @Volatile var rootDir: File? = null
    @JvmField @Volatile var dataDir: File? = null
    @JvmField @Volatile var file: File? = null
    @JvmField @Volatile var configDir: File? = null
    @JvmField @Volatile var soFilePath: String? = null

    @JvmStatic
    fun getBackupUrl(): String = backupUrl
}
