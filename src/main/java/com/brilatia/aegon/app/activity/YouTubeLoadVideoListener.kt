package com.brilatia.aegon.app.activity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as YouTubeListener

// Loads the current item's video from the start once the player is ready.
class YouTubeLoadVideoListener(val viewHolder: ExclusiveVideoActivity.ExclusiveVideoViewHolder) : YouTubeListener {
    override fun onYouTubePlayer(youTubePlayer: ImageListener) {
        // The item is read when the player is ready, not when the listener is created.
        val item = viewHolder.item
        // Playback starts at 0 seconds. With no item, an empty id is passed.
        youTubePlayer.loadVideo(item?.tubeID ?: "", 0.0f)
    }
}
