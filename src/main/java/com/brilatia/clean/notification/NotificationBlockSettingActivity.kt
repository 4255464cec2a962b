/*
 * Shows the notification-block settings screen, with a RecyclerView backed by AppItemGroupAdapter,
 * a loading view and a close button. initViews moves the AppBar's top padding onto the Toolbar,
 * lines the loading view up below the toolbar and shows it. It then starts
 * NotificationBlockRefreshCoroutine.refresh on the IO dispatcher with this activity. recyclerView,
 * loadingView and adapter are public, while the other views stay private. Every touch is reported
 * to ClickTracker before and after normal dispatch, and the screen and its buttons are registered
 * with the exposure trackers.
 */
package com.brilatia.clean.notification

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.FieldPathReader
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.v2.app.detail.AppDetailLoadingView
import com.zendedex.community.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings.SettingsManager
import statusbar.StatusBarUtils
import tracking.ClickTracker

class NotificationBlockSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_notification_block_setting
    }

    /**
     * The same id, 6209, is reported as the scene for exposureView in initViews.
     */
    override fun getPageId(): Long = 6209L

    /**
     * Each lazy lookup runs findViewById on first access and then caches it, so it must not be
     * read before the layout is inflated.
     */
    private val appBarLayout by lazy { findViewById<AppBarLayout>(R.id.appBarLayout) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    val loadingView by lazy { findViewById<AppDetailLoadingView>(R.id.loadingView) }
    private val closeButton by lazy { findViewById<View>(R.id.closeButton) }
    private val exposureView by lazy { findViewById<View>(R.id.exposureView) }

    val adapter = AppItemGroupAdapter()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The first call passes handled=false before dispatch, and the second passes the real
        // result after it.
        ClickTracker.instance.onDispatchTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        ClickTracker.instance.onDispatchTouchEvent(this, window, ev, handled, false)
        return handled
    }

    /**
     * 初始化 UI 控件和状态。
     * 配置 Toolbar 内边距、加载视图的边距（LayoutParam）、RecyclerView 的 Adapter 与 LayoutManager，
     * 显示 loading 状态，并启动后台协程。
     */
    override fun initViews() {
        initToolbar()
        // 把 AppBar 的顶部内边距移到 Toolbar 上
        val appBarPaddingTop = appBarLayout.paddingTop
        // The total top offset stays the same but now sits inside the Toolbar; for example, 24 on
        // the AppBar becomes 24 on the Toolbar.
        appBarLayout.setPadding(0, 0, 0, 0)
        toolbar.setPadding(0, appBarPaddingTop, 0, 0)
        // The private title view is read by reflection, and the safe cast gives null, which skips
        // the resize, if it is missing or not a TextView.
        val titleTextView = FieldPathReader.getFieldByPath(toolbar, "mTitleTextView") as? TextView
        if (titleTextView != null) {
            // Only a Russian app locale shrinks the title to 13sp; a null locale keeps the default
            // size.
            if (SettingsManager.appLocale?.language == "ru") {
                titleTextView.textSize = 13F
            }
        }

        // 这里需要对齐 appBar 的位置
        loadingView.layoutParams.let {
            (it as ViewGroup.MarginLayoutParams).topMargin =
                AttrUtils.getActionBarSize(this) + appBarPaddingTop
            // Setting layoutParams again requests a new layout, so the changed margin takes
            // effect.
            loadingView.layoutParams = it
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Removing the animator stops item change animations when the list updates.
        recyclerView.itemAnimator = null
        loadingView.showLoading(true)
        recyclerView.isNestedScrollingEnabled = true
        closeButton.setOnClickListener {
            finish()
        }
        // Because it runs in lifecycleScope, the refresh is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            NotificationBlockRefreshCoroutine.refresh(this@NotificationBlockSettingActivity)
        }
        DTReportUtils.reportScene(exposureView, 6209L)
        // The Toolbar's navigation button is read by reflection and registered as "back".
        DatongTracker.collectButton(
            FieldPathReader.getFieldByPath(toolbar, "mNavButtonView") as View,
            "back",
            false
        )
        DatongTracker.collectButton(closeButton, "close_button", false)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.instance.trackOnConfigurationChanged(this, newConfig)
    }

    override fun initStatusBar() {
        applyNavigationBar()
        ThemeUtils.applyNavigationBarTheme(this)
        // Dark status bar icons are set only in day mode.
        if (!ThemeUtils.isNightMode(this)) {
            StatusBarUtils.setLightStatusBar(this)
        }
    }

    fun applyNavigationBar() {
        StatusBarUtils.setStatusBarTransparent(this, true)
    }
}
