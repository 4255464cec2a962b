package com.brilatia.aegon.push.base

import com.brilatia.aegon.push.PopupReporter
import com.brilatia.aegon.push.PushData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The popup timeout step, started through CoroutineLauncher when a popup notification was not
 * handled in time: posts the push as a system notification instead and reports code 5.
 */
class PopupTimeoutCoroutine(
    private val adapter: BasePushAdapter,
    private val pushData: PushData,
    private val completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            adapter.sendSystemNotification(pushData)
            PopupReporter.onPopError(5, pushData.type, "Send popup notification time out", pushData.ext, pushData.reportInfo)
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
