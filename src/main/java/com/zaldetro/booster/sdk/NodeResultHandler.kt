/*
 * Receives the backend region-ping result and writes its delay into the shared delay ref. It
 * caches a result for the current probe run and hands success and error back through refs. It then
 * releases one count of the latch that PingProbeTask waits on.
 */
package com.zaldetro.booster.sdk

import android.os.SystemClock

import com.zaldetro.booster.sdk.dto.Node
import com.zaldetro.booster.sdk.utils.ProbeUtils

import java.util.concurrent.CountDownLatch

import kotlin.jvm.internal.Ref

internal class NodeResultHandler(
    private val delayRef: Ref.IntRef,
    private val startedAt: Long,
    private val probeNumber: Int,
    private val probeOk: Ref.BooleanRef,
    private val probeError: Ref.ObjectRef<String?>,
    private val latch: CountDownLatch
) : (Boolean, String?, Node?) -> Unit {

    override fun invoke(success: Boolean, error: String?, node: Node?) {
        // A missing node sets the shared delay to 0, while the cached result uses -1 for the same
        // case.
        delayRef.element = node?.delay_ms ?: 0
        synchronized(ProbeUtils.lock) {
            // Only cache the result for the probe run that is still current
            if (startedAt == ProbeUtils.lastProbeTick) {
                // Success also requires a node, so a success flag with a null node is cached as
                // failed.
                ProbeUtils.cachedPingResult = ProbeUtils.BackendPingResult(
                    success = success && node != null,
                    delayMs = node?.delay_ms ?: -1,
                    exitNodeId = node?.exit_node_id.orEmpty(),
                    ip = node?.ip.orEmpty(),
                    name = node?.name.orEmpty(),
                    requestTick = probeNumber,
                    completedElapsedMs = SystemClock.elapsedRealtime(),
                    error = error
                )
            }
        }
        probeOk.element = success
        probeError.element = error
        // The latch is counted down last, so the waiting thread sees probeOk and probeError
        // already set.
        latch.countDown()
    }
}
