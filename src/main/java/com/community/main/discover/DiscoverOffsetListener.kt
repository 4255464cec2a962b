/*
 * Toggles the Discover toolbar and pull-to-refresh as the app bar collapses, and starts the
 * fragment's pending countdown. Below 70% of the scroll range the toolbar is hidden and refresh is
 * enabled; at or beyond that point the toolbar is shown, refresh is disabled and the timer is
 * started once.
 */
package com.community.main.discover

import com.google.android.gms.measurement.internal.z0_2
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.absoluteValue
import app.clean.ViewUtils

class DiscoverOffsetListener(val fragment: DiscoverFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        // Both values are zero only when the app bar has no scroll range and sits at rest, so
        // nothing changes.
        if (verticalOffset == totalScrollRange && verticalOffset == 0) {
            // 状态为不可见.
            z0_2.b("DiscoverLog|DiscoverFragmentLog", "状态为不可见.")
        } else {
            if (!fragment.hasHeader) {
                z0_2.b("DiscoverLog|DiscoverFragmentLog", "没有头部,不做变化.")
                return
            }
            val absVerticalOffset = verticalOffset.absoluteValue
            // 隐藏的阈值为70%
            val threshold = totalScrollRange / 10 * 7
            if (absVerticalOffset < threshold) {
                with(ViewUtils) { fragment.autoHideToolbar?.hideView() }
                fragment.toolbarHidden = true
                fragment.bodyRecyclerView.setSwipeRefreshLayoutEnable(true)
            } else {
                with(ViewUtils) { fragment.autoHideToolbar?.showView() }
                fragment.toolbarHidden = false
                fragment.bodyRecyclerView.setSwipeRefreshLayoutEnable(false)
                // The started flag keeps repeated offset events from restarting the timer or
                // calling onStart again.
                if (fragment.countDownTimer != null && fragment.started.not()) {
                    fragment.countDownTimer!!.start()
                    fragment.startListener?.onStart()
                    fragment.started = true
                }
            }
        }
    }
}
