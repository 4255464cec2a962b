/*
 * Shrinks and lifts the header spacer as the app bar collapses, and swaps the list background
 * between a drawable and a theme colour once the collapse passes the spacer's minimum height.
 */
package com.brilatia.clean.audio

import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(private val activity: AudioCleanActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val height = activity.spacerView.minimumHeight
        // Scale falls linearly with the collapse: with a 132 px height and an offset of -66, scale
        // is (132 - 66) / 132 = 0.5.
        val scale = if (height > Math.abs(verticalOffset)) {
            (height - Math.abs(verticalOffset)) / height.toFloat()
        } else {
            1f
        }
        activity.spacerView.scaleX = scale
        activity.spacerView.scaleY = scale
        activity.spacerView.translationY = Math.abs(verticalOffset).toFloat() / 2

        // Checking isToolbarTinted first means each background is applied once per crossing of the
        // threshold, not on every offset callback.
        if (-verticalOffset < height) {
            if (activity.isToolbarTinted) {
                activity.isToolbarTinted = false
                activity.listBackgroundView.setBackgroundResource(R.drawable.bg_audio_clean_list)
            }
        } else if (!activity.isToolbarTinted) {
            activity.isToolbarTinted = true
            activity.listBackgroundView.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, activity))
        }
    }
}
