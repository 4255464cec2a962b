/*
 * When the player reports ready, saves it on the card so later calls, such as the sound toggle in
 * ClickDispatcher2, reach it.
 */
package app.card.grid

import app.card.grid.VideoListRecyclerView.VideoListAdapter.VideoCardViewHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YoutubeReadyListener(private val holder: VideoCardViewHolder) : AbstractYouTubePlayerListener() {
    override fun onReady(yPlayer: YouTubePlayer) {
        holder.player = yPlayer
    }
}
