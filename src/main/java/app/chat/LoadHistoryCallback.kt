/*
 * Wraps the load-more reply. On success it builds message items from the response. For a
 * first-page request it puts a "historical messages" cut line in front of them. It then gives the
 * list to the page model's adapter as history and calls refreshCallback. The wrapped callback runs
 * afterwards whether or not the request succeeded.
 */
package app.chat

import app.chat.message2.ChatItemFactory
import app.chat.message2.MessageMultipleItem
import app.chat2.ChatResult
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp

class LoadHistoryCallback(
    private val viewModel: ChatMessageViewModel,
    private val isFirstPage: Boolean,
    private val callback: (ChatResult<ChatRsp>) -> Unit
) : (ChatResult<ChatRsp>) -> Unit {

    override fun invoke(fetchResult: ChatResult<ChatRsp>) {
        if (fetchResult.isSuccess()) {
            // A success result whose data is null throws here.
            val historyMessages = ChatItemFactory.buildMessageItems(fetchResult.data!!)
            val items = ArrayList<MessageMultipleItem>()
            items.addAll(historyMessages)
            if (isFirstPage) {
                val historyMsg =
                    CommunityApplicationLike.getContext().getString(R.string.chat_historical_messages)
                val frontHistoryCutLine = ChatItemFactory.createCutLine(
                    historyMsg,
                    16, 24, 16, 24
                )
                // Index 0 puts the cut line above every history message in this batch.
                items.add(
                    0,
                    frontHistoryCutLine
                )
            }
            // If the adapter is null, the items are dropped but the refresh still runs.
            viewModel.chatPageModel.adapter?.addHistoryData(items)
            viewModel.refreshCallback()
        }
        // Runs on both success and failure, and always after the history has been added.
        callback(fetchResult)
    }

}
