/*
 * Shows the transparent layout and sends every touch event and configuration change to the shared
 * ClickTracker.
 */
package com.brilatia.pop

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.zendedex.community.R
import tracking.ClickTracker

class TransparentActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transparent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is reported twice: before dispatch with false and true, then after dispatch
        // with the real handled result and false, so the tracker sees the event on both sides of
        // normal handling.
        ClickTracker.Holder.tracker.trackTouchEvent(this, window, ev, false, true)
        val superResult = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.tracker.trackTouchEvent(this, window, ev, superResult, false)
        return superResult
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.tracker.onConfigurationChanged(this, newConfig)
    }
}
