/*
 * Reacts to list scrolls by toggling pull-to-refresh and starting top-card effects. Refresh stays
 * enabled only while the first completely visible item is position 0 and the fragment is loading
 * or has no games. When a downward scroll brings a TopUpEntryCard or TimeLimitTaskCard within 20dp
 * of the top, the top-up card expands once, guarded by its hasLoaded flag. The time-limit card
 * gets startLimitTask on every such scroll event.
 */
package com.community.main.mygame

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cards.TimeLimitTaskCard
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView
import com.community.card.TopUpEntryCard.TopUpEntryCard
import app.clean.DensityUtils

// 滚动监听
class MyGameScrollListener(
    private val layoutManager: GridLayoutManager,
    private val fragment: MyGameFragment,
    private val recyclerView: CommunityMultiTypeRecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (!fragment.isLoading && fragment.hasGames || firstVisibleItemPosition != 0) {
            this.recyclerView.setSwipeRefreshLayoutEnable(false)
        } else {
            this.recyclerView.setSwipeRefreshLayoutEnable(true)
            // Enabling also cancels any refresh spinner still showing.
            this.recyclerView.swipeRefreshLayout!!.isRefreshing = false
        }
        var firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition)
        if (firstVisibleView is TopUpEntryCard || firstVisibleView is TimeLimitTaskCard) {
            if (dy > 0 && firstVisibleView?.top!! <= DensityUtils.dp2px(fragment.context, 20)) {
                if (firstVisibleView is TopUpEntryCard) {
                    if (!firstVisibleView.hasLoaded) {
                        firstVisibleView.timeLimitTaskView?.expandAll()
                        firstVisibleView.hasLoaded = true
                    }
                }

                if (firstVisibleView is TimeLimitTaskCard) {
                    firstVisibleView.startLimitTask()
                }
            }
        }
    }

}
