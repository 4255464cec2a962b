/*
 * Applies the outcome of a vote request: on success it stores the vote on the message and adds the
 * messages built from the response to the page; on failure it only logs.
 */
package app.chat.message3

import app.chat.message2.ChatItemFactory
import app.chat2.ChatResult
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.ChatRsp
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Vote

class VoteFetchCallback(private val viewModel: VoteViewModel, private val vote: Long) : (ChatResult<ChatRsp?>) -> Unit {
    override fun invoke(fetchResult: ChatResult<ChatRsp?>) {
        if (fetchResult.isSuccess()) {
            viewModel.run {
                VoteViewModel.logger.d("buildMessageItems")

                // A missing vote record is created only when item data exists.
                if (itemData?.chatMsg?.voteInfo == null && itemData != null) {
                    itemData?.chatMsg?.voteInfo = Vote()
                }
                itemData?.chatMsg?.voteInfo?.vote = vote

                val items = ChatItemFactory.buildMessageItems(fetchResult.data!!)

                chatPageModel.addMessages(items)
            }
        } else {
            VoteViewModel.logger.e("sendChatRequest error")
        }

        // Runs after success or failure, so the view model's refresh happens either way.
        viewModel.onFinish()
    }
}
