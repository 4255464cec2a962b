/*
 * Shows a web page, described by a CommonWebConfigBean taken from the launching intent, in a
 * SwitchableWebView with a toolbar, a progress bar and pull-to-refresh. When the bean carries a
 * CMS item list, a bottom bar for votes and comments is also shown. onCreate reads the bean before
 * super.onCreate, and initViews then dereferences it with !!, sets up cookies and clients, and
 * starts loading. A per-instance sessionId is attached to every performance report and to the JS
 * bridge context, so those events share one key. onDestroy releases the bridge and receiver, then
 * stops, detaches and destroys the WebView.
 */
package com.brilatia.aegon.cms.activity

import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import app.analytics.AnalyticsLogger
import app.card.grid.ClickHandler
import app.comment.PresenterBase
import app.comment.ui.CommentUtils
import monitor.WebViewMonitor
import app.report.event.WebViewPerformanceReport
import tracking.ClickTracker
import app.web.JsBridgeContext
import com.brilatia.aegon.bean.CommonWebConfigBean
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.EmptyMarker
import com.brilatia.aegon.utils.CookieSyncUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.web.jsbridge.ApJsApi
import com.brilatia.aegon.web.jsbridge.PageApi
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.webview.ApWebChromeClient
import webview.SwitchableWebView
import com.zendedex.community.R
import com.sackcentury.shinebuttonlib.ShineButton

class CommonWebViewActivity : DurationActivity(), EmptyMarker, PageApi.MenuProvider {

    companion object {
        @JvmStatic
        fun getConfigUrl(webConfigBean: CommonWebConfigBean?): String? {
            // Returns "" for a null bean but passes a null webUrl through unchanged, so callers
            // can still receive null.
            return if (webConfigBean == null) "" else webConfigBean.webUrl
        }
    }

    lateinit var webView: SwitchableWebView
    lateinit var bottomBar: View

    lateinit var commentNumLayout: LinearLayout
    lateinit var commentNumText: TextView
    lateinit var praiseParentLayout: LinearLayout
    lateinit var praiseButton: ShineButton
    lateinit var praiseText: TextView
    lateinit var optionLayout: LinearLayout
    lateinit var swipeRefreshLayout: CustomSwipeRefreshLayout
    lateinit var loadingProgressBar: ProgressBar

    /**
     * Filled in onCreate from the "key_web_view_data" extra; if that extra is missing, the !! uses
     * in initViews throw.
     */
    @JvmField var webConfigBean: CommonWebConfigBean? = null
    var bottomBarAnimator: ObjectAnimator? = null
    var praiseAnimator: ObjectAnimator? = null

    /**
     * True only when the bean has a non-null cmsItemList; initViews uses it to show or hide the
     * bottom bar.
     */
    var hasCommentInfo = false
    var rootViewHelper: PresenterBase? = null

    var pageState: WebViewMenuItems? = null

    lateinit var commentEditText: AppCompatEditText

    var cmsStatusReceiver: CmsCommentStatusEvent.Receiver? = null
    lateinit var toolbar: Toolbar
    @JvmField
    var pageLoaded = false
    var jsApi: ApJsApi? = null
    override fun getLayoutId() = R.layout.activity_common_webview
    @JvmField
    val sessionId = com.google.android.gms.measurement.internal.m0_2.i()
    override fun initViews() {
        WebViewPerformanceReport.reportPageClose(
            JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY,
            sessionId,
            getConfigUrl(webConfigBean)
        )
        toolbar = findViewById(R.id.toolbar)
        WebViewPerformanceReport.reportRenderTime(
            JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY,
            sessionId,
            getConfigUrl(webConfigBean)
        )
        webView = findViewById(R.id.x5_web_view)
        bottomBar = findViewById(R.id.bottom_bar_scv)
        commentNumLayout = findViewById(R.id.comment_num_ll)
        findViewById<LinearLayout>(R.id.comment_ll)
        commentEditText = findViewById(R.id.article_add_comment_et)
        commentNumText = findViewById(R.id.comment_num_tv)
        praiseParentLayout = findViewById(R.id.praise_parent_ll10)
        praiseButton = findViewById(R.id.praise_sb10)
        praiseText = findViewById(R.id.praise_tv10)
        optionLayout = findViewById(R.id.option_ll)
        swipeRefreshLayout = findViewById(R.id.custom_swipe_refresh_layout)
        loadingProgressBar = findViewById(R.id.web_loading_progressbar)

        hasCommentInfo = webConfigBean!!.cmsItemList != null

        toolbar.navigationIcon = ViewUtils.getVectorDrawable(R.drawable.ic_arrow_back_white_svg, this)
        toolbar.setNavigationOnClickListener(WebViewCloseListener(this))

        ThemeUtils2.applyToolbarTheme(toolbar, this)

        // The helper's presenter is this activity; it is disposed in onDestroy.
        rootViewHelper = PresenterBase().apply {
            presenter = this@CommonWebViewActivity
        }
        CookieSyncUtils.configureWebSettings(webView, false)
        WebViewPerformanceReport.reportNetworkError(
            JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY,
            sessionId,
            getConfigUrl(webConfigBean)
        )
        // Runs before loadUrl below, so whatever it sets up for this URL is already in place for
        // the first request.
        CookieSyncUtils.syncCookies(this, webConfigBean!!.webUrl)

        webView.setWebViewClient(CommonWebViewClient(this))
        jsApi = ApJsApi(JsBridgeContext(JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY, getConfigUrl(webConfigBean), sessionId))
        webView.setWebChromeClient(object : ApWebChromeClient(this@CommonWebViewActivity, jsApi!!) {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                WebViewMonitor.onProgressChanged(newProgress, view)
                super.onProgressChanged(view, newProgress)
                // Below 100 the bar shows the value and the refresh spinner stays on; for example,
                // 40 shows the bar at 40. At 100 both are cleared, which also ends a
                // pull-to-refresh.
                if (newProgress < 100) {
                    loadingProgressBar.visibility = View.VISIBLE
                    loadingProgressBar.progress = newProgress
                    swipeRefreshLayout.isRefreshing = true
                } else {
                    loadingProgressBar.visibility = View.GONE
                    swipeRefreshLayout.isRefreshing = false
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The toolbar title follows the loaded page's title, including after in-page
                // navigation.
                toolbar.title = title
            }
        })
        webView.setOnScrollChangedCallback(CommonWebViewCallback(this))

        swipeRefreshLayout.setOnRefreshListener(CommonWebRefreshListener(this))
        pageLoaded = true
        // Loading starts before the bottom bar is wired, so the early returns below never block
        // the page load.
        webView.loadUrl(webConfigBean!!.webUrl)
        WebViewPerformanceReport.reportLoadStart(
            JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY,
            sessionId,
            getConfigUrl(webConfigBean)
        )

        optionLayout.setOnClickListener(ClickHandler(this, 1))
        // If cmsItemList, commentInfo or commentSourceType is null, the returns leave initViews
        // with the bar visible but without vote or comment listeners.
        if (hasCommentInfo) {
            bottomBar.visibility = View.VISIBLE
            val cmsItemList = webConfigBean!!.cmsItemList ?: return
            val cmsItemInfo = cmsItemList.commentInfo ?: return
            val cmsSourceType = webConfigBean!!.commentSourceType ?: return
            CommentUtils.applyVoteState(
                this,
                praiseButton,
                praiseText,
                praiseParentLayout,
                cmsItemInfo,
                webConfigBean!!.cmsType,
                false,
                ViewUtils.CommentVoteClickListener(
                    praiseButton,
                    praiseText,
                    cmsItemInfo,
                    CommentPraiseCallback(this, cmsItemInfo)
                )
            )
            // Shows the comment total as a formatted string rather than the raw number.
            commentNumText.text = com.google.firebase.b_2.g(cmsItemInfo.total.toString(), true)
            commentNumLayout.setOnClickListener(WebCommentTaskClickListener(this, cmsSourceType, cmsItemInfo, 0))
            commentEditText.setOnClickListener(
                CommentActionClickListener3(0, cmsItemInfo, this, cmsSourceType)
            )
        } else {
            bottomBar.visibility = View.GONE
        }
    }

    override fun logPageView() {
        // Pages without a bean or a logId are not logged as screens.
        if (webConfigBean == null || webConfigBean!!.logId == null) {
            return
        }
        AnalyticsLogger.logScreen(this, getString(R.string.prv_screen_act_web_article), webConfigBean!!.logId)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // The tracker is called twice: once before dispatch with result false and a final true
        // flag, and once after with the real result and false. This brackets each touch event.
        val clickTracker = ClickTracker.ClickTrackerHolder.instance
        clickTracker.trackTouchEvent(this, window, ev, false, true)
        val result = super.dispatchTouchEvent(ev)
        clickTracker.trackTouchEvent(this, window, ev, result, false)
        return result
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClickTracker.ClickTrackerHolder.instance.trackConfigurationChange(this, newConfig)
    }

    /**
     * Supplies the toolbar menu to the JS page API as this page's menu.
     */
    override fun getMenu(): Menu {
        return toolbar.menu
    }

    override fun buildEventInfo(): HashMap<String, String>? {
        // Returns null unless all three comment fields are present.
        val cmsItemList = webConfigBean!!.cmsItemList ?: return null
        val commentInfo = cmsItemList.commentInfo ?: return null
        val sourceType = webConfigBean!!.commentSourceType ?: return null
        val eventId = AppPreferences(this).getEventId()
        // For example, comment id 42 with source type ARTICLE gives id="42", name=<stored event
        // id>, type="ARTICLE".
        return HashMap<String, String>()
            .apply {
                put("id", "${commentInfo.id}")
                put("name", eventId)
                put("type", "${sourceType.name}")
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bean is read before super.onCreate, so it is set before any view setup that depends
        // on it.
        webConfigBean = intent.getParcelableExtra("key_web_view_data")
        WebViewPerformanceReport.reportScriptError(
            JsBridgeContext.PageType.COMMON_WEB_VIEW_ACTIVITY,
            sessionId,
            getConfigUrl(webConfigBean)
        )
        super.onCreate(savedInstanceState)
    }


    override fun onDestroy() {
        // Bridge and receiver are released before the WebView is stopped, detached and destroyed;
        // super.onDestroy runs last.
        jsApi?.onDestroy()
        cmsStatusReceiver?.unregister()
        webView.also {
            // core type 1 is the X5 core, anything else is the system WebView
            if (it.coreType == 1) {
                it.x5WebView?.stopLoading()
            } else {
                it.webView?.stopLoading()
            }
        }
        // Child views are cleared and the WebView's parent is emptied before destroyWebView.
        // Emptying the parent removes every child of that parent, not just the WebView.
        webView.removeAllViews()
        if (webView.parent is ViewGroup) {
            (webView.parent as ViewGroup).removeAllViews()
        }
        webView.destroyWebView()
        // Disposed after the WebView is destroyed and before super.onDestroy.
        rootViewHelper?.dispose()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back steps through the page's own history first; the activity handles it only when no
        // earlier page exists.
        return if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    public override fun onResume() {
        super.onResume()
        // The WebView is resumed after the activity's own onResume and paused after its onPause,
        // keeping it in step with the activity lifecycle.
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }
}
