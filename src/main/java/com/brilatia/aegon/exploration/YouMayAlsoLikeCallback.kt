/*
 * Hands the YouMayAlsoLikeRsp body, or null when there is no body, to the waiting coroutine, but
 * only while its continuation is still active.
 */
package com.brilatia.aegon.exploration

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.YouMayAlsoLikeRsp
import components.NetResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class YouMayAlsoLikeCallback(val continuation: CancellableContinuation<YouMayAlsoLikeRsp?>): (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as YouMayAlsoLikeRsp?
        if (continuation.isActive) {
            continuation.resume(rsp)
        }
    }
}
