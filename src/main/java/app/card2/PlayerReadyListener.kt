/*
 * Passed to initialize in onViewInflated, it stores the ready player on the card so later
 * startPlayback calls can load videos.
 */
package app.card2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class PlayerReadyListener(private val card: DiscoverVideoCard) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
        card.youTubePlayer = youTubePlayer
    }
}
