package app.card.grid

import app.card.grid.VideoListRecyclerView.VideoAdapter.VideoCardViewHolder
import playerlistener.YouTubePlayerListenerAdapter
import videoplayer.ImageListener

class YoutubeReadyListener(private val holder: VideoCardViewHolder) : YouTubePlayerListenerAdapter() {
    override fun onReady(yPlayer: ImageListener) {
        // Keeps the ready player so later mute toggles and the fullscreen dialog can reach it.
        holder.player = yPlayer
    }
}
