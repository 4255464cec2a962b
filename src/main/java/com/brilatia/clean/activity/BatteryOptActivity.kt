/*
 * Runs a battery-optimization screen that starts on the working view (flipper child 0) and
 * switches to a finish page (child 1). initData either shows the finish page at once, when
 * BatteryOptManager reports a recent optimization, or posts finishRunnable on the shared handler.
 * showFinishPage builds the finish page from recommended ad cards, puts it in the container and
 * flips the view. The optFinished flag set there decides both the page id and whether
 * reportBackButton reports the back button. onDestroy removes both runnables from the handler.
 */
package com.brilatia.clean.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.brilatia.aegon.garbage.activity.BatteryOptPage
import com.brilatia.aegon.garbage.activity.GarbageCleanActivity
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pages.DelayedRunnable
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import app.filetools.CleanAdUtil
import kotlinx.coroutines.launch
import app.quavirix.AppEventHub
import app.quavirix.AppEventType
import statusbar.StatusBarUtils
import tracking.ClickTracker

class BatteryOptActivity : BaseActivity() {

    /**
     * Single handler for finishRunnable and pendingRunnable, so onDestroy can cancel both on the
     * same queue.
     */
    val handler = Handler()

    private var optFinished = false

    /**
     * Only read in onDestroy here; when set, its queued run is cancelled with the activity.
     */
    var pendingRunnable: DelayedRunnable? = null

    val container by lazy { findViewById<FrameLayout>(R.id.container) }

    val viewFlipper by lazy { findViewById<ViewFlipper>(R.id.flipper_view) }

    val finishRunnable = BatteryOptRunnable(this)

    val batteryOptPage by lazy { findViewById<BatteryOptPage>(R.id.battery_opt_page) }


    override fun initView() {
        initToolbar()
    }

    override fun initStatusBar() {
        applyStatusBarStyle()
        ThemeUtils.applyNavigationBarTheme(this)
        if (!ThemeUtils.isNightMode(this)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    fun applyStatusBarStyle() {
        StatusBarUtils.setTransparent(this, true)
    }

    /**
     * optFinished and the toolbar title are set before the early return, so a repeated call still
     * updates them but never builds a second finish page.
     */
    fun showFinishPage(scene: CleanMode) {
        optFinished = true
        z0_2.b("BatteryOptActivityLog", "displayOptFinishPage ")
        findViewById<View>(R.id.app_bar_layout).visibility = View.VISIBLE
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = getString(R.string.battery_saver)

        if (viewFlipper.displayedChild == 1) return
        val cards = CleanAdUtil.loadRecommendAds()
        val finishPage = GarbageCleanActivity.GarbageFinishPage.GarbageFinishPageFactory.create(this, cards)
        finishPage.showFinishPage(0L, cards, scene)
        container.removeAllViews()
        container.addView(finishPage as View)
        reportBackButton()
        // The flip is queued with post rather than done directly, so the new child is shown on a
        // later pass of the main loop.
        viewFlipper.post { viewFlipper.displayedChild = 1 }
        AppEventHub.dispatch(AppEventType.BATTERY_OPT)
    }

    override fun onBackPressed() {
        // Back is ignored while the optimization is still running
        if (viewFlipper.displayedChild == 0) {
            z0_2.b("BatteryOptActivityLog", "清理中返回, 忽略")
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.trackOnConfigurationChanged(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(finishRunnable)
        val runnable = pendingRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }

    /**
     * The scene is always reported. The back-button reports need a finished run and a finish page
     * in the container, which becomes the view passed as the install target. The nav button is
     * read from the toolbar's mNavButtonView field by path.
     */
    fun reportBackButton() {
        DTReportUtils.reportScene(batteryOptPage, 6180L)
        if (optFinished && container.childCount > 0) {
            val backButton = FieldPathReader.getFieldByPath(toolBar, "mNavButtonView") as View
            DatongTracker.reportCollectButton(backButton, "back", false)
            DatongTracker.reportOpenInstallButton(backButton, container.getChildAt(0))
            DatongTracker.reportRecommendCard(backButton)
        }
    }

    private val toolBar by lazy { findViewById<Toolbar>(R.id.tool_bar) }


    /**
     * One branch shows the finish page synchronously and the other posts finishRunnable, which
     * runs after this method returns.
     */
    override fun initData() {
        if (BatteryOptManager.isRecentlyOptimized()) {
            showFinishPage(CleanMode.BATTERY_OPT_IMMEDIATE)
        } else {
            lifecycleScope.launch {
                handler.post(finishRunnable)
            }
        }
        // Runs only on the posted path, where optFinished is still false here, so only
        // the scene is reported.
        if (!optFinished) reportBackButton()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun getLayoutId() = R.layout.activity_battery_opt

    override fun getPageName() = "page_garbage_cleaning_more5"

    // The finish page is reported under its own scene
    override fun getPageId() = if (optFinished) 6181L else 6180L

    /**
     * The tracker is called twice, before dispatch with result false and then after it with the
     * real result, so it sees both sides of each event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val tracker = ClickTracker.Holder.instance
        tracker.onDispatchTouchEvent(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        tracker.onDispatchTouchEvent(this, window, ev, result, false)
        return result
    }
}
