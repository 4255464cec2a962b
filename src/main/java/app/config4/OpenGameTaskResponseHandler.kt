/*
 * Success callback for the open-game task request. It logs the body, and only when the body is a
 * GetOpenGameTaskRsp with retcode 0 does it cache each task's reportUrl under its packageName in
 * OpenGameTaskManager.reportUrls.
 */
package app.config4

import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetOpenGameTaskRsp
import components.NetResponse

class OpenGameTaskResponseHandler : Function1<NetResponse<Any>, Unit> {
    override fun invoke(netResponse: NetResponse<Any>) {
        OpenGameTaskManager.logger.debug {
            "${OpenGameTaskManager.allKey} ${netResponse.body}"
        }
        // A null body gives a null rsp, whose retcode comparison is false, so nothing is cached.
        val rsp = netResponse.body as GetOpenGameTaskRsp?
        if (rsp?.retcode == 0) {
            // 缓存各应用的上报地址
            OpenGameTaskManager.logger.debug {
                "应用列表：${rsp.openGameTask.iterator()}"
            }
            // Entries are added or overwritten but never removed here. If a package name appears
            // twice, the later url wins.
            rsp.openGameTask.forEach {
                OpenGameTaskManager.reportUrls[it.packageName] = it.reportUrl
            }
            OpenGameTaskManager.logger.debug {
                "缓存上报：${OpenGameTaskManager.reportUrls.toString()}。"
            }
        }
    }
}
