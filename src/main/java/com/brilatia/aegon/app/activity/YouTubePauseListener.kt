/*
 * Pauses the YouTube player as soon as the player is handed to this callback; the listener keeps
 * no state of its own.
 */
package com.brilatia.aegon.app.activity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as YouTubeListener

class YouTubePauseListener : YouTubeListener {
    override fun onYouTubePlayer(youTubePlayer: ImageListener) {
        // 直接调用 pause()
        youTubePlayer.pause()
    }
}
