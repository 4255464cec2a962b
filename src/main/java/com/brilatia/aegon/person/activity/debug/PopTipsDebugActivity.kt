/*
 * A debug screen whose restart button shows the continue-download popup with a text view from its
 * layout as anchor; touch events and configuration changes are passed to ClickTracker around the
 * default handling.
 */
package com.brilatia.aegon.person.activity.debug

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.brilatia.aegon.popups.download.restart.ContinueDownloadPopManage
import com.zendedex.community.R
import app.clean.onClick
import tracking.ClickTracker

class PopTipsDebugActivity : Activity() {
    /**
     * Lazy lookups cache their first result, so they must only be read after setContentView.
     */
    private val headerView by lazy { findViewById<View>(R.id.headerView) }
    private val anchorView by lazy { findViewById<View>(R.id.textViewAnchor) }
    private val restartButton by lazy { findViewById<Button>(R.id.restart_tips) }
    private val tipsButton by lazy { findViewById<Button>(R.id.tips_button) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pop_tips_debug)
        restartButton.onClick {
            // The activity itself is passed as the popup's context, together with anchorView.
            ContinueDownloadPopManage.show(this@PopTipsDebugActivity, anchorView)
        }
        tipsButton.onClick {
        }
    }

    /**
     * Tracks each touch before dispatch with handled false and again after it with the real
     * result.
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
