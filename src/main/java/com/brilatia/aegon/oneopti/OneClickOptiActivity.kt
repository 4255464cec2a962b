package com.brilatia.aegon.oneopti

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.widget.ViewFlipper
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import statusbar.StatusBarUtils

class OneClickOptiActivity: BaseActivity() {
    var flipper: ViewFlipper? = null

    companion object {
        const val DEFAULT_SCORE = 0
    }

    override fun getLayoutId() = R.layout.activity_one_click_opti

    override fun readInitScore() {
        intent?.getIntExtra("init_score_value", DEFAULT_SCORE)
    }

    override fun initViews() {
        initBaseViews()
        flipper = findViewById(R.id.opti_page)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = gv.b_2.a_2.a
        tracker.a(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.a(this, window, ev, result, false)
        return result
    }

    override fun prepareOptimize() {
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(context)) {
            StatusBarUtils.setStatusBar(this)
        }
    }

    override fun showOptimizeResult() {
        StatusBarUtils.setStatusBarMode(this, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        gv.b_2.a_2.a.d(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        flipper?.displayedChild = 0
    }

}
