package com.community

import android.graphics.Rect
import android.view.View

/** The view's rectangle in its window, as a person sees it placed (tests read bounds, not pixels). */
fun View.boundsInWindow(): Rect = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
