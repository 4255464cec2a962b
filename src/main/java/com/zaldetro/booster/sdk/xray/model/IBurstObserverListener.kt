/*
 * Callback for a single burst-mode probe result per outbound tag.
 */
package com.zaldetro.booster.sdk.xray.model

/**
 * Burst 模式探测结果回调。
 */
interface IBurstObserverListener {
    fun onProbeResult(probeURL: String, outboundTag: String, alive: Boolean, delay: Long, errorReason: String)
}
