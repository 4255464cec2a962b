package com.community.common.login.page

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds all four corners of the view it outlines by radius (px); with clipToOutline the popup
 * login dialog's content is cut to that shape.
 */
class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
