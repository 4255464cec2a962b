/*
 * Pauses the video that a VideoListRecyclerView is playing on screen and remembers its position.
 * The path runs from an activity's content root, or any given view, to the first item root with
 * the card id. From there it goes to that item's parent list, the list's playingPosition, and the
 * laid-out view holder at that position. Any missing step logs and stops without pausing.
 */
package app.detail

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.VideoListRecyclerView
import logging.Logger2
import com.zendedex.community.R

class VideoListStopScrollListener {

    /**
     * 记录暂停时的 Position
     */
    var pausedPosition = RecyclerView.NO_POSITION

    /**
     * Uses the first child of android.R.id.content, the root of the layout the activity set.
     * Nothing happens if the content view is not a ViewGroup or has no children.
     */
    fun checkActivityVideo(activity: Activity) {
        val contentView = activity.findViewById<View>(android.R.id.content)
        val contentViewGroup = contentView as? ViewGroup
        val realActivityContentChildView = contentViewGroup?.getChildAt(0)
        realActivityContentChildView?.let { pauseVideoInList(it) }
    }

    fun pauseVideoInList(view: View) {
        // 先找到 VideoListRecyclerView
        val recyclerView = findVideoListRecyclerView(view)
        if (recyclerView == null) {
            log.info("activity have no VideoListRecyclerView")
            return
        }

        // NO_POSITION means the list reports nothing playing, so there is nothing to pause.
        if (recyclerView.playingPosition == RecyclerView.NO_POSITION) {
            log.info("recyclerView.playingPosition = ${recyclerView.playingPosition}")
            return
        }

        // 找到 ViewHolder
        val resultViewHolder = findVideoListViewHolder(recyclerView, recyclerView.playingPosition)
        if (resultViewHolder == null) {
            log.info("resultViewHolder is null")
            return
        }

        log.info("\u51c6\u5907\u8c03\u7528\u5f00\u542f\u64ad\u653e, \u5224\u65ad\u662f\u5426\u662f\u64ad\u653e\u4e2d: ${resultViewHolder.playing}")
        // pausedPosition is written only when a playing holder is paused, and otherwise keeps its
        // previous value. It stores the holder's videoPosition, not the list's playingPosition.
        if (resultViewHolder.playing) {
            pausedPosition = resultViewHolder.videoPosition
            resultViewHolder.pauseVideo()
        }
    }

    companion object {

        @JvmStatic
        fun findVideoListRecyclerView(view: View): VideoListRecyclerView? {
            // findViewById returns the first matching view in the hierarchy. So with several
            // lists, only the list holding that item is used, and only if the item is its direct
            // child.
            val itemView = view.findViewById<View>(R.id.fl_item_video_list_card_root)
            if (itemView == null) {
                log.info("\u6ca1\u6709\u627e\u5230\u5bf9\u5e94\u7684 View")
                return null
            }
            if (itemView.parent == null) {
                log.info("item \u7236\u7c7b View \u4e3a\u7a7a")
                return null
            }
            if (itemView.parent !is VideoListRecyclerView) {
                log.info("item \u7236\u7c7b\u4e0d\u662f VideoListRecyclerView")
                return null
            }
            return itemView.parent as VideoListRecyclerView
        }

        @JvmStatic
        fun findVideoListViewHolder(
            recyclerView: VideoListRecyclerView,
            targetPosition: Int
        ): VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder? {
            // findViewByPosition returns only views that are currently laid out, so a playing
            // position that is off screen yields null.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager == null) {
                log.info("findVideoListViewHolder layoutManager !is LinearLayoutManager ${recyclerView.layoutManager}")
                return null
            }

            val targetView = layoutManager.findViewByPosition(targetPosition)
            if (targetView == null) {
                log.info("findViewByPosition is null, pos: ${recyclerView.playingPosition}")
                return null
            }

            val childViewHolder = recyclerView.getChildViewHolder(targetView)
            return if (childViewHolder !is VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder) {
                log.info("getChildViewHolder is not VideoListRecyclerView.Adapter.VH")
                null
            } else {
                recyclerView.getChildViewHolder(targetView) as VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
            }
        }

        private val log: Logger2 = Logger2("VideoListStopScrollListerLog")
    }
}
