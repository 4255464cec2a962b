/*
 * Callback run once the YouTube player is ready: it stores the player on the video holder, marks
 * it playing, loads the current item's video from 0 seconds, then starts playback.
 */
package com.brilatia.aegon.app.newcard.impl

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback

class PlayerListener(val state: TubeAndImageCard.TubeImageAdapter.VideoViewHolder) : YouTubePlayerCallback {
    override fun onYouTubePlayer(player: YouTubePlayer) {
        state.playing = true
        state.youTubePlayer = player
        // 当前条目必须带有视频信息
        state.item?.tube!!
        // 起
        state.youTubePlayer?.loadVideo(
            state.item?.tube!!.id,
            0f
        )

        state.youTubePlayer?.play()
    }
}
