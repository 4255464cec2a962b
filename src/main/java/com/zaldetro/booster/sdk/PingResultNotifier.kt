/*
 * Runs on the main handler to pass a full probe's outcome to the ping listener, if set. The refs
 * are read when it runs, not when it was posted.
 */
package com.zaldetro.booster.sdk

import com.zaldetro.booster.sdk.dto.PingInfo

import kotlin.jvm.internal.Ref

internal class PingResultNotifier(
    private val probeOk: Ref.BooleanRef,
    private val probeError: Ref.ObjectRef<String?>,
    private val pingMs: Ref.IntRef,
    private val pingInfoHolder: Ref.ObjectRef<PingInfo?>
) : Runnable {
    override fun run() {
        HuHuSolteZo.pingListener?.onResultCallback(
            probeOk.element,
            probeError.element,
            pingMs.element,
            pingInfoHolder.element
        )
    }
}
