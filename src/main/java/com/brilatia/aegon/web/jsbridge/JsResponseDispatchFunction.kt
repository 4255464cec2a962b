package com.brilatia.aegon.web.jsbridge

import com.brilatia.aegon.pages.other.ResponseBundle
import com.tencent.qqlive.module.jsapi.api.JsCallback
import com.tencent.trpcprotocol.projecta.projecta_app_video_svr.projecta_app_video_svr.nano.QueryAppVideoInfoRsp
import components.NetResponse
import io.reactivex.ObservableEmitter

/**
 * caseIndex 0 forwards a dialog result to the JS callback. Any other value feeds a video-info
 * response into an ObservableEmitter.
 */
class JsResponseDispatchFunction(val target: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return ApJsApi.onDialogResult(this.target as JsCallback, p1 as DialogResult)
            }
            else -> {
                val response = p1 as NetResponse<*>
                val body = response.body as QueryAppVideoInfoRsp?
                val emitter = this.target as ObservableEmitter<Any>
                if (emitter.isDisposed()) {
                    Unit
                } else {
                    // A failed response or null body signals an error on the emitter.
                    // A successful one emits once and then completes.
                    if (response.isSuccessful && body != null) {
                        emitter.onNext(ResponseBundle(null, null, null, null, null, body))
                        emitter.onComplete()
                    } else {
                        emitter.onError(IllegalStateException("Video info request failed"))
                    }
                }
            }
        }
        return Unit
    }
}
