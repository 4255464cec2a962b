/*
 * Turns a failed you-may-also-like request into a null result for the waiting coroutine and drops
 * the status code and description. An inactive continuation is skipped.
 */
package com.brilatia.aegon.exploration

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.YouMayAlsoLikeRsp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class YouMayAlsoLikeErrorCallback(val continuation: CancellableContinuation<YouMayAlsoLikeRsp?>): (Int, String) -> Unit {
    override fun invoke(statusCode: Int, desc: String) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
