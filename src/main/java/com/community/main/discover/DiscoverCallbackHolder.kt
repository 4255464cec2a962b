/*
 * Holds the current Discover state listener and, on first use of the object, registers refresh and
 * visibility callbacks with AppBackgroundMonitor.
 */
package com.community.main.discover

import card2.DiscoverStateListener
import com.brilatia.aegon.utils.AppBackgroundMonitor

object DiscoverCallbackHolder {
    var enabled = true
        get() {
            return field
        }
        set(value) {
            field = value
        }
    @JvmField
    var currentListener: DiscoverStateListener? = null

    init {
        AppBackgroundMonitor.addListener(DiscoverRefreshCallback())
        AppBackgroundMonitor.addBackgroundListener(DiscoverVisibilityCallback())
    }

    /**
     * Switching to a different non-null listener first stops the old one's playback; passing null
     * just clears it without stopping anything.
     */
    fun setCurrentListener(listener: DiscoverStateListener?) {
        if (listener != null) {
            if (currentListener != null && listener != currentListener) {
                currentListener?.stopPlayback(true)
            }
        }
        currentListener = listener
    }
}
