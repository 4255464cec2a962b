package app.card2

import listeners.YouTubePlayerListenerAdapter
import player.ImageListener

/**
 * Passed to initialize() in onViewInflated; it only stores the ready player so that startPlayback
 * can use it.
 */
class PlayerReadyListener(private val card: DiscoverVideoCard) : YouTubePlayerListenerAdapter() {
    override fun onReady(youTubePlayer: ImageListener) {
        card.youTubePlayer = youTubePlayer
    }
}
