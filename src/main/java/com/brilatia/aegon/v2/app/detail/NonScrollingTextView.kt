package com.brilatia.aegon.v2.app.detail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The what's-new text: cut at maxLines ("more" opens the rest), it never scrolls its content, so
 * a fling or a text selection does not move the visible lines.
 */
class NonScrollingTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    override fun scrollTo(x: Int, y: Int) {
    }
}
