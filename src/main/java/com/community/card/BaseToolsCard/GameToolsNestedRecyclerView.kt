/*
 * A RecyclerView that switches a host SwipeRefreshLayout on and off as its own scroll state
 * changes.
 */
package com.community.card.BaseToolsCard

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class GameToolsNestedRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Set by the owner after construction; while it is null, scroll changes have no effect, and
     * once set it is disabled on any non-idle state.
     */
    var topSwipeRefreshLayout: SwipeRefreshLayout? = null

    init {
        // Pull-to-refresh is only allowed while this list is not scrolling
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                topSwipeRefreshLayout?.isEnabled = newState == RecyclerView.SCROLL_STATE_IDLE
            }
        }
        addOnScrollListener(onScrollListener)
    }

}
