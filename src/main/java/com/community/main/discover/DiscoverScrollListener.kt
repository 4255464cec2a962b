/*
 * Recomputes pull-to-refresh on every scroll. It is enabled only when the first grid item is fully
 * visible and either the toolbar is hidden or the page has no header.
 */
package com.community.main.discover

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView

class DiscoverScrollListener(
    val layoutManager: GridLayoutManager,
    val recyclerView: CommunityMultiTypeRecyclerView,
    val fragment: DiscoverFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val scrollOffset = layoutManager.findFirstCompletelyVisibleItemPosition()
        val enabled = (fragment.toolbarHidden || !fragment.hasHeader) && scrollOffset == 0
        recyclerView.setSwipeRefreshLayoutEnable(enabled)
    }
}
