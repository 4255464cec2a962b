package com.brilatia.aegon.app.newcard.impl

import ls.f_2
import ms.c_2

/**
 * Stores the player and marks the holder as playing. Throws if the current item has no tube.
 */
class PlayerListener(val state: TubeAndImageCard.TubeImageAdapter.VideoViewHolder) : c_2 {
    override fun a(player: f_2) {
        state.playing = true
        state.youTubePlayer = player
        // 当前条目必须带有视频信息
        state.item?.tube!!
        // 起
        state.youTubePlayer?.e(
            state.item?.tube!!.id,
            0f
        )

        state.youTubePlayer?.f()
    }
}
