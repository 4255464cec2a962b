/*
 * Accepts a task by sending the acommunity_receive_task command with a ReceiveTaskReq carrying the
 * task id, and parses the reply as ReceiveTaskRsp. Failure handling matches reward claiming: a
 * missing or non-zero retcode is logged and shown as a failure message, and 10001 also logs the
 * user out. On success only the challenge adapter is refreshed.
 */
package com.community.card.PointChallengeCard

import com.brilatia.aegon.utils.SuspendRequestUtils
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.main.me.MeDetailRepository
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveTaskReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReceiveTaskRsp
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import message.MessageUtils

suspend fun receiveTaskCoroutine(
    item: TaskInfo,
    adapter: AdapterPointChallenge
) {
    MeDetailRepository()
    val taskId = item.id
    val taskReq = ReceiveTaskReq().apply { this.taskId = taskId }
    val requestResult = SuspendRequestUtils.requestCommand(
        "acommunity_receive_task",
        ReceiveTaskRsp::class.java,
        taskReq
    )
    val rspData = requestResult.data
    // Null data also counts as failure, because a null retcode is not 0.
    if (rspData?.retcode != 0) {
        AdapterPointChallenge.logger.info("receive task failed, code=${requestResult.code}, msg=${requestResult.message}")
        if (requestResult.data?.retcode == 10001) {
            //登录态已过期
            LoginManager.logout(CommunityApplicationLike.getContext())
        }
        MessageUtils.showMessage(
            CommunityApplicationLike.getContext(),
            requestResult.data?.errmsg ?: requestResult.message,
            MessageUtils.MessageType.Failed
        )
    } else {
        adapter.refresh()
    }
}
