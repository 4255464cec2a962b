/*
 * Adapts one of two callbacks to a Function1, chosen by selector: 0 forwards the exit-retain
 * result to ApJsApi, and any other value posts a scan-started notice.
 */
package com.brilatia.aegon.web.jsbridge

import com.tencent.qqlive.module.jsapi.api.JsCallback
import garbage.RubbishScanCallback
import app.exit.retain.ExitRetainResult
import tmsdk.fg.module.cleanV2.IScanTaskCallBack

class ApJsApiDispatcher(
    private val target: Any,
    private val selector: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (selector) {
            0 -> ApJsApi.onExitRetainResult(target as JsCallback, p1 as ExitRetainResult)

            else -> {
                // The casts throw ClassCastException if target or p1 does not match the selector,
                // and onScanStarted runs later on the handler's thread.
                val callback = p1 as IScanTaskCallBack
                (target as RubbishScanCallback).mainHandler.post(
                    Runnable { callback.onScanStarted() }
                )
                Unit
            }
        }
    }
}
