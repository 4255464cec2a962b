package com.zaldetro.booster.sdk.dto

/**
 * 流量统计信息
 */
data class TrafficStats(
    val proxy_uplink: Long = 0,
    val proxy_downlink: Long = 0,
    val direct_uplink: Long = 0,
    val direct_downlink: Long = 0,
    val kcp_uplink: Long = 0,
    val kcp_downlink: Long = 0
)
