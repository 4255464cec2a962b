/*
 * On a failed queue-entrance request, resumes the waiting coroutine with null while it is still
 * active. The ExplorationHelper value is not changed here.
 */
package com.brilatia.aegon.exploration

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullQueueEntranceRsp
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PullQueueEntranceErrorCallback(val continuation: CancellableContinuation<PullQueueEntranceRsp?>): (Int, String) -> Unit {
    override fun invoke(statusCode: Int, desc: String) {
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }
}
