/*
 * Loads the video whose id comes from the tube info, starting at 0 seconds, once the player is
 * available; TubePlayClickListener registers this callback before initializing the player.
 */
package com.brilatia.aegon.cms.adapter

import com.brilatia.proto.nano.TubeInfoProtos
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as ImageListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback as TubePlayerCallback

internal class TubeVideoCueCallback(private val tubeInfo: TubeInfoProtos.TubeInfo) : TubePlayerCallback {
    override fun onYouTubePlayer(player: ImageListener) {
        player.loadVideo(tubeInfo.id, 0.0f)
    }
}
