package com.brilatia.aegon.v2.app.detail

import callbacks.PlayerReadyCallback
import player.VideoPlayer

/**
 * Once the player is ready, cues videoId to start at startSeconds.
 */
class VideoCueCallback constructor(
    private val videoId: String,
    private val startSeconds: Float,
) : PlayerReadyCallback {
    override fun onReady(youTubePlayer: VideoPlayer) {
        youTubePlayer.cueVideo(videoId, startSeconds)
    }
}
