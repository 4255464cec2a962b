package app.network

import android.net.Network
import android.net.Uri
import android.os.SystemClock
import acceleration.AccEntry
import app.log2.LoggerHolder
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.utils.ThreadPools
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Measures each network's path to the acceleration entry (TCP connect time and failures, through
 * that network's socket factory) and picks the network that sockets are bound to when more than one
 * network is up. Metrics older than two minutes count as missing.
 */
object RouteProbeManager {
    private const val TAG = "RouteProbeManager"
    private const val PROBE_TIMES = 3
    private const val PROBE_TIMEOUT_MS = 2000
    private const val PROBE_PERIOD_S = 10L

    private val metricsByNetwork = ConcurrentHashMap<Network, NetworkMetrics>()
    @Volatile private var periodicTask: ScheduledFuture<*>? = null

    /** Host and port that probes connect to: the entry node, else the setup's probe URL. */
    private fun probeTarget(): Pair<String, Int>? {
        val entry = AccEntry.entryIp
        if (entry.isNotEmpty()) {
            return entry to (HuHuSolteZo.pendingStartAccRes?.client_config?.port ?: 443)
        }
        val uri = Uri.parse(AccEntry.probeUrl)
        val host = uri.host ?: return null
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        return host to port
    }

    /** Probes [network] now: [PROBE_TIMES] connects; rtt is their mean, loss the failed share. */
    fun probe(network: Network): NetworkMetrics? {
        val (host, port) = probeTarget() ?: return null
        var ok = 0
        var total = 0L
        repeat(PROBE_TIMES) {
            val start = SystemClock.elapsedRealtime()
            try {
                network.socketFactory.createSocket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), PROBE_TIMEOUT_MS)
                }
                total += SystemClock.elapsedRealtime() - start
                ok++
            } catch (e: Exception) {
                LoggerHolder.d(TAG, "probe $network -> $host:$port failed: ${e.message}")
            }
        }
        val info = synchronized(NetworkManager.networkLock) {
            NetworkManager.networks.firstOrNull { it.network == network }
        }
        val metrics = NetworkMetrics(
            rttMs = if (ok > 0) total / ok else -1,
            packetLossRate = (PROBE_TIMES - ok).toFloat() / PROBE_TIMES,
            bandwidthKbps = info?.downstreamBandwidthKbps?.toLong() ?: -1
        )
        metrics.setTimestamp(SystemClock.elapsedRealtime())
        metricsByNetwork[network] = metrics
        return metrics
    }

    /** Probes a network that just came up, off the caller's thread. */
    fun probeNewNetwork(info: NetworkStateInfo) {
        ThreadPools.cachedPool.execute { probe(info.network) }
    }

    /** Probes every known network once, off the caller's thread. */
    fun triggerRouteProbe() {
        val networks = synchronized(NetworkManager.networkLock) { NetworkManager.networks.map { it.network } }
        ThreadPools.cachedPool.execute { networks.forEach { probe(it) } }
    }

    fun onNetworkLost(network: Network) {
        metricsByNetwork.remove(network)
    }

    /** Probes every known network every [PROBE_PERIOD_S] seconds until [stopPeriodicProbe]. */
    @Synchronized
    fun startPeriodicProbe() {
        if (periodicTask != null) return
        periodicTask = ThreadPools.singleScheduledPool.scheduleWithFixedDelay({
            val networks = synchronized(NetworkManager.networkLock) { NetworkManager.networks.map { it.network } }
            networks.forEach { probe(it) }
        }, 0, PROBE_PERIOD_S, TimeUnit.SECONDS)
    }

    @Synchronized
    fun stopPeriodicProbe() {
        periodicTask?.cancel(false)
        periodicTask = null
    }

    /** Networks ordered best first: fresh metrics with less loss and lower rtt, then unmeasured ones. */
    fun rankNetworksForUdp(): List<Network> {
        val infos = synchronized(NetworkManager.networkLock) { NetworkManager.networks.toList() }
        return infos.sortedWith(compareBy<NetworkStateInfo>(
            { freshMetrics(it.network)?.packetLossRate ?: Float.MAX_VALUE },
            { freshMetrics(it.network)?.rttMs?.takeIf { rtt -> rtt >= 0 } ?: Long.MAX_VALUE },
            { if (it.transportType == NetworkType2.WIFI) 0 else 1 }
        )).map { it.network }
    }

    fun selectBestNetworkForUdp(): RouteSelectionResult = selectBest("udp")

    fun selectBestNetworkForTcp(): RouteSelectionResult = selectBest("tcp")

    private fun selectBest(protocol: String): RouteSelectionResult {
        val ranked = rankNetworksForUdp()
        val best = ranked.firstOrNull { freshMetrics(it)?.let { m -> m.packetLossRate < 1f } == true }
        if (best != null) {
            return RouteSelectionResult(best, "$protocol: lowest loss and rtt")
        }
        val default = try {
            NetworkManager.connectivity.activeNetwork
        } catch (e: Exception) {
            null
        }
        if (default != null) {
            return RouteSelectionResult(default, "$protocol: no fresh metrics, system default")
        }
        return RouteSelectionResult(ranked.firstOrNull(), "$protocol: no default network")
    }

    private fun freshMetrics(network: Network): NetworkMetrics? = metricsByNetwork[network]?.takeIf { it.isFresh() }

    /** Report fields of the measured network whose transport label is [type]; empty when none. */
    fun getNetworkMetricsByType(type: String): Map<String, Any> {
        val info = synchronized(NetworkManager.networkLock) {
            NetworkManager.networks.firstOrNull { it.transportType.label == type }
        } ?: return emptyMap()
        val metrics = metricsByNetwork[info.network] ?: return emptyMap()
        return mapOf(
            "booster_route_rtt_ms" to metrics.rttMs,
            "booster_route_loss_rate" to metrics.packetLossRate,
            "booster_route_bandwidth_kbps" to metrics.bandwidthKbps,
            "booster_route_metrics_fresh" to if (metrics.isFresh()) 1 else 0
        )
    }
}
