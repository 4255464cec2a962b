package com.brilatia.components.guide

import android.view.MotionEvent
import android.view.View
import app.guide2.GuideStepCallback

/**
 * A step's touch handler: a tap inside the highlighted target area of the overlay hands the step
 * to the callback; other touches are left to the overlay.
 */
class GuideTouchHandler(private val callback: GuideStepCallback) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val layout = v as? GuideLayout ?: return false
        if (!layout.targetRect.contains(event.x, event.y)) return false
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            callback.onStepBound(layout, layout.currentItem, layout.controller)
        }
        return true
    }
}
