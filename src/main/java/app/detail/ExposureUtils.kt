/*
 * Keeps one currentVideoPlay shared across the process, and lets switchVideoPlay decide whether a
 * new VideoPlayable may replace it, pausing the old one first.
 */
package app.detail

import app.card.grid.VideoPlayable
import logging.Logger2

class ExposureUtils {

    companion object {
        val log = Logger2("HorizontalVideoAndPicCardPlayHelperLog")

        /**
         * 视频管控, 同一时间只能存在同一个播放视频.
         */
        var currentVideoPlay: VideoPlayable? = null

        /**
         * 管控视频播放逻辑.
         *
         * 切换两个视频.
         * 1. 如果当前播放的视频等于将要切换到的视频, 则什么都不做
         * 1. 如果自动播放, 且当前已经播放视频, 则什么都不做
         * 1. 如果自动播放, 且当前没有播放视频, 则开启播放
         *
         * @return true 可处理, false 则不可处理.
         */
        @JvmStatic
        fun switchVideoPlay(newVideoPlay: VideoPlayable, isAutoPlayMode: Boolean): Boolean {
            // The order matters. The same player returns true, and in auto-play a ready current
            // player blocks the switch. A new player that is not ready is refused; only after
            // these checks is the old one paused and replaced.
            if (currentVideoPlay == newVideoPlay) {
                return true
            } else if (currentVideoPlay?.isReady() == true && isAutoPlayMode) {
                return false
            }
            if (!newVideoPlay.isReady()) {
                return false
            }
            currentVideoPlay?.pauseVideo()
            currentVideoPlay = newVideoPlay
            return true
        }
    }
}
