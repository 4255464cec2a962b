/*
 * Stores the player in the video holder once the player is ready; until then the holder's player
 * field, which FullscreenListener passes on, is unset.
 */
package com.brilatia.aegon.app.newcard.impl

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class YouTubePlayerListener(
    @JvmField val holder: TubeAndImageCard.TubeImageAdapter.VideoViewHolder
) : AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        holder.youTubePlayer = youTubePlayer
    }
}
