package com.brilatia.aegon.oneopti

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ViewFlipper
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import statusbar.StatusBarUtils
import tracking.ClickTracker

class OneClickOptiActivity: BaseActivity() {
    var flipper: ViewFlipper? = null

    companion object {
        const val DEFAULT_SCORE = 0
    }

    override fun getLayoutId() = R.layout.activity_one_click_opti

    fun readInitScore() {
        intent?.getIntExtra("init_score_value", DEFAULT_SCORE)
    }

    override fun initViews() {
        readInitScore()
        prepareOptimize()
        flipper = findViewById(R.id.opti_page)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.instance
        tracker.trackTouch(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.trackTouch(this, window, ev, result, false)
        return result
    }

    fun prepareOptimize() {
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.applyStatusBar(this)
        }
    }

    fun showOptimizeResult() {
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
