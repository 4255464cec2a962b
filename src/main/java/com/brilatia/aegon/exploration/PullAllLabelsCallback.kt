/*
 * Completes a suspended labels request from the response. Each label in the PullAllLabelsRsp body
 * becomes an ExplorationCategoryData that carries its selected flag. A null body or null labels
 * resumes with an empty list rather than null, and an inactive continuation is left untouched.
 */
package com.brilatia.aegon.exploration

import com.tencent.trpcprotocol.projecta.search_svr.search_svr.nano.PullAllLabelsRsp
import components.NetResponse
import app.explore.ExplorationCategoryData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PullAllLabelsCallback(val continuation: CancellableContinuation<List<ExplorationCategoryData>?>): (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        val rsp = response.body as PullAllLabelsRsp?
        if (continuation.isActive) {
            ArrayList<ExplorationCategoryData>().apply {
                rsp?.labels?.forEach {
                    add(ExplorationCategoryData(it.isSelected, it))
                }
            }.let {
                continuation.resume(it)
            }
        }
    }
}
