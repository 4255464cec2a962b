/*
 * Once the player is created, stores it on the card, marks the card playing, loads the card's
 * video from second 0, records the card's position as the list's playing position, and unmutes.
 */
package app.card.grid

import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as YouTubeInitCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YoutubeInitListener(
    private val holder: VideoCardViewHolder,
    private val host: VideoListRecyclerView
) : YouTubeInitCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        holder.playing = true
        holder.player = youTubePlayer
        youTubePlayer.loadVideo(
            holder.videoInfo.videoId,
            0.0f
        )
        host.playingPosition = holder.position

        youTubePlayer.unMute()
    }
}
