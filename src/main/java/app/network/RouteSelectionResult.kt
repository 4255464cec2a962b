/*
 * Pairs a chosen network, possibly null, with a reason text.
 */
package app.network

import android.net.Network

data class RouteSelectionResult(
    val network: Network?,
    val reason: String
)
