/*
 * Resumes a pending queue-entrance request with the response body, which may be null, after first
 * storing it in ExplorationHelper.pullQueueEntrance. Neither step runs once the continuation is
 * inactive.
 */
package com.brilatia.aegon.exploration

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullQueueEntranceRsp
import components.NetResponse
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PullQueueEntranceCallback(val continuation: CancellableContinuation<PullQueueEntranceRsp?>): (NetResponse<Any>) -> Unit {

    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as PullQueueEntranceRsp?
        if (continuation.isActive) {
            ExplorationHelper.pullQueueEntrance = rsp
            continuation.resume(rsp)
        }
    }
}
