package com.brilatia.aegon.utils.msic

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Offset listener of a collapsing app bar that reports state changes: EXPANDED at offset 0,
 * COLLAPSED once the whole scroll range is used, IDLE in between. Each state is reported once when
 * it is entered; onOffsetProgress hears every offset.
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    enum class AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    var currentState: AppBarState = AppBarState.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val state = when {
            verticalOffset == 0 -> AppBarState.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
            else -> AppBarState.IDLE
        }
        if (state != currentState) {
            currentState = state
            onStateChanged(state)
        }
        // Every offset also reports how far the bar is collapsed (0 expanded .. 1 collapsed).
        val range = appBarLayout.totalScrollRange
        onOffsetProgress(
            state,
            if (range > 0) abs(verticalOffset).toFloat() / range
            else if (verticalOffset == 0) 0f else 1f
        )
    }

    open fun onOffsetProgress(state: AppBarState, progress: Float) {}

    abstract fun onStateChanged(state: AppBarState)
}
