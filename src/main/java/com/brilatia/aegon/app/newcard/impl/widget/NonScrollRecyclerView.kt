/*
 * A RecyclerView whose onTouchEvent always returns false, so touches never scroll it; only
 * code-driven scrolling moves it.
 */
package com.brilatia.aegon.app.newcard.impl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class NonScrollRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun onTouchEvent(e: MotionEvent) = false
}
