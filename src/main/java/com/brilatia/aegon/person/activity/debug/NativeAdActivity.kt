/*
 * A debug activity that only shows the native ad layout, while forwarding every touch event and
 * configuration change to ClickTracker.
 */
package com.brilatia.aegon.person.activity.debug

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import com.zendedex.community.R
import tracking.ClickTracker

class NativeAdActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_ad)
    }


    /**
     * The tracker sees each event before dispatch with handled set to false, then again after it
     * with the value the view hierarchy returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.ClickTrackerHolder.instance
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.trackConfigurationChanged(this, newConfig)
    }
}
