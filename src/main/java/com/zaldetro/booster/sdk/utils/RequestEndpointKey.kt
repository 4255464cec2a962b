/*
 * Identifies an endpoint by its connect address and host name only.
 */
package com.zaldetro.booster.sdk.utils

data class RequestEndpointKey(
    val connectIp: String?,
    val host: String
)
