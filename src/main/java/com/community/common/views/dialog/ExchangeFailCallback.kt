/*
 * Resumes a suspended redeem request with the failure message, so the caller shows that message as
 * a tip.
 */
package com.community.common.views.dialog

import kotlin.coroutines.resume
import com.google.android.gms.measurement.internal.z0_2
import kotlinx.coroutines.CancellableContinuation

class ExchangeFailCallback(val continuation : CancellableContinuation<Any?>) : Function2<Int, String, Unit> {

    override fun invoke(code: Int, msg: String) {
        z0_2.a("CmtyRedeemCodeDialog, onFail, code = $code, message = $msg")
        // Skips resuming when the continuation is cancelled or already resumed, since a second
        // resume throws.
        if (continuation.isActive) {
            continuation.resume(msg)
        }
    }
}
