/*
 * Runs a ping probe with a fixed probe number. It keeps both the whole result, which the RTT
 * summary needs, and its ping info. A null result leaves both null, and one latch count is
 * released.
 */
package com.zaldetro.booster.sdk

import com.zaldetro.booster.sdk.dto.PingInfo
import com.zaldetro.booster.sdk.utils.ProbeUtils

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

internal class PingInfoLoader(
    private val probeResultHolder: Ref.ObjectRef<ProbeUtils.PingProbeResult?>,
    private val probeNumber: Int,
    private val pingInfoHolder: Ref.ObjectRef<PingInfo?>,
    private val latch: CountDownLatch
) : Runnable {

    override fun run() {
        //ping info
        val probeResult = ProbeUtils.probePing(probeNumber)
        // Set before countDown so the waiter reads a complete result.
        probeResultHolder.element = probeResult
        pingInfoHolder.element = probeResult?.pingInfo
        latch.countDown()
    }
}
