/*
 * Holds a chat page's message manager and runs the requests for one chat session: starting it,
 * sending a user text message, and building the report maps for send events. sendMessage adds a
 * local message to the manager at once and reports the start. When the request callback arrives,
 * it sets the message's direction and either appends the reply items or rebinds the failed row.
 * chatPageModel must be assigned, as ChatMessageListHost.setModel does, before sendMessage or
 * buildReportMap runs; only initSession checks for it.
 */
package app.chat.view

import app.chat.message.ChatMessageManager
import app.chat.message2.ChatItemFactory
import app.chat.message2.MessageMultipleItem
import app.chat.message2.MessageStatus
import app.chat.message2.MessageType
import app.chat.message3.MessageItemType
import app.chat2.ChatNetUtils
import app.chatreport.ChatReporter
import com.community.main.ChatFetchHandler
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatMsg
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Text
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.UserInfo
import device.DeviceIdProvider
import kotlin.random.Random

/**
 * 数据观察者基类
 *
 */
abstract class BaseChatViewModel {
    /**
     * Reading this before it is assigned throws, and only initSession guards against that.
     */
    lateinit var chatPageModel: ChatMessageManager
    /**
     * setModel replaces this with the host's refreshView; the default does nothing.
     */
    var refreshCallback: () -> Unit = {

    }

    /**
     * 发起一次 init 请求
     */
    fun initSession() {
        // Returns without sending anything while no manager is bound, since the session id comes
        // from it.
        if (!this::chatPageModel.isInitialized) {
            return
        }
        val sessionId = chatPageModel.sessionId
        // The request id has the form msg_id_<current millis>_<random 0..999>, and the response is
        // handed to a new ChatFetchHandler built from this view model.
        ChatNetUtils.ChatRequests.sendChatRequest(
            "init",
            "msg_id_" + System.currentTimeMillis() + "_" + Random.nextInt(0, 1000),
            sessionId = sessionId,
            fetchCallback = { ChatFetchHandler(this, 1)(it) }
        )
    }

    /**
     * 构建消息上报参数
     */
    fun buildReportMap(message: MessageMultipleItem): HashMap<String, Any> {
        // Tags are copied in first, so the fixed keys written below override any tag with the same
        // name.
        val map = HashMap<String, Any>()
        @Suppress("UNCHECKED_CAST")
        map.putAll(message.tags as Map<String, Any>)
        // Start, success and failure reports all carry this eid; they differ only in which
        // ChatReporter method receives the map.
        map["eid"] = "chat_send"
        val chatMsg = message.chatMsg
        // 仅纯文本消息上报文本内容
        val text = chatMsg?.items?.firstOrNull()
            ?.takeIf { it.type == MessageItemType.TEXT_ONLY.cmd }
            ?.text?.text ?: ""
        map["message_text_content"] = text
        // This records the MessageType that sendMessage stored as sendStatus.
        map["send_source_type"] = message.sendStatus.name
        map["conversation_id"] = chatPageModel.sessionId ?: ""
        map["message_id"] = message.messageId
        // The value is "1" only when isUserSend is true; a null chatMsg gives "0".
        map["message_is_sender"] = if (chatMsg?.isUserSend == true) "1" else "0"
        // This is the message's index in the manager, which may be negative when the message is
        // not found.
        map["position"] = chatPageModel.indexOfMessage(message)
        return map
    }

    /**
     * 发送一条新的消息
     */
    fun sendMessage(
        sendContent: String,
        sendSourceType: MessageType,
        sendReportMap: HashMap<String, Any>,
    ) {
        // 创建一条到本地到消息
        val chatMsg = ChatMsg().apply {
            // Locally built messages always count as the user's, so their reports carry
            // message_is_sender "1".
            isUserSend = true
            messageId = "msg_id_" + System.currentTimeMillis() + "_" + Random.nextInt(0, 1000)
            val item: Item = Item().apply {
                type = MessageItemType.TEXT_ONLY.cmd
                text = Text().apply {
                    text = sendContent
                }
            }
            val info: UserInfo = UserInfo().apply {
                // The sender is identified by the device's qimei16 value, with an empty avatar.
                qimei = DeviceIdProvider.getInstance().qimei16
                avatar = ""
            }
            // The message holds exactly one TEXT_ONLY item, so buildReportMap reports sendContent
            // as message_text_content.
            items = listOf(item).toTypedArray()
            senderInfo = info
        }

        val message = MessageMultipleItem(
            app.chat.message2.MessageItemType.MESSAGE,
            chatMsg,
            false,
        ).apply {
            // SEND_UNKNOWN marks the message as pending until the callback sets SEND_SUCCESS or
            // SEND_FAIL.
            direction = MessageStatus.SEND_UNKNOWN
            sendStatus = sendSourceType
            // The HashMap copy keeps later changes to the caller's map out of this message's tags.
            tags = HashMap(sendReportMap)
        }

        // The message is added before the request so it shows at once, and so the start report's
        // position already points to it.
        chatPageModel.addMessage(message)
        ChatReporter.chatSendStart(buildReportMap(message))

        ChatNetUtils.ChatRequests.sendChatRequest(
            "chat",
            message.messageId,
            queryStr = sendContent,
            sessionId = chatPageModel.sessionId,
            fetchCallback = {
                if (it.isSuccess()) {
                    message.direction = MessageStatus.SEND_SUCCESS
                    // 在判断收到消息成功后, 加入到消息列表中
                    val addedMessage = ChatItemFactory.buildMessageItems(it.data!!)
                    chatPageModel.addMessages(addedMessage)

                    ChatReporter.chatSendSuccess(
                        buildReportMap(message),
                    )
                } else {
                    message.direction = MessageStatus.SEND_FAIL
                    // 请求发送失败, 需要做的事情: 1. 尝试从本地对应位置刷新数据
                    chatPageModel.apply {
                        // A negative index means the message is no longer in the list; that case
                        // is only logged.
                        this.indexOfMessage(message).let {
                            if (it < 0) {
                                ChatMessageManager.log.info("refreshMessageList 时,位置出错$it")
                            } else {
                                try {
                                    // The row is rebound so it shows the SEND_FAIL state. A null
                                    // adapter skips this, and any exception from setData is caught
                                    // and logged so the callback does not crash.
                                    adapter?.setData(it, message)
                                } catch (e: Exception) {
                                    ChatMessageManager.log.info("refreshMessageList 时,位置出错$it, 出现异常: $e")
                                }
                            }
                        }
                    }

                    // The failure report is the usual map plus the response's error_code and
                    // error_msg.
                    ChatReporter.chatSendFail(
                        buildReportMap(message).apply {
                            put("error_code", it.code)
                            put("error_msg", it.message)
                        },
                    )
                }
            }
        )
    }

}
