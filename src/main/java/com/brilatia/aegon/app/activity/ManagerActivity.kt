/*
 * Hosts the app management screen: four tabs (updates, downloads, app management, APK management)
 * shown as fragments in a ViewPager, with a MagicIndicator tab strip above it. initView declares
 * the pages in a FrameConfig and looks up the views. initData then adds per-page arguments, wires
 * the pager adapter and tab navigator, and opens the tab named by the intent's manager_page_key
 * extra. Tab positions map to scene ids through trackPageScene, and getSceneId reports the current
 * one. updateIndicatorState draws badge counts on the tabs.
 */
package com.brilatia.aegon.app.activity

import android.content.res.Configuration
import android.text.TextUtils
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.launcher.FrameConfig
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R

import tracking.ClickTracker
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import params.SearchParams
import app.analytics.AnalyticsLogger
import handler.MainHandler

import net.lucode.hackware.magicindicator.MagicIndicator

class ManagerActivity : BaseActivity() {

    /**
     * Holds the manager_page_key extra read in initData, or "" when the extra is absent.
     */
    var pageType = ""
    lateinit var viewPager: ViewPager
    lateinit var magicIndicator: MagicIndicator
    lateinit var appUpdateLayout: FrameLayout
    @JvmField var logEvents: ArrayList<String> = arrayListOf()

    /**
     * Also resets logEvents to one key per tab, in the same order as the pages added in
     * initView.
     */
    override fun getLayoutId(): Int {
        logEvents = arrayListOf(LogEventKeys.UPDATES)
        logEvents.add(LogEventKeys.DOWNLOADS)
        logEvents.add(LogEventKeys.APP_MANAGEMENT)
        logEvents.add(LogEventKeys.APK_MANAGEMENT)
        return R.layout.activity_manager
    }

    override fun getPageName(): String {
        return "page_app_arrange"
    }

    override fun initData() {
        // Needs frameConfig and the lateinit views set by initView. Every page gets its
        // index as an argument. Only a launch aimed at "DownloadManagement" adds source_key to the
        // pages, with 4 when the intent has no such extra.
        for (i in frameConfig!!.pages.indices) {
            val pageConfig = frameConfig!!.pages[i]
            pageConfig.arguments.put("index", i.toString())
            // The same extra is read on every pass, so either every page gets source_key or none
            // does.
            val pageType = intent.getStringExtra(getString(R.string.manager_page_key)) ?: ""
            if ("DownloadManagement".contentEquals(pageType)) {
                val sourceKey = intent.getIntExtra("source_key", 4)
                pageConfig.arguments.put("source_key", "$sourceKey")
            }
        }
        AnalyticsLogger.logScreen(
                context,
                context.getString(R.string.prv_screen_frag_app_update),
                ""
        )

        // Ten is more than the four pages, so every page fragment stays alive once created instead
        // of being torn down when the user swipes away.
        viewPager.offscreenPageLimit = 10
        val adapter = PageFragmentAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isReselectWhenLayout = false
        val navigatorAdapter = ManagerTabAdapter(this)
        commonNavigator.adapter = navigatorAdapter
        magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the tab strip, so both show the same
        // tab.
        ViewPagerHelper.bind(magicIndicator, viewPager)
        magicIndicator.setBackgroundColor(
                ThemeUtils2
                        .getTabLayoutBackgroundColor(context)
        )
        pageType = intent.getStringExtra(getString(R.string.manager_page_key)) ?: ""
        // Example: the extra "AppManagement" matches page 2. A missing or unknown type matches
        // nothing and leaves the Updates tab at 0.
        var currentPageIndex = 0
        for (i in 0 until frameConfig!!.pages.size) {
            val pageConfig = frameConfig!!.pages[i]
            if (TextUtils.equals(pageConfig.type, pageType)) {
                currentPageIndex = i
                break
            }
        }
        viewPager.currentItem = currentPageIndex
        // Setting currentItem happens before the page change listener is added, so the starting
        // tab's scene is reported here instead.
        trackPageScene(currentPageIndex)
        viewPager.addOnPageChangeListener(
                ManagerPageChangeListener(this)
        )
    }

    override fun initListener() {
    }

    /**
     * Starts at this value and is replaced once trackPageScene maps a tab position. getSceneId
     * returns whatever it holds at the time.
     */
    @JvmField
    var tabSceneId: Long = 0x1770L
    override fun getSceneId(): Long {
        return tabSceneId
    }

    override fun initView() {
        // The order of the addPage calls sets each tab's index: 0 Updates, 1 Downloads, 2 App
        // management, 3 APK. logEvents and trackPageScene rely on that same order.
        val frameConfigBuilder = FrameConfig.FrameConfigBuilder(context)
        frameConfigBuilder.setTitleFromRes(R.string.main_app_management)

        frameConfigBuilder.addPageFromTitleRes(
                R.string.updates,
                "AppUpdates"
        )
        frameConfigBuilder.addPageFromTitleRes(
                R.string.downloads,
                "DownloadManagement"
        )
        frameConfigBuilder.addPageFromTitleRes(
                R.string.app_management,
                "AppManagement"
        )
        frameConfigBuilder.addPageFromTitleRes(
                R.string.apk_xapk_management,
                "APKManagement"
        )
        frameConfigBuilder.commitPage()
        frameConfig = frameConfigBuilder.frameConfig
        val toolbar =
                findViewById<Toolbar>(R.id.user_focus_toolbar)
        val activity = this.activity
        // An empty title leaves the toolbar's existing title as it is.
        val title = if (frameConfig == null) "" else frameConfig!!.title
        if (null != toolbar) {
            activity.setSupportActionBar(toolbar)
            val actionBar = activity.supportActionBar
            if (null != actionBar) {
                actionBar.setDisplayShowHomeEnabled(true)
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setHomeButtonEnabled(true)
            }
            if (!TextUtils.isEmpty(title)) {
                toolbar.title = title
            }
        }
        if (null != toolbar) {
            ThemeUtils2
                    .applyToolbarTheme(toolbar, this)
        }
        // These lateinit views must be assigned before initData uses them. Otherwise accessing
        // them throws.
        viewPager = findViewById(
                R.id.main_vp_container
        )
        magicIndicator = findViewById(
                R.id.magic_indicator
        )
        appUpdateLayout = findViewById(
                R.id.app_update_layout
        )
    }

    /**
     * Stays null until initView builds it. While it is null, the pager adapter reports zero pages.
     */
    @JvmField var frameConfig: FrameConfig? = null

    inner class PageFragmentAdapter(fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return if (frameConfig == null) 0 else frameConfig!!.pages.size
        }

        override fun getItem(position: Int): Fragment {
            // The result is forced non-null, so a page type that yields no fragment throws at this
            // point.
            return AppNavigator.createPageFragment(
                    frameConfig!!.pages[position]
            )!!
        }
    }

    /**
     * The tracker is notified before dispatch and again afterwards with the dispatch result, which
     * is then returned unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ClickTracker.Holder.instance.onDispatchTouchEvent(this, window, ev, false, true)
        val ret = super.dispatchTouchEvent(ev)
        ClickTracker.Holder.instance.onDispatchTouchEvent(this, window, ev, ret, false)
        return ret
    }

    fun updateIndicatorState(position: Int, appUpdateSize: Int) {
        if (position == 0 && 0 != appUpdateSize) {
            if ("DownloadManagement".equals(pageType)) {
            }
        }
        // A badge is drawn for whatever position is passed in, with the count widened to Long.
        ViewUtils.showBadgeCount(context, position, appUpdateSize.toLong(), magicIndicator)
    }

    /**
     * When the activity was opened from a push ("is_from_push" equal to "true"), Back opens the
     * community main screen and finishes this activity 2000 ms later. In every other case it
     * behaves as a normal Back.
     */
    override fun onBackPressed() {
        if (null != intent) {
            val isFromPush = intent.getStringExtra("is_from_push")
            if ("true" == isFromPush) {
                AppNavigator.openCommunityMain(this)
                MainHandler.getHandler().postDelayed({ this@ManagerActivity.finish() }, 2000)
                // Returning here skips super.onBackPressed, so the activity is not finished twice.
                return
            }
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.Holder.instance.onConfigurationChanged(
                this,
                newConfig
        )
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtils.logActivityEvent(
                this,
                "management",
                "ManagementActivity"
        )
    }

    fun trackPageScene(position: Int) {
        // Example: position 2 maps to 6080. Any position outside 0 to 3 keeps the previous id.
        tabSceneId = when (position) {
            0 -> 6078L
            1 -> 6079L
            2 -> 6080L
            3 -> 6081L
            else -> tabSceneId
        }

        val searchParams = SearchParams()
        searchParams.scene = tabSceneId
        // The chosen scene id is passed to the report parameters through a fresh SearchParams.
        updateReportParams(searchParams)
    }
}
