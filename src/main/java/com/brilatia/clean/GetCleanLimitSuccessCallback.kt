/*
 * Applies a get_clean_limit response to CleanFunctionLimiter: a null body is logged and ignored,
 * and otherwise freeCount is replaced.
 */
package com.brilatia.clean

import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetCleanLimitRsp
import components.NetResponse

class GetCleanLimitSuccessCallback : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        val data = response.body as GetCleanLimitRsp?
        if (data == null) {
            CleanFunctionLimiter.logger.info("get_clean_limit failed, data == null")
            return
        }
        // A server count of 0 gates every limited type at once.
        CleanFunctionLimiter.freeCount = data.freeCount.toLong()
        // Types are added and never removed: limited types {1, 3} plus a response of {3, 5} give
        // {1, 3, 5}.
        CleanFunctionLimiter.availableActions.addAll(data.actions.toList())
        CleanFunctionLimiter.logger.debug(
            "get_clean_limit success, freeCount: ${CleanFunctionLimiter.freeCount}, actions: ${
                CleanFunctionLimiter.availableActions.joinToString(
                    ","
                )
            }"
        )
    }
}
