/*
 * Handles a delete-works response. It collects the ids whose per-id result is missing or nonzero.
 * If that count equals the number of requested ids, it logs the messages and shows the failure
 * toast. Otherwise it removes every other requested id from the history adapter, shows the success
 * toast and leaves batch mode.
 */
package com.brilatia.aegon.aigc.pages.works.history

import com.zendedex.community.R
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkReq
import com.tencent.trpcprotocol.projecta.aigc_svr.aigc_svr.nano.DelMyWorkRsp
import components.NetResponse
import message.MessageUtils

class DeleteResultHandler(
    val fragment: AigcHistoryFragment,
    val request: DelMyWorkReq
) : (NetResponse<*>) -> Unit {

    override fun invoke(response: NetResponse<*>) {
        // An empty body is treated as a total failure, and nothing is removed.
        val data = response.body as DelMyWorkRsp?
        if (data == null) {
            MessageUtils.show(
                fragment.appContext,
                R.string.failed_to_delete, MessageUtils.MessageType.Failed
            )
            fragment.logger.info("del works failed, data == null")
            return
        }
        // Keys with a null entry or a nonzero retcode count as failed. A missing map yields an
        // empty list, so no id counts as failed.
        val failedIds = data.delRetMap?.keys?.filter { key ->
            val resp = data.delRetMap[key]
            resp == null || resp.retcode != 0
        } ?: emptyList()

        // The comparison is on counts only. For example, 3 ids with 3 failures shows the failure
        // toast, while 3 ids with 1 failure removes the other 2.
        if (failedIds.size == request.ids.size) {
            fragment.logger.info(
                "delete my work failed, all failed: ${
                    data.delRetMap.values.joinToString {
                        it.errmsg ?: "code=${
                            it.retcode
                        }"
                    }
                }"
            )
            MessageUtils.show(
                fragment.appContext,
                R.string.failed_to_delete, MessageUtils.MessageType.Failed
            )
        } else {
            val sucWorks = request.ids.asSequence().filter { work ->
                work.id !in failedIds
            }.map {
                it.id
            }
            sucWorks.forEach { id ->
                val index = fragment.historyAdapter.data.indexOfFirst {
                    it.id == id
                }
                if (index >= 0) {
                    fragment.historyAdapter.remove(index)
                }
            }

            MessageUtils.show(
                fragment.appContext,
                R.string.success_to_delete, MessageUtils.MessageType.Succeed
            )
            fragment.exitBatchMode()
        }
    }
}
