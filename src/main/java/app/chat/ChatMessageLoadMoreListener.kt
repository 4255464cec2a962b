/*
 * When the adapter asks for more rows, this marks the start of loading on the page model. It then
 * requests 10 older messages with "common_pull", using the session id and an offset taken from the
 * current list. The reply first passes through LoadHistoryCallback and then reaches a
 * WalletViewModelObserver bound to the list view.
 */
package app.chat

import app.chat2.ChatNetUtils
import app.chat2.ChatResult
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import callbacks.WalletViewModelObserver
import com.brilatia.aegon.chat.itemview.page.ChatMessageListView
import com.chad.library.adapter.base.BaseQuickAdapter

class ChatMessageLoadMoreListener(private val messageListView: ChatMessageListView) :
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // The cast throws if the list view holds any other view model type.
        val viewModel = messageListView.viewModel as ChatMessageViewModel
        val fetchCallback = WalletViewModelObserver(messageListView, 2)
        viewModel.chatPageModel.onLoadMoreStart()
        var isFirstPage = true
        val messages = viewModel.chatPageModel.getMessages()
        var offset = 0L
        if (!messages.isNullOrEmpty()) {
            // An empty list, or a last message with no offset or an offset of zero or less, counts
            // as the first page. For example, offsets [5, 0] give isFirstPage true; the backward
            // scan skips the 0 and sends offset 5.
            isFirstPage = (messages[messages.size - 1].chatMsg?.offset ?: 0L) <= 0L
            // Last message in the list that carries a positive offset
            for (i in messages.size - 1 downTo 0) {
                val messageOffset = messages[i].chatMsg?.offset ?: 0L
                if (messageOffset > 0L) {
                    offset = messageOffset
                    break
                }
            }
        }
        val sessionId = viewModel.chatPageModel.sessionId
        ChatNetUtils.ChatRequests.sendChatRequest(
            "common_pull",
            "",
            offset,
            10L,
            sessionId = sessionId,
            fetchCallback = { @Suppress("UNCHECKED_CAST") LoadHistoryCallback(viewModel, isFirstPage, fetchCallback)(it as ChatResult<ChatRsp>) }
        )
    }
}
