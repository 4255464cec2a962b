/*
 * Shows the activity_test_install layout and reports each configuration change and touch event of
 * this activity to the ClickTracker instance held in Holder.
 */
package com.brilatia.components.xinstaller.ui

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent

import com.zendedex.community.R

import tracking.ClickTracker

class TestInstallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_install)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(this, newConfig)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Each touch is reported twice: before dispatch with result false and the last flag true,
        // then after dispatch with the real handled result and the flag false.
        ClickTracker.Holder.instance.dispatchTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.instance.dispatchTouch(this, window, ev, result, false)
        return result
    }
}
