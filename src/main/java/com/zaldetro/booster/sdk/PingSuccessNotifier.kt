/*
 * Reports success to the ping listener, if set, with the current delay and the info fixed at
 * construction.
 */
package com.zaldetro.booster.sdk

import com.zaldetro.booster.sdk.dto.PingInfo

import kotlin.jvm.internal.Ref

internal class PingSuccessNotifier(
    private val pingMs: Ref.IntRef,
    private val info: PingInfo?
) : Runnable {

    override fun run() {
        HuHuSolteZo.pingListener?.let {
            it.onResultCallback(true, null, pingMs.element, info)
        }
    }
}
