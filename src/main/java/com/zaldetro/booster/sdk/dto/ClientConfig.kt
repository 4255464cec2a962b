/*
 * Immutable connection settings, where only network_port may be null.
 */
package com.zaldetro.booster.sdk.dto

data class ClientConfig(
    val ip: String,
    val port: Int,
    val server_name: String,
    val network_port: NetworkPort?
)
