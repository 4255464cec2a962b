/*
 * Implements the player callback with an empty body, so the player passed to it is ignored.
 */
package app.detail2

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as ImageCallback

class EmptyAppDetailCallback : ImageCallback {
    override fun onYouTubePlayer(imageListener: ImageListener) {
        // Nothing to do.
    }
}
