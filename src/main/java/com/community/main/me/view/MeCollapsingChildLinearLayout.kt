/*
 * Header child for MeCollapsingLayout that fades with a given progress. It reports a minimum
 * offset of zero and its measured height as both its collapsed and offset height.
 */
package com.community.main.me.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.collapse.CollapsingChild
import com.brilatia.aegon.utils.AppLogger

class MeCollapsingChildLinearLayout : LinearLayout, CollapsingChild {
    constructor(context: Context, attr: AttributeSet?) :
            super(context, attr)

    override fun setFadeProgress(progress: Float) {
        // Progress 0 leaves it opaque and 1 hides it; 0.25 gives alpha 0.75.
        alpha = 1 - progress
    }

    override val minOffset: Int get() {
        return 0
    }

    override val collapsedHeight: Int get() {
        return measuredHeight
    }

    override val offsetHeight: Int get() {
        return measuredHeight
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        AppLogger.d("","onSizeChanged:h="+h)
    }
}
