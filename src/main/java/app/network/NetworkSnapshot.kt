/*
 * Immutable value holding a network type, Wi-Fi RSSI and downstream bandwidth.
 */
package app.network

data class NetworkSnapshot(
    val type: String,
    val wifiRssi: Int,
    val downstreamKbps: Int
)
