package com.community

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/** The view's rectangle in its window, as a person sees it placed (tests read bounds, not pixels). */
fun View.boundsInWindow(): Rect = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

/** A person's tap (down, then up) at the centre of the window rectangle [at], sent to this window's root. */
fun View.tapAt(at: Rect) {
    val t = SystemClock.uptimeMillis()
    for ((time, action) in listOf(t to MotionEvent.ACTION_DOWN, t + 50 to MotionEvent.ACTION_UP)) {
        dispatchTouchEvent(MotionEvent.obtain(t, time, action, at.exactCenterX(), at.exactCenterY(), 0))
    }
}
