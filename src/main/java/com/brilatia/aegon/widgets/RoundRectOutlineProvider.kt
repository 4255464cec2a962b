/*
 * Builds the outline from the layout's own width, height and corner, ignoring the view passed in.
 */
package com.brilatia.aegon.widgets

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(private val layout: RoundRectLinearLayout) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        if (outline != null) {
            outline.setRoundRect(0, 0, layout.width, layout.height, layout.corner.toFloat())
        }
    }
}
