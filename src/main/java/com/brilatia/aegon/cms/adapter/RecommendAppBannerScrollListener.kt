/*
 * On each scroll, stores the latest dx and dy in offsets[0] and offsets[1] and sets that same
 * array as targetView's tag; offsets needs at least two slots.
 */
package com.brilatia.aegon.cms.adapter

import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.widgets.recycleview.MultiSnapRecyclerView

class RecommendAppBannerScrollListener(
    private val offsets: IntArray,
    private val targetView: MultiSnapRecyclerView
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        offsets[0] = dx
        offsets[1] = dy
        targetView.tag = offsets
    }
}
