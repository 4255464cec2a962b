package com.brilatia.aegon.app.newcard.impl

import listeners.YouTubePlayerListenerAdapter
import player.YouTubePlayer

class YouTubePlayerListener(
    @JvmField val holder: TubeAndImageCard.TubeImageAdapter.VideoViewHolder
) : YouTubePlayerListenerAdapter() {

    /**
     * The holder gets its player only once the player reports ready.
     */
    override fun onPlayerReady(youTubePlayer: YouTubePlayer) {
        holder.youTubePlayer = youTubePlayer
    }
}
