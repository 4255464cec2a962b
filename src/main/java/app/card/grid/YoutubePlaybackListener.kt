package app.card.grid

import playerlistener.YouTubePlayerListenerAdapter
import videoplayer.ImageListener

class YoutubePlaybackListener(private val host: VideoListRecyclerView) :
    YouTubePlayerListenerAdapter() {
    /**
     * Ready events do nothing; second updates fall back to the adapter's own handling.
     */
    override fun onReady(youTubePlayer: ImageListener) {
    }

    override fun onCurrentSecond(
        youTubePlayer: ImageListener,
        second: Float
    ) {
        super.onCurrentSecond(youTubePlayer, second)
    }
}
