/*
 * Tracks the device's physical networks through ConnectivityManager callbacks and uses them to
 * pick the network each tunnel socket is bound to. The listener adds, updates and removes
 * NetworkStateInfo entries under networkLock as networks become validated, unvalidated or lost.
 * After each change it rebuilds the atomic snapshot and re-checks whether two or more networks
 * allow dual-channel mode, which starts or stops periodic route probing and toggles KCP dual send.
 * bindSocket2 and bindKcpSocket2 take raw descriptors, choose a target from RouteProbeManager with
 * list fallbacks, and hand it to SocketBinder. connectivity must be assigned by initConnectivity
 * before other methods run.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import app.log2.HuHuLogger
import com.zaldetro.booster.sdk.BoosterService
import com.zaldetro.booster.sdk.HuHuSolteZo
import com.zaldetro.booster.sdk.api.SetupCallback
import com.zaldetro.booster.sdk.dynamic.SetupLoader
import com.zaldetro.booster.sdk.utils.SocketBinder
import com.zaldetro.booster.sdk.utils.ThreadPools
import acceleration.AccEntry
import java.io.FileDescriptor
import java.util.concurrent.atomic.AtomicReference

/**
 * Process-wide singleton: the network list is guarded by networkLock, while scalar state lives in
 * volatile fields or the AtomicReference so callback threads and binder callers see fresh values.
 */
object NetworkManager {
    private const val TAG = "NetworkManager"

    /**
     * Validated, non-VPN networks currently usable for binding. Every read and write in this
     * object holds networkLock, and outside callers get a copy through snapshotNetworks.
     */
    val networks = ArrayList<NetworkStateInfo>()
    val networkLock = Any()
    val probeLock = Any()

    @Volatile
    var callbackRegistered = false

    /**
     * Keeps type, Wi-Fi RSSI and bandwidth as one triple, so a reader never sees a type from one
     * update mixed with an RSSI from another; -999 is the marker used throughout for an unknown
     * RSSI.
     */
    val snapshot = AtomicReference(
        NetworkSnapshot(type = "none", wifiRssi = -999, downstreamKbps = 0)
    )

    // 是否启用双通道功能（默认启用）
    @Volatile
    var dualChannelEnabled = true

    // 是否启用 KCP 双发（默认启用）
    @Volatile
    var dualSendEnabled = true

    /**
     * Written only by onAvailable and syncActiveNetwork, and only for Wi-Fi or cellular, so it
     * keeps the last such label after that network is lost. snapshot.type, by contrast, is
     * recomputed from the list.
     */
    @Volatile
    var currentNetworkType = "none"
        private set

    /**
     * Holds -999 when the platform reports an unspecified strength, and 0 on devices below Android
     * 10, where no strength is read.
     */
    @Volatile
    var wifiRssi = -999
        private set

    /**
     * Unlike the two fields above, this is overwritten for whatever network type arrives, Ethernet
     * included.
     */
    @Volatile
    var downstreamKbps = 0
        private set

    /**
     * Null means no dual-channel status has been reported yet, which forces the next
     * updateDualChannelStatus call to report. It is read and written under networkLock and reset
     * by release.
     */
    @Volatile
    private var lastDualAvailable: Boolean? = null
    /**
     * Assigned only by initConnectivity; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectivity: ConnectivityManager

    /**
     * A single lazily created instance, so the object passed to unregisterNetworkCallback is the
     * same one that was registered.
     */
    val networkCallback by lazy { NetworkCallbackListener() }

    @Volatile
    private var monitorRegistered = false

    /**
     * Starts watching the device's own (non-VPN) networks for the VPN service, once per process:
     * the callback keeps the network list and the snapshot current.
     */
    fun initialize(service: VpnService) {
        // Registering the same callback object twice is rejected by ConnectivityManager, so
        // repeated session starts return here.
        if (monitorRegistered) return
        // Only the assignment of connectivity matters here; the connected/not-connected result is
        // ignored.
        initConnectivity()
        // NOT_VPN keeps the app's own tunnel out of the list, so only real uplinks are tracked and
        // offered for binding.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        connectivity.registerNetworkCallback(request, networkCallback)
        // Set only after registration returns, so a throwing register leaves the flag false and a
        // later call tries again.
        monitorRegistered = true
        HuHuLogger.i(TAG, "network monitor registered for ${service.javaClass.simpleName}")
    }

    /** Stops watching the networks when the VPN session ends; a later initialize registers again. */
    fun release() {
        if (!monitorRegistered) return
        // Unregistering before clearing stops further callbacks from refilling the list once it
        // has been emptied.
        connectivity.unregisterNetworkCallback(networkCallback)
        synchronized(networkLock) {
            networks.clear()
            // With the marker reset, the first status after the next initialize is reported even
            // if availability has not changed.
            lastDualAvailable = null
        }
        monitorRegistered = false
        HuHuLogger.i(TAG, "network monitor released")
    }

    /**
     * onAvailable only refreshes the scalar fields and snapshot and sends reports; list membership
     * is driven by onCapabilitiesChanged (add, update or remove by validation) and by onLost.
     */
    class NetworkCallbackListener : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            HuHuLogger.debug(TAG, "onAvailable: network=$network")
            // This can be null if the network vanished between the callback and the query, in
            // which case the reported name stays "unknown".
            val capabilities = connectivity.getNetworkCapabilities(network)
            var reportNetworkName = "unknown"
            if (capabilities != null) {
                val networkType = getNetworkType(capabilities)
                val down = capabilities.linkDownstreamBandwidthKbps
                val rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val signalStrength = capabilities.signalStrength
                    if (signalStrength == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) -999 else signalStrength
                } else {
                    0 // 低于Android 10 默认为0
                }
                // Ethernet and other transports leave currentNetworkType as it was, so the switch
                // event is reported with the name "unknown".
                if (networkType == NetworkType2.WIFI || networkType == NetworkType2.CELLULAR) {
                    currentNetworkType = networkType.label
                    reportNetworkName = networkType.label
                }
                if (networkType == NetworkType2.WIFI) {
                    wifiRssi = rssi
                }
                downstreamKbps = down
                HuHuLogger.verbose(
                    TAG,
                    "onAvailable: snapshot updated type=$currentNetworkType rssi=$wifiRssi downKbps=$downstreamKbps"
                )
            }
            // The network_switch event is sent even when capabilities were null, with metrics
            // looked up for "unknown".
            val msg = "Network available: $reportNetworkName"
            val reporter = ReportDispatcher2.instance
            val metrics = RouteProbeManager.getNetworkMetricsByType(reportNetworkName)
            val extras = mutableMapOf<String, Any?>(
                "booster_route_selected" to reportNetworkName,
                "booster_msg" to msg
            )
            extras.putAll(metrics)
            reporter.reportDefaultMonitor2("huhubooster.network_switch", extras)
            // The snapshot here keeps the previous type for non-Wi-Fi/cellular networks and the
            // previous RSSI for non-Wi-Fi ones. Example: the snapshot is ("wifi", -55, 20000) and
            // cellular arrives at 8000 kbps; the result is (cellular label, -55, 8000).
            val networkCap = connectivity.getNetworkCapabilities(network)
            if (networkCap != null) {
                val networkType = getNetworkType(networkCap)
                val down = networkCap.linkDownstreamBandwidthKbps
                val rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    networkCap.signalStrength.takeIf { it != NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED } ?: -999
                } else {
                    0 // 低于Android 10 默认为0
                }
                val type = if (networkType == NetworkType2.WIFI || networkType == NetworkType2.CELLULAR) {
                    networkType.label
                } else {
                    snapshot.get().type
                }
                val finalRssi = if (networkType == NetworkType2.WIFI) rssi else snapshot.get().wifiRssi
                snapshot.set(NetworkSnapshot(type, finalRssi, down))
                HuHuLogger.verbose(TAG, "onAvailable: snapshot updated type=$type rssi=$finalRssi downKbps=$down")
            }
            // A setup request is issued only while setupRequestState equals -1; its result goes to
            // SetupResultCallback.
            if (HuHuSolteZo.setupRequestState == -1) {
                HuHuSolteZo.setupRequest(SetupResultCallback(), "network callback")
            }
            // Every registered booster listener hears about each new network, whether or not
            // acceleration is running.
            for (listener in HuHuSolteZo.boosterListeners) {
                listener.onNetworkAvailable()
            }
            // While accelerating, a returning network closes the interrupt that was open. It is
            // reported as "recovered" and non-terminal, with the current snapshot values attached.
            if (HuHuSolteZo.isGameAccelerating()) {
                val reporter = ReportDispatcher2.instance
                // The duration and count come from ReportDispatcher2's interrupt tracking; the
                // count is read again for the metrics map.
                val durationMs = reporter.endInterrupt()
                "[Interrupt] END durationMs=$durationMs count=${reporter.getInterruptCount()}"
                    .also { msg -> HuHuLogger.i("HuHuSolteZo", msg) }
                val interruptMetrics = mapOf(
                    "booster_interrupt_cause" to "recovered",
                    "booster_interrupt_is_terminal" to 0,
                    "booster_interrupt_duration_ms" to durationMs,
                    "booster_interrupt_count" to reporter.getInterruptCount(),
                    "booster_acc_entry_ip" to AccEntry.entryIp,
                    "booster_network_type" to snapshot.get().type,
                    "booster_wifi_rssi" to snapshot.get().wifiRssi,
                    "booster_downstream_kbps" to snapshot.get().downstreamKbps
                )
                reporter.reportDefaultMonitor2(
                    "huhubooster.acc_interrupted", interruptMetrics
                )
                for (listener in HuHuSolteZo.boosterListeners) {
                    // A missing session id is passed as an empty string, so listeners never get
                    // null.
                    listener.onAccResume(HuHuSolteZo.currentAccSessionId() ?: "", 11000, "network onAvailable")
                }
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            HuHuLogger.i(TAG, "onLost: network=$network")
            // The work runs on the cached pool rather than the callback thread. Removing the list
            // entry and telling RouteProbeManager happen inside one networkLock section, so other
            // lock holders never see one step without the other.
            ThreadPools.cachedPool.execute {
                synchronized(networkLock) {
                    val disconnected = networks.firstOrNull { it.network == network }
                    if (disconnected != null) {
                        networks.remove(disconnected)
                    }
                    RouteProbeManager.onNetworkLost(network)
                }
                // Both calls run outside the lock because each takes networkLock itself.
                rebuildSnapshot()
                updateDualChannelStatus()
            }
        }

        override fun onUnavailable() {
            super.onUnavailable()
            HuHuLogger.i(TAG, "onUnavailable");
            ThreadPools.cachedPool.execute {
            }
        }

        override fun onCapabilitiesChanged(
            network: Network, networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Below API 23 the VALIDATED check is skipped and every network counts as validated.
            // From API 23 on, a network without VALIDATED (for example, behind a captive portal)
            // is treated as unusable.
            val isValidated =
                !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            val type = getNetworkType(networkCapabilities);
            // An unvalidated network is dropped from the list and reported lost to the prober.
            // This branch does not rebuild the snapshot, but the dual-channel check below still
            // runs.
            if (!isValidated) {
                HuHuLogger.d(TAG, "onCapabilitiesChanged [UNVALIDATED]: network=$network, type=$type")
                    synchronized(networkLock) {
                        val existing = networks.find { it.network == network }
                        if (existing != null) {
                            networks.remove(existing)
                            HuHuLogger.i(
                                TAG,
                                "${type} network $network removed because of UNVALIDATED"
                            )
                            RouteProbeManager.onNetworkLost(network)
                        }
                    }
            } else {
                val down = networkCapabilities.linkDownstreamBandwidthKbps
                val up = networkCapabilities.linkUpstreamBandwidthKbps
                // A network counts as metered when it lacks NOT_METERED.
                val isMetered = !networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
                val rssi: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val signalStrength = networkCapabilities.signalStrength
                    rssi = if (signalStrength == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) -999 else signalStrength
                } else {
                    rssi = 0 // 低于Android 10 默认为0
                }
                HuHuLogger.d(
                    TAG,
                    "onCapabilitiesChanged [VALIDATED]: network=$network, type=$type, downKbps=$down, upKbps=$up, signal=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && rssi == -999) "UNSPECIFIED" else "$rssi dBm"}, isMetered=$isMetered"
                )
                    // A known network is updated in place, so any copy from snapshotNetworks that
                    // shares the entry sees the new values. An unknown network is appended as a
                    // new entry.
                    synchronized(networkLock) {
                        val existing = networks.find { it.network == network }
                        if (existing != null) {
                            existing.apply {
                                downstreamBandwidthKbps = down
                                upstreamBandwidthKbps = up
                                this.isMetered = isMetered
                                signalStrength = rssi
                            }
                            HuHuLogger.d(TAG, "Updated existing ${type} network $network")
                        } else {
                            val prepareProbeNet = NetworkStateInfo(
                                network, type, down, up, rssi, isMetered = isMetered
                            )
                            networks.add(prepareProbeNet)
                            HuHuLogger.i(TAG, "Added new ${type} network $network (total: ${networks.size})")
                            // 如果新增网络数量超过2个，启动新网络探测
                            if (dualChannelEnabled && networks.size > 2) {
                                RouteProbeManager.probeNewNetwork(prepareProbeNet)
                            }
                        }
                    }
                    // The snapshot is rebuilt from the whole list rather than from this one
                    // network.
                    rebuildSnapshot()
            }

            // Runs after both the validated and unvalidated branches; it reports and acts only
            // when dual availability actually flips.
            updateDualChannelStatus()
        }

        /**
         * On success it starts the download only when SetupLoader has neither loaded nor begun
         * loading, so repeated network events do not start parallel downloads. A failed result is
         * ignored.
         */
        class SetupResultCallback : SetupCallback {
            override fun onResult(success: Boolean, message: String) {
                if (success) {
                    if (!SetupLoader.getInstance().hasLoaded() && !SetupLoader
                            .getInstance()
                            .isLoading
                    ) {
                        SetupLoader.getInstance().downloadZip("network callback")
                    }
                }
            }
        }
    }

    /**
     * networkStr and address appear only in the log. The target comes from RouteProbeManager or
     * the fallback chain below, never from these arguments.
     */
    fun bindSocket2(fd: Int, networkStr: String, address: String, isPayloadUdp: Boolean) {
        HuHuLogger.verbose(
            TAG,
            "bindSocket requested: physicalNetwork=$networkStr, isPayloadUdp=$isPayloadUdp, address=$address, fd=$fd"
        )
        // Returning without binding leaves the socket on default routing, so nothing is chosen,
        // reported or bound.
        if (!dualChannelEnabled) {
            HuHuLogger.verbose(TAG, "bindSocket: Dual channel disabled, using default routing")
            return
        }
        // UDP and TCP payloads are ranked separately, so the same moment can route them to
        // different networks.
        val routeResult = if (isPayloadUdp) {
            RouteProbeManager.selectBestNetworkForUdp()
        } else {
            RouteProbeManager.selectBestNetworkForTcp()
        }
        var targetNetwork = routeResult.network
        var reason = routeResult.reason

        // Fallback order is Wi-Fi, Ethernet, cellular, then the first listed entry, each the
        // strongest of its type. Example: a list holding only cellular yields that network with
        // reason "fallback"; a non-null probe result keeps its own reason.
        if (targetNetwork == null) {
            val fallback = synchronized(networkLock) {
                findBestNetwork(NetworkType2.WIFI)?.network
                    ?: findBestNetwork(NetworkType2.ETHERNET)?.network
                    ?: findBestNetwork(NetworkType2.CELLULAR)?.network
                    ?: networks.firstOrNull()?.network
            }
            if (fallback != null) {
                targetNetwork = fallback
                reason = "fallback"
            }
        }

        // An empty list with no probe result leaves the socket unbound and sends no report.
        if (targetNetwork == null) {
            HuHuLogger.w(TAG, "bindSocket: No network available for fd=$fd")
            return
        }
        // The entry can be missing if the chosen network was removed meanwhile; the label then
        // becomes "unknown".
        val stateInfo = synchronized(networkLock) {
            networks.firstOrNull { it.network == targetNetwork }
        }
        val transportLabel = stateInfo?.transportType?.label ?: "unknown"
        val routeProtocol = if (isPayloadUdp) "udp" else "tcp"
        // The route decision is reported only when SocketBindReporter allows it for this protocol,
        // and is then marked so it is not repeated.
        if (SocketBindReporter.shouldReportRouteDecision(routeProtocol)) {
            val routeMsg = "$routeProtocol route decision: $transportLabel ($reason)"
            val metrics = mutableMapOf<String, Any?>(
                "booster_route_protocol" to routeProtocol,
                "booster_route_selected" to transportLabel,
                "booster_route_reason" to reason,
                "booster_msg" to routeMsg
            )
            val networkMetrics = RouteProbeManager.getNetworkMetricsByType(transportLabel)
            metrics.putAll(networkMetrics)
            ReportDispatcher2.instance.reportNetworkRouteMonitor2("huhubooster.route_decision", metrics)
            SocketBindReporter.markRouteDecisionReported(routeProtocol)
        }

        try {
            // The integer descriptor is written into FileDescriptor's private "descriptor" field
            // so it can be passed to APIs that take a FileDescriptor.
            val field = FileDescriptor::class.java.getDeclaredField("descriptor")
            field.isAccessible = true
            val fd_obj = FileDescriptor()
            field.setInt(fd_obj, fd)

            // Network.bindSocket(FileDescriptor) exists only from API 23, so older devices just
            // log and leave the socket unbound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val params = SocketBinder.BindParams(
                    fd = fd,
                    fileDescriptor = fd_obj,
                    targetNetwork = targetNetwork,
                    protocol = routeProtocol,
                    selectedNetwork = transportLabel,
                    transportType = stateInfo?.transportType,
                    socketIndex = null,
                    isDualSend = false
                )
                SocketBinder.bindSocket(params, connectivity)
            } else {
                HuHuLogger.w(TAG, "bindSocket(FileDescriptor) requires API 23+")
            }
        } catch (e: Exception) {
            HuHuLogger.e(TAG, "Failed to convert fd to FileDescriptor: ${e.message}")
            val failMsg = "fd conversion failed: ${e.message}"
            SocketBindReporter.recordFailure(routeProtocol, transportLabel, failMsg, null, false)
        }
    }

    /**
     * socketIndex picks a position in the UDP ranking. Example: a ranking of [wifi, cellular]
     * sends index 0 to Wi-Fi and index 1 to cellular, while index 2 finds nothing and returns
     * unbound. Both dualChannelEnabled and dualSendEnabled must be true.
     */
    fun bindKcpSocket2(fd: Int, socketIndex: Int) {
        HuHuLogger.verbose(TAG, "bindKcpSocket: fd=$fd, socketIndex=$socketIndex")
        if (!dualChannelEnabled || !dualSendEnabled) {
            HuHuLogger.verbose(TAG, "bindKcpSocket: KCP dual channel disabled, using default routing")
            return
        }
        val rankedNetworks = RouteProbeManager.rankNetworksForUdp()
        val targetNetwork = rankedNetworks.getOrNull(socketIndex)
        if (targetNetwork == null) {
            val msg = "bindKcpSocket: No network at index=$socketIndex, total=${rankedNetworks.size}"
            HuHuLogger.w(TAG, msg)
            return
        }
        val info = synchronized(networkLock) {
            networks.firstOrNull { it.network == targetNetwork }
        }
        // The label falls back to "unknown" when the ranked network is no longer in the list.
        val transportLabel = info?.transportType?.label ?: "unknown"

        try {
            val field = FileDescriptor::class.java.getDeclaredField("descriptor")
            field.isAccessible = true
            val fd_obj = FileDescriptor()
            field.setInt(fd_obj, fd)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val params = SocketBinder.BindParams(
                    fd = fd,
                    fileDescriptor = fd_obj,
                    targetNetwork = targetNetwork,
                    protocol = "udp",
                    selectedNetwork = transportLabel,
                    transportType = info?.transportType,
                    socketIndex = socketIndex,
                    isDualSend = true
                )
                SocketBinder.bindSocket(params, connectivity)
            } else {
                HuHuLogger.w(TAG, "bindKcpSocket(FileDescriptor) requires API 23+")
            }
        } catch (e: Exception) {
            val msg = "bindKcpSocket: Failed to convert fd: ${e.message}"
            HuHuLogger.e(TAG, msg)
            val failMsg = "KCP fd conversion failed: ${e.message}"
            // Unlike bindSocket2, the failure keeps the socket index and is marked as dual send.
            SocketBindReporter.recordFailure("udp", transportLabel, failMsg, socketIndex, true)
        }
    }

    /**
     * Decides whether two or more networks are available and reacts only to changes of that
     * answer. Repeated calls with the same outcome produce no reports and no probe starts or
     * stops.
     */
    fun updateDualChannelStatus() {
        if (!dualChannelEnabled) {
            // The flip to false is checked and written under the lock, so concurrent callers
            // report a disable only once.
            val disabledChanged = synchronized(networkLock) {
                if (lastDualAvailable != false) {
                    lastDualAvailable = false
                    true
                } else {
                    false
                }
            }
            if (disabledChanged) {
                HuHuLogger.d(TAG, "Dual channel feature is disabled, skipping probe")
                RouteProbeManager.stopPeriodicProbe()
                // KCP dual send is switched off only while a BoosterService instance is active.
                val instance = BoosterService.activeService
                if (instance != null) {
                    XrayLifecycleManager.updateKcpDualSend(false)
                }
            }
            return
        }

        // Values are gathered under the lock and used afterwards, so reports and probe control run
        // without holding networkLock.
        var num: Int
        var changed = false
        var nets = ""
        var bestType = "none"
        var bestRssi = 0
        var isDualAvailable = false

        synchronized(networkLock) {
            num = networks.size
            // Any two entries count, whatever their types: Wi-Fi with cellular qualifies, and so
            // do two Wi-Fi networks.
            isDualAvailable = num >= 2
            
            // After a disabled period sets false, turning dual mode back on with one network is
            // not a change and reports nothing; with two it reports true.
            changed = lastDualAvailable == null || lastDualAvailable != isDualAvailable
            if (changed) {
                lastDualAvailable = isDualAvailable
            }
            
            nets = if (isDualAvailable) {
                networks.joinToString { it.transportType.label }
            } else {
                ""
            }
            
            // currentNetworkType2 prefers Wi-Fi over cellular and gives "none" for lists such as
            // Ethernet only.
            bestType = currentNetworkType2
            bestRssi = findBestNetwork(NetworkType2.WIFI)?.signalStrength ?: -999
        }

        if (changed) {
            val metrics = mutableMapOf<String, Any?>(
                "booster_dual_available" to isDualAvailable,
                "booster_primary_net" to bestType,
                "booster_wifi_rssi" to bestRssi,
                "booster_msg" to if (isDualAvailable) {
                    "Dual channel available ($num networks)"
                } else {
                    "Dual channel unavailable ($num networks)"
                }
            )
            // Metrics are looked up only for a real type; with "none" the status event carries
            // just the four base fields.
            if (bestType != "none") {
                metrics.putAll(RouteProbeManager.getNetworkMetricsByType(bestType))
            }
            ReportDispatcher2.instance.reportDefaultMonitor2(
                "huhubooster.dual_channel_status",
                metrics
            )
            HuHuLogger.debug(TAG, "Dual channel status reported: available=$isDualAvailable")
            if (isDualAvailable) {
                HuHuLogger.debug(TAG, "Dual channel available (total: $num networks: [$nets]), starting periodic probe")
                RouteProbeManager.startPeriodicProbe()
                // The flag is read once, so the KCP toggle and the dual_send report use the same
                // value even if it changes meanwhile.
                val sendEnabled = dualSendEnabled
                
                val instance = BoosterService.activeService
                if (instance != null) {
                    XrayLifecycleManager.updateKcpDualSend(sendEnabled)
                }

                if (sendEnabled) {
                    val sendMetrics = mutableMapOf<String, Any?>(
                        "booster_dual_mode" to "kcp",
                        "booster_route_protocol" to "udp",
                        "booster_route_selected" to "dual",
                        "booster_route_reason" to "dual_channel_available",
                        "booster_msg" to "KCP dual-send enabled with $num networks"
                    )
                    sendMetrics.putAll(RouteProbeManager.getNetworkMetricsByType(bestType))
                    ReportDispatcher2.instance.reportDefaultMonitor2(
                        "huhubooster.dual_send_status", sendMetrics
                    )
                }
            } else {
                // Losing availability stops probing, reports dual send as off and disables KCP
                // dual send on an active service.
                HuHuLogger.debug(TAG, "Dual channel not available (total: $num networks), stopping periodic probe")
                RouteProbeManager.stopPeriodicProbe()
                val type = bestType.takeIf { it != "none" }
                val sendMetrics = mutableMapOf<String, Any?>(
                    "booster_dual_mode" to "off",
                    "booster_route_reason" to "dual_channel_unavailable",
                    "booster_msg" to "KCP dual-send disabled (only $num network)"
                )
                if (type != null) sendMetrics.putAll(RouteProbeManager.getNetworkMetricsByType(type))
                ReportDispatcher2.instance.reportDefaultMonitor2(
                    "huhubooster.dual_send_status", sendMetrics
                )
                
                val instance = BoosterService.activeService
                if (instance != null) {
                    XrayLifecycleManager.updateKcpDualSend(false)
                }
            }
        }
    }

    @JvmStatic
    fun initConnectivity(): Boolean {
        return try {
            connectivity = HuHuSolteZo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivity.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Seeds the list, scalar fields and snapshot from the current default network by the same
     * rules as the callback. It returns quietly below API 23, with no default network or
     * capabilities, or when that network is not validated.
     */
    fun syncActiveNetwork() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        try {
            val activeNetwork = connectivity.activeNetwork ?: return
            val capabilities = connectivity.getNetworkCapabilities(activeNetwork) ?: return
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                HuHuLogger.d(TAG, "Initial active network is not validated: $activeNetwork")
                return
            }
            val networkType = getNetworkType(capabilities)
            val down = capabilities.linkDownstreamBandwidthKbps
            val up = capabilities.linkUpstreamBandwidthKbps
            val isMetered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            val rssi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                capabilities.signalStrength.takeIf { it != NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED } ?: -999
            } else {
                0 // 低于Android 10 默认为0
            }
            // Re-syncing a network already in the list updates it in place, so no duplicate entry
            // appears.
            synchronized(networkLock) {
                val existing = networks.firstOrNull { it.network == activeNetwork }
                if (existing != null) {
                    existing.apply {
                        downstreamBandwidthKbps = down
                        upstreamBandwidthKbps = up
                        this.isMetered = isMetered
                        signalStrength = rssi
                    }
                } else {
                    networks.add(
                        NetworkStateInfo(
                            activeNetwork,
                            networkType,
                            down,
                            up,
                            rssi,
                            isMetered = isMetered
                        )
                    )
                }
            }
            if (networkType == NetworkType2.WIFI || networkType == NetworkType2.CELLULAR) {
                currentNetworkType = networkType.label
            }
            if (networkType == NetworkType2.WIFI) {
                wifiRssi = rssi
            }
            downstreamKbps = down
            // Unlike the callbacks, this does not call updateDualChannelStatus, so a change in
            // availability waits for the next callback.
            rebuildSnapshot()
            HuHuLogger.i(
                TAG,
                "Initial active network synchronized: network=$activeNetwork, type=$networkType, downKbps=$down, upKbps=$up"
            )
        } catch (e: Exception) {
            HuHuLogger.w(TAG, "Synchronize active network failed: ${e.message}")
        }
    }

    /**
     * Computed from the list on each read, unlike currentNetworkType. Each call takes networkLock
     * through findBestNetwork.
     */
    val currentNetworkType2: String
        get() = if (findBestNetwork(NetworkType2.WIFI) != null) "wifi" else if (findBestNetwork(NetworkType2.CELLULAR) != null) "cellular" else "none"

    /**
     * Returns the entry of the given type with the highest signalStrength; on a tie, maxByOrNull
     * keeps the first listed. An unknown -999 ranks below any real dBm, and below Android 10 all
     * values are 0, so the first entry of that type wins. No match gives null. The lock is
     * reentrant, so callers already holding networkLock can call it.
     */
    fun findBestNetwork(networkType: NetworkType2): NetworkStateInfo? {
        synchronized(networkLock) {
            val nets = ArrayList<NetworkStateInfo>()
            for (network in networks) {
                if (network.transportType == networkType) {
                    nets.add(network)
                }
            }
            return nets.maxByOrNull { it.signalStrength }
        }
    }

    /**
     * The check order settles networks with several transports: Wi-Fi beats cellular, then
     * Ethernet and Bluetooth, and VPN is chosen only when none of those are present.
     */
    fun getNetworkType(networkCapabilities: NetworkCapabilities): NetworkType2 {
        return if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) NetworkType2.WIFI else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) NetworkType2.CELLULAR else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) NetworkType2.ETHERNET else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) NetworkType2.BLUETOOTH else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) NetworkType2.VPN else NetworkType2.UNKNOWN
    }

    /**
     * Rebuilds the snapshot from the whole network list: the strongest Wi-Fi gives the RSSI, and
     * bandwidth comes from Wi-Fi first, then cellular, else 0.
     */
    private fun rebuildSnapshot() {
        snapshot.set(
            NetworkSnapshot(
                type = currentNetworkType2,
                wifiRssi = findBestNetwork(NetworkType2.WIFI)?.signalStrength ?: -999,
                downstreamKbps = getBestDownstreamKbps()
            )
        )
    }

    /**
     * The list is copied under the lock so callers can iterate without holding it; the entries
     * themselves are shared and still updated in place.
     */
    fun snapshotNetworks(): List<NetworkStateInfo> = synchronized(networkLock) {
        networks.toList()
    }

    /**
     * Membership is judged by Network equality, the same test used for removal and in-place
     * updates.
     */
    fun containsNetwork(network: Network): Boolean = synchronized(networkLock) {
        networks.any { it.network == network }
    }

    /**
     * Bandwidth comes from the strongest-signal Wi-Fi, not the fastest one. Example: Wi-Fi at (-50
     * dBm, 10000) and (-70 dBm, 50000) gives 10000. An Ethernet-only list gives 0.
     */
    fun getBestDownstreamKbps(): Int {
        return findBestNetwork(NetworkType2.WIFI)?.downstreamBandwidthKbps
            ?: findBestNetwork(NetworkType2.CELLULAR)?.downstreamBandwidthKbps ?: 0
    }
}
