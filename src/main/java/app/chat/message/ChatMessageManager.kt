/*
 * Keeps the chat's message list through an attached adapter, scrolls to position 0 after each
 * addition, and runs a 30-second auto-exit timer only while the most recently added message is a
 * received apps card. Each add call re-decides the timer from its own batch, while a download
 * listener or onDestroy can stop it. Until adapter is set, additions are dropped, getMessages is
 * empty and nothing scrolls, but the timer decision still runs on the given messages.
 */
package app.chat.message

import app.chat.message3.MessageItemType as ChatItemType
import app.chat.message2.MessageItemType
import app.chat.message2.MessageMultipleItem
import device.DeviceIdProvider
import logging.Logger
import app.schedule.ScheduledRunner
import app.card.AppNameInitializer
import com.brilatia.aegon.chat.ChatActivity
import com.brilatia.aegon.chat.adapter.MessageListAdapter

class ChatMessageManager(
    private val scrollToPosition: (Int) -> Unit
) {
    var bottomCallback: (() -> Unit)? = null

    var adapter: MessageListAdapter? = null
    /**
     * Milliseconds since the epoch joined to the device id by an underscore, e.g. 1234_dev; it
     * changes only when reassigned.
     */
    var sessionId: String = makeSessionId()

    /**
     * The interval is 30_000 ms, which is 30 seconds, and the scheduled action sends the session's
     * auto_ask request (AppNameInitializer kind 11).
     */
    private val autoExitScheduler = ScheduledRunner(
        requestData = { AppNameInitializer(this, 11)() },
        interval = 30_000L,
    )

    fun addMessage(newMessage: MessageMultipleItem) {
        adapter?.addData(newMessage)

        if (getMessages().isNotEmpty()) scrollToPosition(0)
        // Only the new message is checked, so a plain reply added after a card cancels the timer.
        scheduleAutoExit(messages = listOf(newMessage))
    }

    fun addMessages(newMessages: ArrayList<MessageMultipleItem>) {
        adapter?.addData(newMessages)
        if (getMessages().isNotEmpty()) scrollToPosition(0)
        scheduleAutoExit(newMessages)
    }

    // 最后一条为应用卡片消息时开始计时，否则取消
    fun scheduleAutoExit(messages: List<MessageMultipleItem>) {
        // An empty batch leaves the timer as it was.
        if (messages.isEmpty()) return
        val last = messages.last()
        if (isAppsCardMessage(last)) {
            autoExitScheduler.run()
        } else {
            cancelAutoExit()
        }
    }

    fun cancelAutoExit() {
        autoExitScheduler.cancel()
    }

    /** Called when the list starts pulling a page of older messages. */
    fun onLoadMoreStart() {
        log.info("onLoadMoreStart, messages: ${getMessages().size}")
    }

    /** Stops the auto-exit timer when the chat page goes away. */
    fun onDestroy() {
        cancelAutoExit()
    }

    /**
     * Scans every message and keeps the last clientId match, so duplicates resolve to the highest
     * index; null or no match gives -1.
     */
    fun indexOfMessage(item: MessageMultipleItem?): Int {
        item ?: return -1
        var index = -1
        getMessages().forEachIndexed { idx, current ->
            if (current.clientId == item.clientId) index = idx
        }
        return index
    }

    fun getMessages(): List<MessageMultipleItem> = adapter?.data.orEmpty()

    companion object {
        val log = Logger("ChatActivityViewModelLog|ChatLog")

        fun makeSessionId(): String {
            val deviceId = DeviceIdProvider.getInstance().deviceId
            return "${System.currentTimeMillis()}_$deviceId"
        }

        // True only for a message not sent by the user, of type MESSAGE, not from history, whose
        // chatMsg has at least one APPS item; a null chatMsg gives false.
        fun isAppsCardMessage(item: MessageMultipleItem): Boolean {
            if (item.chatMsg?.isUserSend == true) return false
            val typeName = item.messageItemType
            if (typeName != MessageItemType.MESSAGE) {
                return false
            }
            val chatMsg = item.chatMsg

            // 历史消息
            if (item.historyMsg) return false
            // 是否包含应用卡片
            var itemAppsCard = false

            val items = chatMsg?.items
            if (!items.isNullOrEmpty()) {
                itemAppsCard = items.any { item ->
                    item.type == ChatItemType.APPS.cmd
                }
            }
            return itemAppsCard
        }
    }
}
