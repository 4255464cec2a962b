/*
 * Drives video auto-play in a RecyclerView list. Scroll callbacks record the first and last
 * visible adapter positions. When scrolling settles, playMostVisibleVideo walks that range and
 * uses findVideoHolder to find two holders: the first one whose video root is mostly on screen,
 * and the first one already playing. If those two differ, the visible one gets release() and the
 * playing one is paused. Every callback returns early when SettingsManager.isVideoAutoPlay() is
 * false. findVideoHolder returns null for any layout manager other than LinearLayoutManager, so
 * such lists are left untouched.
 */
package app.recycler

import android.graphics.Rect
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.card.grid.VideoPlayable
import app.settings.SettingsManager
import com.zendedex.community.R
import logging.LogTags
import logging.Logger2

class VideoListScrollListener : RecyclerView.OnScrollListener() {

    companion object {
        private val logger = run {
            LogTags.tag
            Logger2("VideoListScrollListerLog")
        }
        /**
         *  查找指定的holder, 如果 needCheckVisible 为 true, 则需要确保指定的 item 是否可见
         */
        @JvmStatic
        fun findVideoHolder(recyclerView: RecyclerView, pos: Int, needCheckVisible: Boolean): VideoPlayable? {
            // Returns null in three cases: the layout manager is not a LinearLayoutManager, the
            // position has no laid-out view (findViewByPosition gives null for items not on
            // screen), or the visibility check fails.
            logger.info("findVideoListViewHolder call")
            val layoutManager = recyclerView.layoutManager;
            if (layoutManager is LinearLayoutManager) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                // 可见区域的 itemView
                val viewByPosition = linearLayoutManager.findViewByPosition(pos)
                if (viewByPosition == null) {
                    logger.info("findViewByPosition is null, pos: " + pos)
                    return null
                }

                val viewHolder = recyclerView.getChildViewHolder(viewByPosition)
                var result: VideoPlayable? = null
                try {
                    // The cast throws when the holder does not implement VideoPlayable; the
                    // exception is logged and result stays null, so the caller gets null whether
                    // or not visibility is checked.
                    result = viewHolder as VideoPlayable
                } catch (e: Throwable) {
                    logger.error("viewHolder 转换异常: " + e.message, e)
                }

                if (!needCheckVisible) {
                    return result
                }

                // Visibility is judged on the video root view inside the item, not on the whole
                // item view.
                val findViewById = viewByPosition.findViewById<View>(R.id.video_play_root_view)
                if (findViewById == null) {
                    logger.info("没有找到对应的 View")
                    return null
                }

                val src = Rect()
                // getLocalVisibleRect fills src with the part of the view not clipped by its
                // parents, in the view's own coordinates.
                findViewById.getLocalVisibleRect(src)
                val width = findViewById.width
                val height = findViewById.height
                val widthInScreen = src.right - src.left
                val heightInScreen = src.bottom - src.top

                logger.javaClass
                // The video must show more than two thirds of both its width and its height. With
                // integer division, a 300×200 view needs more than 200 px visible across and more
                // than 132 px visible down (200/3=66, ×2=132).
                if (widthInScreen <= width / 3 * 2 || heightInScreen <= height / 3 * 2) {
                    return null;
                }
                return result
            }
            logger.info("findVideoListViewHolder layoutManager !is LinearLayoutManager " + layoutManager)
            return null;
        }
    }

    /**
     * Handler() binds to the Looper of the thread that builds the listener, so the listener must
     * be created on a thread with a Looper, and delayed runnables run there.
     */
    private val handler = Handler()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (!SettingsManager.isVideoAutoPlay()) {
            return;
        }

        // Only the settle to IDLE triggers a pick, so the choice is made once per drag or fling
        // rather than on every scrolled frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            logger.javaClass
            playMostVisibleVideo(recyclerView);
        }

    }


    /**
     * Written by onScrolled and read by playMostVisibleVideo; both start at 0, so a state change
     * before any onScrolled call looks at position 0 alone.
     */
    private var firstVisiblePosition = 0;
    private var lastVisiblePosition = 0;

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!SettingsManager.isVideoAutoPlay()) {
            return;
        }

        try {
            if (recyclerView.layoutManager !is LinearLayoutManager) {
                return;
            }
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            logger.javaClass

            // Only scrolls with no horizontal movement schedule a delayed DispatchRunnable, and
            // each such call posts another one a second out.
            if (dx == 0) {
                handler.postDelayed(DispatchRunnable(this, recyclerView, 0), 1000);
            }
        } catch (t: Throwable) {
            logger.error("onScrolled error, ", t)
        }
    }

    fun playMostVisibleVideo(recyclerView: RecyclerView) {
        var mostVisibleVideo: VideoPlayable? = null;
        var playingVideo: VideoPlayable? = null;

        logger.javaClass
        var first = firstVisiblePosition;
        var last = lastVisiblePosition;
        // A single visible position, including the untouched 0 and 0 start, takes this branch. No
        // visibility check is made, and the holder there gets release() only when it is not
        // playing.
        if (first == last) {
            val videoHolder2 = findVideoHolder(recyclerView, first, false);
            if (videoHolder2 != null) {
                if (videoHolder2.isPlaying() == false) {
                    videoHolder2.release();
                }
            }
        } else {
            // Scans from first to last inclusive; first is advanced in place, so after the loop it
            // equals last.
            if (last - first > 0) {
                if ((first) <= (last)) {
                    do {
                        // Only the first holder passing the two-thirds check is kept, so with two
                        // qualifying cards the one earlier in list order wins.
                        if (mostVisibleVideo == null) {
                            // 查找可见的 Video
                            val videoHolder = findVideoHolder(recyclerView, first, true);
                            if (videoHolder != null) {
                                videoHolder.hashCode()
                                mostVisibleVideo = videoHolder
                            }
                        }
                        // Likewise, only the first holder reporting isPlaying() is kept; later
                        // playing holders are left alone.
                        if (playingVideo == null) {
                            // 查找正在播放的 Video
                            val videoHolder2 = findVideoHolder(recyclerView, first, false);
                            if (videoHolder2 != null && videoHolder2.isPlaying()) {
                                videoHolder2.isPlaying()
                                videoHolder2.hashCode()
                                playingVideo = videoHolder2;
                            }
                        }

                        if (first == last) {
                            break;
                        }
                        first++;
                    } while (true)

                }

                val visibleVideo = mostVisibleVideo;
                if (visibleVideo != null) {
                    // When the most visible holder is itself playing, nothing changes. If no
                    // holder passes the visibility check, the playing one keeps going. Example:
                    // for positions 3 to 5, with 4 playing and 3 the first mostly visible card, 3
                    // gets release() and 4 is paused.
                    if (visibleVideo != playingVideo) {
                        visibleVideo.release()
                        playingVideo?.pauseVideo()
                    }
                }
            }
        }
    }

}
