/*
 * Starts playback on the YouTube player as soon as it is handed to this callback; the listener
 * keeps no state of its own.
 */
package com.brilatia.aegon.app.activity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as YouTubeListener

class YouTubePlayListener : YouTubeListener {
    override fun onYouTubePlayer(youTubePlayer: ImageListener) {
        youTubePlayer.play() // 直接调用 play()
    }
}
