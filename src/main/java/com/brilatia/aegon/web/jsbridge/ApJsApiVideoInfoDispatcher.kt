/*
 * Adapts one of two callbacks to a Function1, chosen by selector: 0 passes device info to ApJsApi,
 * and any other value resolves an Rx emitter from a video info response with one terminal event,
 * unless the emitter is already disposed.
 */
package com.brilatia.aegon.web.jsbridge

import com.brilatia.aegon.pages.other.ResponseBundle
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import com.tencent.qqlive.module.jsapi.api.JsCallback
import io.reactivex.ObservableEmitter
import components.NetResponse

class ApJsApiVideoInfoDispatcher(
    private val target: Any,
    private val selector: Int
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        return when (selector) {
            0 -> ApJsApi.onDeviceInfoResult(
                target as JsCallback,
                p1 as com.brilatia.aegon.web.jsbridge.JsDeviceInfo
            )

            else -> {
                p1 as NetResponse<*>
                val decoded = p1.body as QueryAppVideoInfoRsp?
                target as ObservableEmitter<Any>
                // Returning early after disposal keeps events from reaching a subscriber that has
                // gone.
                if (target.isDisposed()) {
                    return Unit
                }
                // A failed response or null body signals an error on the emitter.
                if (p1.isSuccessful && decoded != null) {
                    // The decoded body goes in the bundle's sixth slot. onNext must come before
                    // onComplete, because events sent after completion are dropped.
                    val event = ResponseBundle(null, null, null, null, null, decoded)
                    target.onNext(event)
                    target.onComplete()
                } else {
                    target.onError(IllegalStateException("Video info request failed"))
                }
                return Unit
            }
        }
    }
}
