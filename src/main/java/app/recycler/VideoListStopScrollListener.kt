/*
 * Pauses a list video when its card leaves the window. On each child detach, it finds the video
 * root view inside the detached view and reads that view's tag; if the tag is a
 * VideoCardViewHolder whose playing flag is set, it calls pauseVideo(). Attaching does nothing.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.VideoListRecyclerView
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2

class VideoListStopScrollListener : RecyclerView.OnChildAttachStateChangeListener {

    companion object {
        private val logger = run {
            LogTags.tag
            Logger2("VideoListStopScrollListerLog")
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is RecyclerView) {
            logger.info( "view is RecyclerView")
        }
        val findViewById = view.findViewById<View>(R.id.video_play_root_view)
        if (findViewById == null) {
            logger.info( "没有找到对应的 View")
            return
        }

        val tag = findViewById.tag
        // Any other tag, including none, ends the call without touching playback.
        if (tag !is VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder) {
            logger.info("找到的对象不对")
            return
        }

        val cardViewHolder = tag as VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
        logger.info("准备调用关闭播放, 判断是否是播放中: " + cardViewHolder.playing)
        if (cardViewHolder.playing) {
            cardViewHolder.pauseVideo();
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {

    }
}
