/*
 * Holds a tcp and a kcp port; either may be null, so readers must check before using it.
 */
package com.zaldetro.booster.sdk.dto

data class NetworkPort(val tcp: Int?, val kcp: Int?)
