package com.brilatia.aegon.utils.msic

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Offset listener of a collapsing app bar that reports state changes only: EXPANDED at offset 0,
 * COLLAPSED once the whole scroll range is used, IDLE in between. Each state is reported once when
 * it is entered.
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    enum class AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    var currentState: AppBarState = AppBarState.IDLE
        private set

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
    }

    abstract fun onStateChanged(state: AppBarState)
}
