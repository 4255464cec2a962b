/*
 * Hosts the one-click optimize screen, a ViewFlipper whose first page shows the scan in progress
 * and whose second page shows the result. initViews passes the starting score from the intent to
 * the process page. It also starts a scan on the shared OneClickOptimize instance unless one is
 * already running. showOptimizeResult switches to the result page. Touches and configuration
 * changes are reported to ClickTracker.
 */
package com.brilatia.aegon.oneopti

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ViewFlipper
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.oneopti.optimize.OneClickOptimize
import com.brilatia.aegon.oneopti.optimize.scanCoroutine
import com.brilatia.aegon.oneopti.pages.OptiProcessPage
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import statusbar.StatusBarUtils
import tracking.ClickTracker

class OneClickOptiActivity: BaseActivity() {
    var flipper: ViewFlipper? = null

    companion object {
        const val DEFAULT_SCORE = 0
    }

    override fun getLayoutId() = R.layout.activity_one_click_opti

    /**
     * Falls back to DEFAULT_SCORE when the intent or the extra is missing.
     */
    fun readInitScore() = intent?.getIntExtra("init_score_value", DEFAULT_SCORE) ?: DEFAULT_SCORE

    override fun initViews() {
        val initScore = readInitScore()
        prepareOptimize()
        flipper = findViewById(R.id.opti_page)
        findViewById<OptiProcessPage>(R.id.opti_process_page)?.setInitScore(initScore)
        // The pages listen to the optimizer; the screen starts its scan unless one is running.
        val optimize = OneClickOptimize.lazyInstance.value
        // scanning is set before the launch and cleared at the end of scanCoroutine, so repeated
        // initViews calls do not start overlapping scans. The coroutine runs in a new MainScope
        // that is not tied to this activity.
        if (!optimize.scanning) {
            optimize.scanning = true
            MainScope().launch { optimize.scanCoroutine() }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.instance
        // The tracker is called once before dispatch and once after it, the second time with the
        // handled result.
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    fun prepareOptimize() {
        ThemeUtils.applyNavigationBarTheme(this)
        // The status bar styling is applied only outside night mode.
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.applyStatusBar(this)
        }
    }

    fun showOptimizeResult() {
        flipper?.displayedChild = 1
        StatusBarUtils.setLightStatusBar(this, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.trackOnConfigurationChanged(this, newConfig)
    }

    /** The page's DaTong params (where it was opened from), as text, for the report of its pages. */
    fun getPageDtSourceMap(): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        searchParams.toMap().forEach { (key, value) -> map[key] = value.toString() }
        return map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flipper?.displayedChild = 0
    }

}
