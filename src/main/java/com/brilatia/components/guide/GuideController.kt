package com.brilatia.components.guide

import android.app.Activity
import android.view.ViewGroup
import app.guide2.GuideCallback
import app.guide2.GuideStepCallback

/**
 * A guide of one or more steps and its overlay once shown. guideType is the overlay's mask colour
 * (null: GuideLayout.DEFAULT_MASK_COLOR).
 */
class GuideController(
    val items: List<GuideItem>,
    val onShowListener: GuideCallback?,
    val onDismissListener: GuideCallback?,
    val onClickListener: GuideStepCallback?,
    val guideType: Int?,
) {
    var guideLayout: GuideLayout? = null
    var activity: Activity? = null

    val isShowing: Boolean
        get() = guideLayout?.parent != null

    /** Shows the next enabled step, or dismisses the guide after the last one. */
    fun next() {
        val layout = guideLayout ?: return
        if (!layout.showNextItem()) dismiss()
    }

    /** Takes the overlay off the window (its dismiss listeners run as it detaches). */
    fun dismiss() {
        val layout = guideLayout ?: return
        (layout.parent as? ViewGroup)?.removeView(layout)
    }
}
