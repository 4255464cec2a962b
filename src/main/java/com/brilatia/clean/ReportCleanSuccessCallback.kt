/*
 * Completes the report flow started by CleanFunctionLimiter.reportFunctionUse. For one action
 * value it chains a get_clean_limit request, whose success callback rewrites freeCount and extends
 * availableActions.
 */
package com.brilatia.clean

import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetCleanLimitReq
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.GetCleanLimitRsp
import com.tencent.trpcprotocol.projecta.vl_recall_service.vl_recall_service.nano.ReportCleanRsp
import components.NetResponse

/**
 * 上报成功回调
 *
 * 上报成功时，如果 action 为 1，重新拉取清理次数限制
 */
class ReportCleanSuccessCallback(
    private val func: CleanFunctionLimiter.CleanFunction,
    private val action: Int
) : (NetResponse<Any>) -> Unit {
    override fun invoke(response: NetResponse<Any>) {
        // The body is cast to ReportCleanRsp only so it can be included in the log line.
        CleanFunctionLimiter.logger.debug("report success, func: $func, action: ${action}, ${response.body as ReportCleanRsp?}")
        // countFunctionUse reports with action 0, so its reports are logged here and trigger no
        // refetch; other values also end after the log.
        when (action) {
            1 -> {
                EventCardFactory.createEventBuilder("get_clean_limit", "command").apply {
                    tag = "get_clean_limit"
                    body = GetCleanLimitReq()
                    onResponse(GetCleanLimitRsp::class.java, GetCleanLimitSuccessCallback())
                    onFailure(GetCleanLimitFailureCallback())
                    execute()
                }
            }
        }
    }
}
