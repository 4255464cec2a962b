/*
 * Callback receiving a probe's liveness, delay and error reason.
 */
package com.zaldetro.booster.sdk.xray.model

/**
 * 探测结果回调接口。
 */
interface IObservatoryListener {
    fun onProbeResult(probeURL: String, outboundTag: String, alive: Boolean, delay: Long, errorReason: String)
}
