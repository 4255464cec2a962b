package app.chat.message3

import com.tencent.trpcprotocol.projecta.projecta_common_util_svr.projecta_common_util_svr.nano.Item
import logging.Logger2

class VoteViewModel(item: Item) : MessageItemViewModel(item) {

    /**
     * Recorded vote, or 0 when none exists. Callers treat values <= 0 as not yet voted.
     */
    fun getVote(): Long {
        return itemData?.chatMsg?.voteInfo?.vote?:0L
    }

    /**
     * The vote request has ended (either way): the view is refreshed, so it binds the stored vote.
     */
    fun onFinish() {
        refreshCallback()
    }

    companion object{
        val logger = Logger2("MessageAppItemViewModel")
    }
}
