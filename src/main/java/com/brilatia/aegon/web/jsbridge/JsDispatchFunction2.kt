/*
 * Two-argument counterpart of JsDispatchFunction1. caseIndex picks how a failure code or message
 * is delivered, and target is cast to that case's type; every index above 1 reaches the emitter
 * branch.
 */
package com.brilatia.aegon.web.jsbridge

import com.brilatia.aegon.app.activity.AppDetailCardFactory
import com.community.main.CommunityMainActivity
import com.tencent.qqlive.module.jsapi.api.JsCallback
import io.reactivex.ObservableEmitter

class JsDispatchFunction2(val target: Any?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return ApJsApi.onUrlRequestFailure(this.target as JsCallback, p1 as Int, p2 as String)
            }
            1 -> {
                val message = p2 as String
                val communityMainActivity = this.target as CommunityMainActivity
            }
            else -> {
                val message = p2 as String
                val emitter = this.target as ObservableEmitter<Any>
                // A disposed emitter is skipped, so no error reaches a subscriber that has already
                // gone away.
                if (!emitter.isDisposed()) {
                    AppDetailCardFactory.reportError(message, emitter)
                }
            }
        }
        return Unit
    }
}
