/*
 * Holds a host view, a tick callback and a pending runnable with its delay; cancelPendingTick
 * removes that runnable from the view's queue and clears it.
 */
package com.community.common.views

import android.view.View
import com.brilatia.aegon.main.activity.MainTabMultiRunnable

class HostTickScheduler(
    @JvmField val hostView: View,
    @JvmField val onTickCallback: (Long) -> Unit
){

    @JvmField
    var pendingTick: MainTabMultiRunnable? = null

    @JvmField
    var tickDelay: Long = 0L

    fun cancelPendingTick() {
        pendingTick?.let(hostView::removeCallbacks)
        pendingTick = null
    }
}
