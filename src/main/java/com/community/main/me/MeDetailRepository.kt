/*
 * Wraps two suspend command requests: one fetches a card type's detail page as CommonCardData, the
 * other claims a task's reward as ReceiveRewardRsp. Each builds its request object, fills its
 * fields and returns the RequestResult from SuspendRequestUtils unchanged, leaving error handling
 * to the caller.
 */
package com.community.main.me

import com.brilatia.aegon.utils.RequestResult
import com.brilatia.aegon.utils.SuspendRequestUtils
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.DetailPageReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveRewardRsp
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardData

class MeDetailRepository {

    suspend fun getDetailPage(cardType: String): RequestResult<CommonCardData> {
        val param = DetailPageReq()
        param.cardType = cardType
        // The page is fixed at 0 for every call; there is no parameter for another page.
        param.page = 0
        return SuspendRequestUtils.requestCommand(
                path = "acommunity_detail_page",
                clazz = CommonCardData::class.java,
                body = param
            )
    }

    suspend fun receiveReward(taskId: String): RequestResult<ReceiveRewardRsp> {
        val param = ReceiveRewardReq()
        param.taskId = taskId
        return SuspendRequestUtils.requestCommand(
                path = "acommunity_reward",
                clazz = ReceiveRewardRsp::class.java,
                body = param
            )
    }
}
