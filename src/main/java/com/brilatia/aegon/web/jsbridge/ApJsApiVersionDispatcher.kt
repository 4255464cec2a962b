/*
 * Adapts one of two callbacks to a Function1, chosen by selector: 0 passes a selected menu item to
 * ApJsApi, and any other value turns a network response into one event on an Rx emitter.
 */
package com.brilatia.aegon.web.jsbridge

import com.brilatia.aegon.pages.other.ResponseBundle
import com.tencent.trpcprotocol.projecta.vl_recall_app_detail.vl_recall_app_detail.nano.GetAppHisVersionRsp
import io.reactivex.ObservableEmitter
import components.NetResponse

class ApJsApiVersionDispatcher(
    private val target: Any,
    private val selector: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (selector) {
            0 -> ApJsApi.onOptionMenuSelected(
                target as ApJsApi,
                p1 as PageApi.OptionMenuItem
            )

            else -> {
                p1 as NetResponse<*>
                val decoded = p1.body as GetAppHisVersionRsp?
                val successful = p1.isSuccessful
                // Output happens only when the response succeeded and the emitter is not disposed.
                // Otherwise this call neither emits, completes nor errors the emitter.
                if (successful) {
                    val emitter = target as ObservableEmitter<Any>
                    if (!emitter.isDisposed()) {
                        // The decoded body, which may be null, goes in the bundle's third slot,
                        // and pendingRetry is set before onNext.
                        val event = ResponseBundle(null, null, decoded)
                        event.pendingRetry = true
                        emitter.onNext(event)
                        emitter.onComplete()
                    }
                }
                Unit
            }
        }
    }
}
