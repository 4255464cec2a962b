/*
 * Process-wide holder for the open-game task request. requestOpenGameTasks sends the command. A
 * response goes to OpenGameTaskResponseHandler, which fills reportUrls, and a failure goes to
 * ErrorLogHandler, which logs it.
 */
package app.config4

import com.synetix.components.clientupdatev2.EventCardFactory
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetOpenGameTaskReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetOpenGameTaskRsp
import logging.Logger2

object OpenGameTaskManager {

    val logger = Logger2("StartGameTaskUtils")

    /**
     * Both handlers prefix their log lines with this value.
     */
    val allKey = "all"

    // 缓存包名对应的上报地址
    val reportUrls = HashMap<String, String>()

    fun requestOpenGameTasks() {
        // The builder is configured with a tag, an empty request body and both callbacks before
        // execute sends it.
        EventCardFactory.createEventBuilder("acommunity_get_open_game_task", "command").apply {
            tag = "acommunity_get_open_game_task"
            body = GetOpenGameTaskReq()
            onResponse(GetOpenGameTaskRsp::class.java, OpenGameTaskResponseHandler())
            onFailure(ErrorLogHandler())
        }.execute()
    }
}
