/*
 * Hosts one fragment page under a back-arrow toolbar in a single-page activity. initParams reads
 * the page config from the intent. initViews then titles the toolbar and adds the page to the
 * frame, but only when a config was found. The page instance is created lazily once and shared by
 * the page-name, timeout and toolbar code. Touches and configuration changes are also passed to
 * the click tracker.
 */
package com.brilatia.aegon.app.activity

import android.content.res.Configuration
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.brilatia.aegon.bean.FragmentSingleConfigBean
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.main.base.EmptyFragment
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import app.card.LazyViewLoader
import app.message.UserPreRegisterFragment
import app.log2.SessionUtils
import tracking.ClickTracker

/**
 * 当可以确定我们要用哪一个 [BaseFragment] 时，用此 Activity 承载它。
 */
class CommonSingleActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private lateinit var toolbar: Toolbar
    private lateinit var frameLayout: FrameLayout

    /**
     * Null when the intent has no such extra, or before initParams runs.
     */
    var singleConfig: FragmentSingleConfigBean? = null

    /** The page shown when the configured class can't be made (LazyViewLoader kind 2). */
    val lazyBean: Lazy<EmptyFragment> = lazy { EmptyFragment() }

    /**
     * Built once by reflection from the class name in singleConfig and cached, so the page name,
     * timeout and added fragment share one instance. Without a config, or when the class cannot be
     * created, it is the empty page (lazyBean).
     */
    private val pageProvider by lazy {
        // The lazy delegate keeps the first result, so every later read returns that same
        // instance. The cast throws if the result is not a BaseFragment; the page-name and timeout
        // getters catch that case.
        LazyViewLoader(this, 2).invoke() as BaseFragment
    }

    override fun getLayoutId(): Int = R.layout.activity_common_single

    override fun getPageName(): String {
        var pageName = "page_default"
        try {
            // For example, a UserPreRegisterFragment page yields page_pre_register_record. Any
            // other page, or an exception while building the page, keeps page_default.
            when (pageProvider) {
                is UserPreRegisterFragment -> pageName = "page_pre_register_record"
            }
        } catch (e: Exception) {
        }
        return pageName
    }

    override fun initParams() {
        singleConfig = intent?.getParcelableExtra("key_single_fragment_param")
    }

    fun getTimeoutMillis(): Long {
        var timeout = 6000L
        try {
            // A UserPreRegisterFragment page gives 6121 ms. Any other page, or an exception here,
            // keeps 6000 ms.
            when (pageProvider) {
                is UserPreRegisterFragment -> timeout = 6121
            }
        } catch (e: Exception) {
        }
        return timeout
    }

    override fun initViews() {
        toolbar = findViewById(R.id.tool_bar)
        frameLayout = findViewById(R.id.frame_layout)

        toolbar.apply {
            navigationIcon = ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, this@CommonSingleActivity.context)
            setNavigationOnClickListener { finish() }
            ThemeUtils2.applyToolbarTheme(this, this@CommonSingleActivity)
        }
        // Without a config the toolbar gets no title and the frame stays empty.
        singleConfig?.let {
            toolbar.title = it.title
            SessionUtils.addFragment(supportFragmentManager, frameLayout, pageProvider)
        }
        // This runs even without a config, so the page is always built during initViews.
        pageProvider.initToolbar(context, toolbar)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 分发前后各上报一次触摸事件
        val tracker = ClickTracker.ClickTrackerHolder.TrackerInstance
        tracker.trackTouchEvent(this, window, ev, false, true)
        val handled = super.dispatchTouchEvent(ev)
        // This second report carries the real handled result from super.
        tracker.trackTouchEvent(this, window, ev, handled, false)
        return handled
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tracker is notified only after the base class has applied the new configuration.
        ClickTracker.ClickTrackerHolder.TrackerInstance.onConfigurationChanged(this, newConfig)
    }
}
