package com.brilatia.aegon.app.activity

import player.ImageListener
import youtube.YouTubeListener

class YouTubePauseListener : YouTubeListener {
    /**
     * Pauses the player as soon as it reports ready.
     */
    override fun onPlayerReady(youTubePlayer: ImageListener) {
        // 直接调用 pause()
        youTubePlayer.pause()
    }
}
