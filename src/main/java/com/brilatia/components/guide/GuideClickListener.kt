package com.brilatia.components.guide

import android.view.View

/**
 * A tap on a guide overlay (target: its GuideController; kind 0 is the only kind). A guide with a
 * step callback lets the callback decide; otherwise a tap moves on to the next step.
 */
class GuideClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val controller = target as GuideController
        val callback = controller.onClickListener
        if (callback != null) {
            callback.onStepBound(v, controller.guideLayout?.currentItem, controller)
        } else {
            controller.next()
        }
    }
}
