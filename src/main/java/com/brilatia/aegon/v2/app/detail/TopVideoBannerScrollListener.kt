package com.brilatia.aegon.v2.app.detail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.measurement.internal.z0_2

/**
 * Acts only once scrolling settles to idle: it may restart the banner video and switches the mini
 * player by snapped position.
 */
internal class TopVideoBannerScrollListener(
    private val banner: AppDetailTopVideoBanner
) : RecyclerView.s_2() {
    override fun c(newState: Int, recyclerView: RecyclerView) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val layoutManager = banner.recyclerView.layoutManager
            val posFirst = (layoutManager as? LinearLayoutManager)?.f1()
            val snapPos = banner.snapHelper.e(banner.recyclerView.layoutManager)
                ?.let { snapView ->
                    RecyclerView.M(snapView)
                }
            val posLast = (layoutManager as? LinearLayoutManager)?.h1()
            z0_2.a("current pos = $posFirst, snapPos = $snapPos,lastPos = $posLast")

            // With no videoId, no video is resumed.
            if (posFirst != null && banner.videoId != null) {
                val viewItem = banner.adapter.items[posFirst]
                if (viewItem.tubeInfo?.id == banner.videoId) {
                    banner.getVideoViewHolder()?.playVideo(banner.startSeconds)
                }
            }

            snapPos?.let {
                // Snapped to position 1 or later turns autoplay off and shows the mini player;
                // position 0 hides it.
                if (it >= 1) {
                    banner.getVideoViewHolder()?.setAutoPlay(false)

                    banner.videoHelper.showMiniPlayer()
                } else {
                    banner.videoHelper.hideMiniPlayer()
                }
            }
        }
    }
}
