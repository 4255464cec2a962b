/*
 * On each scroll of the user home screen, maps the scroll position against the tab bar's top to a
 * ratio in [0,1]. The ratio fades the insets background in and the message entry out. When the
 * scroll crosses 90% of the tab top, it animates the header in or out. `scrollOffset` keeps the
 * previous position so that the animations fire only on a crossing.
 */
package com.brilatia.aegon.person.activity

import android.view.animation.DecelerateInterpolator
import com.brilatia.aegon.widgets.CompatScrollView
import com.zendedex.community.R
import com.google.android.gms.internal.measurement.ThemeAndBroadcastUtils
import graphics.ColorUtils
import kotlin.math.roundToInt

class TitleScrollListener(private val activity: UserHomeActivity) : CompatScrollView.OnScrollChangedListener {
    override fun onScrollChanged() = with(activity) {
        val scrollY = scrollView.scrollY
        // tabView.top must be nonzero: with scrollY 0 the ratio is NaN, and roundToInt then
        // throws.
        var ratio = scrollY.toFloat() / tabView.top
        // Overscroll can make the ratio negative or above 1, so it is clamped. With a tab top of
        // 400 and scrollY 200, the ratio is 0.5, `alpha` is 128, and the message entry alpha is
        // 0.5.
        ratio = when {
            ratio < 0f -> 0f
            ratio > 1f -> 1f
            else -> ratio
        }
        val alpha = (255 * ratio).roundToInt()
        insetsView.setBackgroundColor(
            ColorUtils.blend(
                ThemeAndBroadcastUtils.c(R.attr.window_light_background, activity),
                alpha
            )
        )
        messageEntry.alpha = 1 - ratio
        // With a tab top of 400 the threshold is 360. Moving from 350 to 370 fades the header in,
        // and moving from 370 to 350 hides it.
        val thresholdPx = tabView.top * 0.9
        when {
            scrollOffset < thresholdPx && scrollY >= thresholdPx -> headerFadeView.animate()
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200L)
                .start()
            scrollOffset >= thresholdPx && scrollY < thresholdPx -> hideHeaderWithAnimation(200L)
        }
        // This must be updated last, because both branches above compare it with the previous
        // position.
        scrollOffset = scrollY
    }
}
