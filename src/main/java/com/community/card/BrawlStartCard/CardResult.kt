package com.community.card.BrawlStartCard

import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

/**
 * Outcome of binding a Brawl Stars player tag: the card that replaces the unbound one, or an
 * error code with the text to show.
 */
sealed class CardResult {
    class Success(val item: CommonCardItem?) : CardResult()

    class Error(val code: Int, val msg: String) : CardResult()
}
