package com.brilatia.aegon.cms.adapter

import com.brilatia.proto.nano.TubeInfoProtos
import tubeplayer.ImageListener
import tubelistener.TubePlayerCallback

/**
 * Once the player is delivered, it loads this tube's id starting at 0 seconds.
 */
internal class TubeVideoCueCallback(private val tubeInfo: TubeInfoProtos.TubeInfo) : TubePlayerCallback {
    override fun onPlayer(player: ImageListener?) {
        player!!.loadVideo(tubeInfo.id, 0.0f)
    }
}
