/*
 * Scrolls a game list horizontally from a coroutine, 1px per 8ms pass, until the card reports that
 * it is no longer initialized. A pass is skipped while the card is detached, while it is being
 * touched, or when it was scrolled within the last second.
 */
package com.brilatia.aegon.app.newcard.impl

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.utils.LocaleDirectionUtils
import kotlinx.coroutines.delay

/**
 * 卡片启用期间，每 8ms 将列表横向滚动 1px。
 */
suspend fun autoScrollCoroutine(card: GameListCard) {
    if (!card.initialized) return
    var lastPosition = 0
    delay(8)
    while (true) {
        if (card.isAttachedToWindow && // 卡片在界面中
            card.touching.not() && // 用户未触碰列表
            System.currentTimeMillis() - (card.lastScrollTime) > 1000 // 超过1秒用户未操作
        ) {
            val isRtl = LocaleDirectionUtils.isRtlLocale()
            val manager = gameListOf(card).layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
            // Maps the first visible position onto the item list. For example, 5 items and
            // position 10 give 0.
            val curPosition = if (card.adapter.items.size == 0) 0 else firstVisibleItemPosition % card.adapter.items.size
            // Fires only when the wrapped index drops back to 0 from a nonzero value at a position
            // past the list length. For example, with 5 items, positions 9 then 10 trigger it.
            if (firstVisibleItemPosition > card.adapter.items.size && curPosition == 0 &&
                lastPosition != 0
            ) {
                usePreciseRefresh(card)
            }
            if (card.adapter.itemCount > 0) {
                // Uses negative x in right-to-left locales so the content moves the same way
                // visually.
                if (isRtl) {
                    gameListOf(card).scrollBy(-1, 0)
                } else {
                    gameListOf(card).scrollBy(1, 0)
                }
            }
            lastPosition = curPosition
        }
        if (!card.initialized) return
        delay(8)
    }
}

/**
 * 无感知刷新
 */
private fun usePreciseRefresh(card: GameListCard) {
    gameListOf(card).smoothScrollToPosition(card.adapter.items.size)
}

private fun gameListOf(card: GameListCard): RecyclerView {
    return GameListCard.gameListOf(card)
}
