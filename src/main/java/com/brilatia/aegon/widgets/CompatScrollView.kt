/*
 * Scroll view that calls an optional listener after each scroll-position change, once the
 * superclass has handled it; the listener gets no offsets, so it must read them itself.
 */
package com.brilatia.aegon.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class CompatScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    var onScrollChangedListener: OnScrollChangedListener? = null

    interface OnScrollChangedListener {
        fun onScrollChanged()
    }

    override fun onScrollChanged(newX: Int, newY: Int, oldX: Int, oldY: Int) {
        super.onScrollChanged(newX, newY, oldX, oldY)
        onScrollChangedListener?.onScrollChanged()
    }
}
