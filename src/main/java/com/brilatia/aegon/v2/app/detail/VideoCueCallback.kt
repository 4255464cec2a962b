/*
 * Once the YouTube player is ready, cues videoId at startSeconds, which loads the video without
 * starting playback, unlike loadVideo.
 */
package com.brilatia.aegon.v2.app.detail

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as PlayerReadyCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as VideoPlayer

class VideoCueCallback constructor(
    private val videoId: String,
    private val startSeconds: Float,
) : PlayerReadyCallback {
    override fun onYouTubePlayer(youTubePlayer: VideoPlayer) {
        youTubePlayer.cueVideo(videoId, startSeconds)
    }
}
