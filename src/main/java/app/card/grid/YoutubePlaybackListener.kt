/*
 * Player listener whose ready callback takes no action and whose per-second progress callback
 * defers to the base listener, holding a reference to the video list.
 */
package app.card.grid

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YoutubePlaybackListener(private val host: VideoListRecyclerView) :
    AbstractYouTubePlayerListener() {
    override fun onReady(youTubePlayer: YouTubePlayer) {
    }

    override fun onCurrentSecond(
        youTubePlayer: YouTubePlayer,
        second: Float
    ) {
        super.onCurrentSecond(youTubePlayer, second)
    }
}
