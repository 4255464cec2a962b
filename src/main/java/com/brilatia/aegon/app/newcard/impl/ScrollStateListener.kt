/*
 * Keeps a GameListCard's touching flag and lastScrollTime in step with a RecyclerView's scroll
 * state. Unlike RecyclerScrollListener, it stores itself nowhere.
 */
package com.brilatia.aegon.app.newcard.impl

import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateListener(private val owner: GameListCard) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(gameListRv: RecyclerView, newState: Int) {
        // lastScrollTime is stamped only when scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.touching = false
            owner.lastScrollTime = System.currentTimeMillis()
        } else {
            owner.touching = true
        }
    }
}
