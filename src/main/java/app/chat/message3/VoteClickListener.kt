/*
 * Handles a tap on one vote button: it disables the button, cancels the page's auto exit, and
 * sends a vote request carrying the tapped item's vote value. The response goes to a
 * VoteFetchCallback, which refreshes the view so the button's state is rebound from the stored
 * vote.
 */
package app.chat.message3

import android.view.View
import app.chat2.ChatNetUtils
import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Vote
import kotlin.random.Random
import tracking.ClickTracker

class VoteClickListener(private val holder: VoteMessageView.VoteAdapter.VoteViewHolder, private val owner: VoteMessageView) : View.OnClickListener {
    override fun onClick(it: View?) {
        ClickTracker.instance.beforeClick(it)

        holder.voteItem?.run {
            holder.button.isEnabled = false
            val vote = this.vote
            owner.pageModel?.cancelAutoExit()
            val viewModel = owner.viewModel
            val messageId = viewModel.itemData?.chatMsg?.messageId
            if (messageId == null) {
                VoteViewModel.logger.info("Message is null")
            } else {
                val voteInfo = Vote()
                voteInfo.messageId = viewModel.itemData?.messageId
                voteInfo.vote = vote
                // The request id joins the current time in milliseconds with a random number from
                // 0 to 999.
                ChatNetUtils.ChatRequests.sendChatRequest(
                    "vote",
                    "msg_id_${System.currentTimeMillis()}_${Random.nextInt(0, 1000)}",
                    voteInfo = voteInfo,
                    sessionId = viewModel.chatPageModel.sessionId,
                    fetchCallback = VoteFetchCallback(viewModel, vote)
                )
            }
        }

        ClickTracker.instance.afterClick(it)
    }
}
