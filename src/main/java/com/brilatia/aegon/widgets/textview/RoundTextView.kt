/*
 * Text view whose background is handled by a BackgroundHelper built from the same attributes. When
 * delegate.disabledEnabled is set and the view already has a size from an earlier layout,
 * onMeasure forces a square of the larger side, so 120 by 40 becomes 120 by 120. After each layout
 * it either passes half the height to setCornerRadiusDp when selectedEnabled is set, or calls
 * applyBackground.
 */
package com.brilatia.aegon.widgets.textview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import text.span.BackgroundHelper
import com.brilatia.aegon.widgets.ReflectTextView
import kotlin.math.max

open class RoundTextView : ReflectTextView {

    val delegate: BackgroundHelper

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        delegate = BackgroundHelper(this, context, attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (delegate.disabledEnabled && width > 0 && height > 0) {
            val maxSize: Int = max(width, height)
            val width: Int = View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.EXACTLY)
            super.onMeasure(width, width)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.selectedEnabled) {
            delegate.setCornerRadiusDp(height / 2)
        } else {
            delegate.applyBackground()
        }
    }
}
