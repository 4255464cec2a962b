package com.brilatia.aegon.app.activity

import player.ImageListener
import youtube.YouTubeListener

class YouTubePlayListener : YouTubeListener {
    override fun onPlayerReady(youTubePlayer: ImageListener) {
        // Starts playback as soon as the player reports ready.
        youTubePlayer.play() // 直接调用 play()
    }
}
