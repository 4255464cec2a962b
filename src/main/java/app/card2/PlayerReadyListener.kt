package app.card2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import player.ImageListener

/**
 * Passed to initialize() in onViewInflated; it only stores the ready player so that startPlayback
 * can use it.
 */
class PlayerReadyListener(private val card: DiscoverVideoCard) : AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: ImageListener) {
        card.youTubePlayer = youTubePlayer
    }
}
