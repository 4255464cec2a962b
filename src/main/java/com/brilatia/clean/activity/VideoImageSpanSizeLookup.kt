/*
 * Tells the grid how many spans each row takes: view type 1 gets four spans, and every other row
 * gets one.
 */
package com.brilatia.clean.activity

import androidx.recyclerview.widget.GridLayoutManager

class VideoImageSpanSizeLookup(
    val activity: VideoImageCleanFileListActivity
) : GridLayoutManager.SpanSizeLookup() {

    // Header rows span the whole grid
    override fun getSpanSize(position: Int): Int =
        if (activity.adapter.getItemViewType(position) == 1) 4 else 1
}
