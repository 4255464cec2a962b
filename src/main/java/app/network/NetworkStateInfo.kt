/*
 * Pairs an Android Network with its transport and mutable bandwidth, signal and metering state.
 */
package app.network

import android.net.Network

data class NetworkStateInfo(
    val network: Network,
    val transportType: NetworkType2,
    var downstreamBandwidthKbps: Int,
    var upstreamBandwidthKbps: Int,
    var signalStrength: Int,
    var isMetered: Boolean
)
