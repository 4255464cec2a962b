/*
 * Builds a ChatReq, sends it as a chat_robot_chat command through an event builder, and gives both
 * responses and failures to one callback as a ChatResult. sendAppDownloadMsg uses that request to
 * send a "download" message with a generated id, and passes on only the code and message.
 */
package app.chat2

import com.synetix.components.clientupdatev2.EventCardFactory
import com.community.main.ChatFetchHandler
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatReq
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Vote
import logging.Logger2

/**
 * 聊天网络请求工具类
 * 封装网络请求相关的逻辑，如发请求
 */
object ChatNetUtils {
    val LOG = Logger2("ChatNetUtilsLog|ChatLog")

    /**
     * 请求相关方法（发送请求）
     */
    object ChatRequests {

        // Only type, msgId, sessionId and fetchCallback must be given. Paging defaults to offset 0
        // and limit 10, and the query, vote and package fields default to empty or null.
        fun sendChatRequest(
            type: String,
            msgId: String,
            offset: Long = 0,
            limit: Long = 10,
            queryStr: String = "",
            voteInfo: Vote? = null,
            sessionId: String,
            downloadPkgName:String = "",
            fetchCallback: (ChatResult<ChatRsp?>) -> Unit
        ) {
            // 构建请求参数
            val chatReq = ChatReq().apply {
                this.type = type
                this.offset = offset
                // Direction is always 1, whatever the caller passes.
                this.direction = 1
                this.limit = limit
                this.queryStr = queryStr
                this.voteInfo = voteInfo
                this.sessionId = sessionId
                this.downloadPkgName = downloadPkgName
                this.msgId = msgId
            }
            val serviceName = "chat_robot_chat"
            val executor = EventCardFactory.createEventBuilder(serviceName, "command")
            executor.tag = serviceName
            executor.body = chatReq
            executor.onStart { }
            // Successful ChatRsp responses and failures both reach the same fetchCallback.
            executor.onResponse(ChatRsp::class.java) { ChatFetchHandler(fetchCallback, 2)(it) }
            executor.onFailure(ChatFailureCallback(fetchCallback))
            executor.execute()
        }
    }

    /**
     * Tells the chat session that an app from one of its messages started downloading; the
     * callback gets the result code and message.
     */
    fun sendAppDownloadMsg(sessionId: String, packageName: String, callback: (Int, String?) -> Unit) {
        // The id joins the current epoch milliseconds to a random draw from 0 to 999, for example
        // msg_id_<millis>_417, so two calls in the same millisecond collide only if both draws
        // match. The Long code is narrowed to Int for the callback.
        ChatRequests.sendChatRequest(
            "download",
            "msg_id_${System.currentTimeMillis()}_${kotlin.random.Random.nextInt(0, 1000)}",
            sessionId = sessionId,
            downloadPkgName = packageName,
            fetchCallback = { callback(it.code.toInt(), it.message) }
        )
    }
}
