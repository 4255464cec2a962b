package com.brilatia.aegon.v2.app.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.z0_2

/**
 * Acts only once scrolling settles to idle: it may restart the banner video, and pauses it when
 * snapped past the first card.
 */
internal class TopVideoBannerScrollListener(
    private val banner: AppDetailTopVideoBanner
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = banner.viewPager.layoutManager
            val posFirst = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            val snapPos = banner.snapHelper.findSnapView(banner.viewPager.layoutManager)
                ?.let { snapView ->
                    recyclerView.getChildAdapterPosition(snapView)
                }
            val posLast = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
            z0_2.a("current pos = $posFirst, snapPos = $snapPos,lastPos = $posLast")

            // With no videoId, no video is resumed.
            if (posFirst != null && banner.lastTargetTubeId != null) {
                val viewItem = banner.adapter.items[posFirst]
                if (viewItem.tube?.id == banner.lastTargetTubeId) {
                    banner.findVideoHolder()?.playVideo(banner.scrollProgress)
                }
            }

            snapPos?.let {
                // Snapped to position 1 or later pauses the first card's video (the banner keeps
                // no mini player); position 0 leaves it to the resume above.
                if (it >= 1) {
                    banner.pause()
                }
            }
        }
    }
}
