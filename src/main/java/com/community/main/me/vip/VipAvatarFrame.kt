/*
 * Switches an avatar frame ImageView between a stretched, 1.13x enlarged style for remote frames
 * and unit scale.
 */
package com.community.main.me.vip

import android.widget.ImageView

object VipAvatarFrame {
    const val EDGE_SCALE = 1.13f

    fun applyRemoteFrameStyle(frameView: ImageView) {
        frameView.scaleType = ImageView.ScaleType.FIT_XY
        frameView.scaleX = EDGE_SCALE
        frameView.scaleY = EDGE_SCALE
    }

    /**
     * Only scale is restored; scaleType stays FIT_XY after applyRemoteFrameStyle.
     */
    fun resetFrameStyle(frameView: ImageView) {
        frameView.scaleX = 1f
        frameView.scaleY = 1f
    }
}
