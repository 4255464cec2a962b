/*
 * Handles a tab or indicator click in one of two ways. Type 0 moves AppManagerActivity's pager to
 * position, and any other type forwards the view and position to
 * AppDetailTopVideoBanner.onIndicatorClick. Both calls are wrapped in the tracker's before and
 * after hooks.
 */
package com.brilatia.aegon.main.activity

import android.view.KeyEvent
import android.view.View
import com.brilatia.aegon.v2.app.detail.AppDetailTopVideoBanner
import tracking.ClickTracker

class TabClickListener(
    @JvmField val callback: KeyEvent.Callback,
    @JvmField val position: Int,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val tracker = ClickTracker.Holder.instance
        when (type) {
            0 -> {
                tracker.beforeViewClick(view)
                (callback as AppManagerActivity).customViewPager.currentItem = position
                tracker.afterViewClick(view)
            }
            else -> {
                tracker.beforeViewClick(view)
                // view!! throws on a null view, after beforeViewClick has already run.
                AppDetailTopVideoBanner.onIndicatorClick(callback as AppDetailTopVideoBanner, view!!, position)
                tracker.afterViewClick(view)
            }
        }
    }
}
