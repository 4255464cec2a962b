/*
 * Runs a ping probe off-thread using the counter's value at run time. It keeps only the ping info,
 * which is null if the probe returned nothing, then releases the latch.
 */
package com.zaldetro.booster.sdk

import com.zaldetro.booster.sdk.dto.PingInfo
import com.zaldetro.booster.sdk.utils.ProbeUtils

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

internal class PingInfoFetchTask(
    private val pingInfoHolder: Ref.ObjectRef<PingInfo?>,
    private val probeCounter: Ref.IntRef,
    private val latch: CountDownLatch
) : Runnable {

    override fun run() {
        pingInfoHolder.element = ProbeUtils.probePing(probeCounter.element)?.pingInfo
        latch.countDown()
    }
}
