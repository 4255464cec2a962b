/*
 * Pairs a source with free-text detail; describe gives "FCM" for blank detail, or "FCM:topic"
 * otherwise.
 */
package com.brilatia.aegon.network.bootstrap

data class BootstrapRouteOrigin(
    val source: BootstrapRouteSource,
    val detail: String
) {
    fun describe(): String {
        return if (detail.isBlank()) {
            source.name
        } else {
            "${source.name}:$detail"
        }
    }
}
