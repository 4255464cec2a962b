/*
 * Placeholder whose height is the linked MeCollapsingLayout's collapsed-mode total and whose
 * minimum height is that layout's minimum. The layout sets collapsingLayout on attach and
 * re-requests layout here on size changes. Without a link it measures like a plain View.
 */
package com.community.main.me.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * @Description: 占位View(使上部分布局可被滑走)
 * @link [com.community.main.me.view.MeCollapsingLayout]
 */
class MeCollapsingLink : View {

    var collapsingLayout: MeCollapsingLayout? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layout = collapsingLayout
        if (layout != null) {
            val needHeight = layout.layoutChildren(2, null)
            setMeasuredDimension(
                resolveSize(this.measuredWidth, widthMeasureSpec),
                resolveSize(needHeight, heightMeasureSpec)
            )
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun getMinimumHeight(): Int {
        return collapsingLayout?.minimumHeight ?: super.getMinimumHeight()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Inside apply, collapsingLayout names this view's field, so this only drops the
        // back-reference.
        collapsingLayout?.apply {
            collapsingLayout = null
        }
    }
}
