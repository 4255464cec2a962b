/*
 * Hosts one configured web page in an AgentWeb view that sits inside a pull-to-refresh layout,
 * with a JavaScript bridge and a share/browser/copy menu. onCreate reads the page config, rewrites
 * the URL and records analytics fields. onViewCreated then builds the refresh layout, the chrome
 * client, the web settings and the agent, registers the "android" bridge, and loads the URL either
 * directly or after an asynchronous redirect step. From then on the page client turns the refresh
 * spinner on and off and reapplies theme and menu tint for each page. Visibility changes time
 * article pages, and bridge callbacks can finish the host activity.
 */
package com.brilatia.aegon.pages

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import com.brilatia.aegon.app.client.CommentItemClickListener
import com.brilatia.aegon.app.client.WebRefreshListener
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.cms.event.CmsCommentStatusEvent
import com.brilatia.aegon.helper.gson.JsonUtils
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.ApkDescriptionHandler
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.AttrUtils
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.CookieSyncUtils
import com.brilatia.aegon.utils.GaidUrlUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.WebViewRedirectHelper
import com.brilatia.aegon.web.jsbridge.ApJsApi
import com.brilatia.aegon.widgets.CustomSwipeRefreshLayout
import com.brilatia.aegon.widgets.webview.ApWebChromeClient
import webview.SwitchableWebView
import com.brilatia.proto.nano.CmsResponseProtos
import com.brilatia.proto.nano.CommentInfoProtos
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.m0_2
import com.google.android.gms.measurement.internal.q0_2
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import comment.CommentSyncManager
import app.settings.AudioSpanHelper
import app.image.ImageLoader
import logging.Logger
import fentatia.FragmentHooks
import app.share.ShareUtils
import app.handler.MainHandler
import app.web.WebPageClient
import app.webview.WebViewDownloadListener
import app.webview.WebViewThemeConfig
import app.web.JsBridgeContext
import monitor.WebViewMonitor

import java.util.HashMap

public class WebAgentFragment : PageOneFragment() {
    /**
     * Passed to AgentWeb as the permission interceptor when the agent is built in onViewCreated.
     */
    val webViewHolder = WebAgentNoOpHandler()
    val logger: Logger = Logger("WebAgentFragmentLog")
    /**
     * Page start reapplies the host config, menu tint and theme for each new URL and turns the
     * spinner on; page finish turns it off. Both report to WebLoadMonitor under this fragment's
     * traceId.
     */
    val webViewClient: WebViewClient = object : WebPageClient() {
        override fun onPageFinished(view: WebView, pageUrl: String) {
            super.onPageFinished(view, pageUrl)
            // refreshLayout is assigned in onViewCreated before any URL is loaded, so page
            // callbacks arrive after it is set.
            val layout = refreshLayout!!
            // Finish is reported only while the spinner is on. If two finish callbacks follow one
            // start, only the first is reported.
            if (layout.isRefreshing) {
                layout.isRefreshing = false
                WebLoadMonitor.onPageFinished(
                    JsBridgeContext.PageType.WEB_AGENT_FRAGMENT,
                    traceId,
                    this@WebAgentFragment.url
                )
            }
            System.currentTimeMillis()
        }

        override fun onPageStarted(view: WebView?, pageUrl: String?, favicon: Bitmap?) {
            WebViewMonitor.onPageStarted(view)
            super.onPageStarted(view, pageUrl, favicon)
            // Only a CommonActivity host gets the per-URL config and menu tinting; any other host
            // goes straight to applyTheme.
            val activity = hostActivity
            if (activity is CommonActivity) {
                activity.applyWebViewConfig(pageUrl!!)
                tintMenuIcons((hostActivity as CommonActivity).toolbar.menu)
            }
            applyTheme()
            val layout = refreshLayout!!
            if (!layout.isRefreshing) {
                layout.isRefreshing = true
            }
            WebLoadMonitor.onPageStarted(
                JsBridgeContext.PageType.WEB_AGENT_FRAGMENT,
                traceId,
                this@WebAgentFragment.url
            )
            System.currentTimeMillis()
        }

        // On internal pages every navigation is consumed. URLs starting with "http" are loaded
        // into the same view, and any other scheme is dropped while still returning true. Other
        // pages defer to WebPageClient.
        override fun shouldOverrideUrlLoading(view: WebView?, pageUrl: String?): Boolean {
            logger.e("====start--shouldOverrideUrlLoading-1-:$pageUrl")
            if (internalPage) {
                if (pageUrl!!.startsWith("http")) {
                    view!!.loadUrl(pageUrl)
                }
                return true
            }
            return super.shouldOverrideUrlLoading(view, pageUrl)
        }
    }
    var webChromeClient: ApWebChromeClient? = null

    var agentWeb: AgentWeb? = null
    var url: String? = null
    var jsApi: ApJsApi? = null

    var refreshLayout: CustomSwipeRefreshLayout? = null
    var openConfig: OpenConfigProtos.OpenConfig? = null
    var decorationView: ImageView? = null
    /**
     * One id per fragment instance, shared by every WebLoadMonitor call and by the
     * JsBridgeContext, so all events of one page can be matched.
     */
    val traceId = m0_2.i()
    var shareUrl: String? = null
    /**
     * Once setRefreshEnabled has run, the disablePullRefresh value in the config no longer changes
     * the refresh layout.
     */
    var refreshLocked = false
    /**
     * Set in onCreate from the same URL check that isMyFragment uses.
     */
    var internalPage = false
    var eventName: String? = null
    var eventTag: Map<String, String>? = null
    /**
     * Zero means no visible period has started; onInvisible reports only when this is positive.
     */
    var startTime = 0L
    var articleId: String? = null

    companion object {
        @JvmStatic
        fun newInstance(pageOneConfig: OpenConfigProtos.OpenConfig): PageOneFragment {
            // url is set here only when the created instance is a WebAgentFragment. onCreate later
            // overwrites it with the GAID-replaced config URL.
            return PageOneFragment.createWithConfig(WebAgentFragment::class.java, pageOneConfig).also {
                if (it is WebAgentFragment) {
                    it.url = pageOneConfig.url
                }
            }
        }
    }

    override fun isMyFragment(): Boolean {
        return ApkDescriptionHandler.isMovie365DownloadUrl(url)
    }

    /**
     * Returns false before onViewCreated has built the agent, or when it has no web view.
     */
    fun canGoBack(): Boolean {
        val agentWeb = agentWeb ?: return false
        val webView = agentWeb.webCreator.webView
        return webView?.canGoBack() ?: false
    }

    /**
     * Does nothing until the agent has a web view. Without a config, the defaults are applied: a
     * white parent, the theme's window background and no decoration image. With a config, each
     * background and the decoration image come from its fields.
     */
    fun applyTheme() {
        agentWeb?.webCreator?.let { c ->
            if (c.webView == null) {
                return
            }
            val config = getConfigInfo()
            // A transparent web view lets the parent layout's configured background show through.
            agentWeb?.webCreator?.webView?.setBackgroundColor(Color.TRANSPARENT)
            if (config == null) {
                agentWeb?.webCreator?.webParentLayout?.setBackgroundColor(Color.WHITE)
                hostActivity.window.decorView
                    .setBackgroundColor(AttrUtils.getAttrColor(R.attr.window_background, appContext))
                decorationView?.setImageDrawable(null)
            } else {
                agentWeb?.webCreator?.webParentLayout?.let { layout ->
                    WebViewThemeConfig.WebViewConfigUtils.loadBackground(layout, config.background ?: "")
                }
                WebViewThemeConfig.WebViewConfigUtils.loadBackground(hostActivity.window.decorView, config.windowBackground ?: "")
                decorationView?.let { decorView ->
                    val imgUrl = config.decorImage
                    if (imgUrl != null) {
                        ImageLoader.loadWithOptions(decorView.context, imgUrl, decorView, ImageLoader.baseRequestOptions())
                    } else {
                        decorView.setImageDrawable(null)
                    }
                }
                // Applied only when the config sets the field and refresh is not locked. For
                // example, disablePullRefresh = true disables the layout.
                config.disablePullRefresh?.let { disableRefresh ->
                    if (!refreshLocked) {
                        refreshLayout?.isEnabled = !disableRefresh
                    }
                }
            }
        }
    }

    /**
     * The lock is taken even when the layout is null, so later applyTheme calls cannot override
     * the caller's choice. The change itself runs later on the main handler.
     */
    fun setRefreshEnabled(enable: Boolean) {
        refreshLocked = true
        if (refreshLayout == null) {
            return
        }
        MainHandler.handler().post {
            refreshLayout?.isEnabled = enable
        }
    }

    override fun getSceneId(): Long {
        return 6116L
    }

    /**
     * A CommonActivity host supplies its own parsed config; otherwise the config is parsed from
     * this fragment's URL.
     */
    fun getConfigInfo(): WebViewThemeConfig? {
        return if (hostActivity is CommonActivity) {
            (hostActivity as CommonActivity).webViewConfig
        } else {
            CommonActivity.parseWebViewConfigFromUrl(url)
        }
    }

    fun goBack() {
        val agentWeb = agentWeb ?: return
        // The agent steps back in the page history when there is one.
        agentWeb.back()
    }

    fun onBackKeyPressed(keyCode: Int): Boolean {
        // Only the back key (4) is handled: the agent steps back in the page history and answers
        // true; without history it returns false, so the host performs its own back action.
        return agentWeb?.handleKeyEvent(keyCode, null) ?: false
    }

    /**
     * The timer starts only for article pages. Cookies are synced for the URL the web view
     * currently shows, which can differ from the original URL after navigation.
     */
    override fun onVisible() {
        super.onVisible()
        if (articleId != null) {
            startTime = System.currentTimeMillis()
        }
        agentWeb?.webCreator?.webView?.let { webView ->
            CookieSyncUtils.syncCookies(appContext, webView.url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = get_pageConfig()
        openConfig = config
        val eventInfoV2 = config.eventInfoV2
        if (eventInfoV2 != null) {
            articleId = eventInfoV2["article_id"]
        }
        // The GAID placeholder is replaced before the URL is monitored, checked or loaded; every
        // later use reads this rewritten value.
        url = GaidUrlUtils.replaceGaid(config.url)
        hashCode()
        WebLoadMonitor.onFragmentCreated(JsBridgeContext.PageType.WEB_AGENT_FRAGMENT, traceId, url)
        shareUrl = config.shareUrl
        // internalPage controls URL interception in the page client and the touch listener in
        // onViewCreated.
        if (ApkDescriptionHandler.isMovie365DownloadUrl(url)) {
            internalPage = true
        }
        config.eventInfo?.let {
            eventName = it.eventName
            eventTag = it.eventTag
        }
        // A screen view is logged only when the config carries a non-empty event name.
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsUtils.logScreenView(activity, eventName, eventTag)
        }
        (activity as? CommonActivity)?.updateToolbarStyle()
        logger.e("====start--load-1-:$url")
    }

    /**
     * The menu is hidden only when disableMenu is explicitly true. A null config or a null flag
     * inflates it.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val config = getConfigInfo()
        config?.let {
            it.disableMenu?.let { hideMenu ->
                if (hideMenu) {
                    return
                }
            }
        }
        inflater.inflate(R.menu.menu_web_page, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        hashCode()
        val view: View? = inflater.inflate(R.layout.fragment_aegent_web, container, false)
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }

    /**
     * The agent's web lifecycle is destroyed before the bridge API and before the view is torn
     * down by super.
     */
    override fun onDestroyView() {
        agentWeb?.let { it.webLifeCycle.onDestroy() }
        jsApi?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Share consumes the event and returns true. Open and copy fall through to super after acting.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_web_page_share) {
            val url = shareUrl
            ShareUtils.showShareDialog(childFragmentManager, url!!)
            context
            return true
        }
        if (item.itemId == R.id.open_with_browser) {
            if (!TextUtils.isEmpty(url)) {
                AppNavigator.openInBrowser(appContext, this.url)
            }
        } else if (item.itemId == R.id.copy_url) {
            ClipboardHelper.getInstance(appContext)
            ClipboardHelper.copyText(url)
            ToastUtils.show(R.string.scan_qr_code_copy_success, appContext)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        agentWeb?.let {
            it.webLifeCycle.onPause()
        }
        super.onPause()
    }

    /**
     * On the report-content page all three items are hidden. Share also needs a non-empty
     * shareUrl. The AudioSpanHelper check runs last, so it hides share even when the earlier rules
     * showed it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.action_web_page_share)
        val isReportPage = url?.contains("page/report-content.html") ?: false
        item?.isVisible = !TextUtils.isEmpty(shareUrl) && !isReportPage

        val openWithBrowser = menu.findItem(R.id.open_with_browser)
        openWithBrowser?.isVisible = !TextUtils.isEmpty(url) && !isReportPage

        val copyUrl = menu.findItem(R.id.copy_url)
        copyUrl?.isVisible = !TextUtils.isEmpty(url) && !isReportPage

        tintMenuIcons(menu)
        if (!AudioSpanHelper.initialized) {
            menu.findItem(R.id.action_web_page_share)?.isVisible = false
        }
    }

    override fun onResume() {
        agentWeb?.let {
            it.webLifeCycle.onResume()
        }
        super.onResume()
    }

    /**
     * If the cookie sync throws, setup stops here. No agent, bridge or refresh layout is created,
     * so canGoBack returns false and the lifecycle calls do nothing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hashCode()
        super.onViewCreated(view, savedInstanceState)
        WebLoadMonitor.onViewCreated(JsBridgeContext.PageType.WEB_AGENT_FRAGMENT, traceId, url)
        try {
            CookieSyncUtils.syncCookies(appContext, url)
        } catch (e: Exception) {
            CookieSyncUtils.recordWebViewException(e)
            return
        }
        val activity: Activity? = activity
        val webViewComponent = WebViewComponent()
        WebLoadMonitor.onInflateStart(
            JsBridgeContext.PageType.WEB_AGENT_FRAGMENT,
            traceId,
            url
        )
        // Inflated with no parent. This layout supplies both the refresh container and the
        // SwitchableWebView that AgentWeb uses as its web layout.
        val layout = activity!!.layoutInflater
            .inflate(R.layout.swip_refresh_web_layout, null)
            .findViewById<CustomSwipeRefreshLayout>(R.id.smarkLayout)!!
        webViewComponent.refreshLayout = layout
        val customWebView = layout.findViewById<SwitchableWebView>(R.id.webView)
        webViewComponent.webView = customWebView
        WebLoadMonitor.onInflateEnd(JsBridgeContext.PageType.WEB_AGENT_FRAGMENT, traceId, url)
        jsApi = ApJsApi(JsBridgeContext(JsBridgeContext.PageType.WEB_AGENT_FRAGMENT, url, traceId))

        webChromeClient = object : ApWebChromeClient(
            appContext,
            jsApi!!
        ) {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                WebViewMonitor.onProgressChanged(newProgress, view)
                super.onProgressChanged(view, newProgress)
            }

            // The page title is used only when the open config has no title, and it ignores empty
            // titles and "about:blank".
            override fun onReceivedTitle(view: WebView, title: String) {
                if (openConfig != null && !TextUtils.isEmpty(openConfig?.title)) {
                    return
                }
                val activity = this@WebAgentFragment.activity
                if (activity is CommonActivity && !TextUtils.isEmpty(title) && "about:blank" != title) {
                    activity.toolbarTitleView.text = title
                }
            }
        }
        customWebView?.setWebChromeClient(webChromeClient)
        hashCode()

        val settings = CustomWebSettings()
        // The same "use_system_ua=1" flag also selects the user agent for the redirect path below.
        settings.useSystemUserAgent = url!!.contains("use_system_ua=1")
        // The fragment's root view must be a LinearLayout, otherwise this cast throws
        // ClassCastException. The agent is built for this fragment and loads no page yet.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(view as LinearLayout, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(resources.getColor(R.color.primary_color_blue), 2)
            .setAgentWebWebSettings(settings)
            .setWebViewClient(webViewClient)
            .setWebChromeClient(webChromeClient)
            .setWebLayout(webViewComponent)
            .setPermissionInterceptor(webViewHolder)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.view_load_failed, R.id.load_failed_refresh_button)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .createAgentWeb()
            .ready()
            .go(null)

        WebLoadMonitor.onLoadUrl(JsBridgeContext.PageType.WEB_AGENT_FRAGMENT, traceId, url)

        val param = HashMap<String, Any?>()
        param["link_url"] = url
        // "0" marks this as the first load rather than a refresh.
        param["isReload"] = "0"
        DatongTracker.track(
            "AppWebViewLoadUrl",
            param
        )
        // Overscroll is turned off; the refresh layout handles the pull gesture instead.
        agentWeb!!.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER
        // Assigned after the agent is built but before the URL is loaded below, which the page
        // client's non-null assertions depend on.
        refreshLayout = layout
        layout.setOnRefreshListener(WebRefreshListener(this))

        val webView = agentWeb!!.webCreator.webView
        webView.setDownloadListener(
            WebViewDownloadListener(
                hostActivity,
                url!!,
                CommentItemClickListener(this)
            )
        )
        // The host activity may have no decoration view; applyTheme treats null as nothing to
        // draw.
        decorationView = hostActivity.findViewById(R.id.decoration_view)
        applyTheme()

        val jsInterfaceHolder = agentWeb!!.jsInterfaceHolder
        val jsCallbackHandler = JsCallbackHandler(this)

        val agentWebJsInterface = JsBridgeInterface()

        agentWebJsInterface.callback = jsCallbackHandler
        // A rejected interface object aborts setup with JsInterfaceObjectException rather than
        // being registered. Page scripts reach the bridge through the global object named "android".
        jsInterfaceHolder.addJavaObject("android", agentWebJsInterface)

        // The touch listener and view tracking are added only for URLs that isMyFragment accepts.
        if (ApkDescriptionHandler.isMovie365DownloadUrl(url)) {
            val datong = HashMap<String, Any>()
            datong["scene"] = 6116L
            DatongTracker.trackView(requireView(), "scene",
                datong, false
            )
            webView.setOnTouchListener(WebAgentTouchListener(this))
        }
        // The helper returns a count and a URL. For example, a count of 3 loads the URL directly.
        // A count of 18 hides the web view, shows the spinner and hands 18 − 15 = 3 to
        // followRedirectAsync, with WebAgentCookieCallback receiving the result.
        val pair = WebViewRedirectHelper.extractRedirectCount(url!!)
        val slot = pair.first
        val newUrl = pair.second
        if (slot <= 15) {
            agentWeb!!.urlLoader.loadUrl(newUrl)
        } else {
            agentWeb!!.webCreator.webView.visibility = View.GONE
            refreshLayout!!.isRefreshing = true
            val defaultUserAgent = WebSettings.getDefaultUserAgent(context)
            WebViewRedirectHelper.followRedirectAsync(
                newUrl,
                if (!newUrl.contains("use_system_ua=1")) CookieSyncUtils.appendCommunityUserAgent(defaultUserAgent) else defaultUserAgent,
                slot - 15,
                WebAgentCookieCallback(this)
            )
        }
    }

    /**
     * The title color comes from the config's titleColor. If parsing it throws, or no config or
     * color is set, the theme's title color is used. Each item's icon, ImageView action view and
     * whole title span are tinted.
     */
    fun tintMenuIcons(menu: Menu) {
        val config = getConfigInfo()
        val colorText = config?.titleColor
        var color: Int
        if (config != null && colorText != null) {
            color = try {
                q0_2.b(colorText)
            } catch (e: Exception) {
                e.printStackTrace()
                ThemeUtils2.titleTextColor
            }
        } else {
            color = ThemeUtils2.titleTextColor
        }
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.icon != null) {
                item.icon = ThemeUtils2.tintDrawable(item.icon!!, color)
            }
            if (item.actionView != null && item.actionView is ImageView) {
                (item.actionView as ImageView).setColorFilter(color)
            }
            if (item.title != null) {
                val spannableString = SpannableString(item.title)
                val span = ForegroundColorSpan(color)
                spannableString.setSpan(
                    span,
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.title = spannableString
            }
        }
    }

    override fun getPageTag(): String? {
        return "page_video_download"
    }

    /**
     * Only article pages report. Duration is in whole seconds by integer division, so 2,500 ms
     * reports 2.
     */
    override fun onInvisible() {
        if (articleId == null) {
            return
        }
        if (startTime > 0) {
            val duration = (System.currentTimeMillis() - startTime) / 1000
            MixTabFragment.reportDuration(
                null,
                articleId,
                openConfig?.url,
                6194L,
                duration
            )
        }
    }

    /**
     * "close" shows a toast and finishes the host. Any other content is parsed as a comment event;
     * unparseable content or a detached fragment stops here.
     */
    private class JsCallbackHandler(val owner: WebAgentFragment) : JsBridgeInterface.Callback {
        override fun onJsCallback(content: String?) {
            if (TextUtils.equals(content, "close")) {
                ToastUtils.show(R.string.upload_add_list_toast, owner.requireActivity())
                owner.hostActivity.finish()
                return
            }
            val reviewEvent = JsonUtils.fromJson(
                JsCommentEvent::class.java, content
            ) ?: return
            if (!owner.isAdded) {
                return
            }
            // A missing or non-numeric id becomes 0, which then proceeds only if the sync manager
            // contains 0. Otherwise the comment removal is broadcast and the host finishes.
            val id = reviewEvent.commentId?.toLongOrNull() ?: 0L
            if (!CommentSyncManager.getInstance().contains(id)) {
                return
            }
            val activityCompat = owner.hostActivity
            val itemList = CmsResponseProtos.CmsItemList()
            val commentInfo = CommentInfoProtos.CommentInfo()
            commentInfo.id = id
            itemList.commentInfo = commentInfo
            CmsCommentStatusEvent.broadcastRemove(
                activityCompat,
                itemList
            )
            owner.hostActivity.finish()
        }
    }
}
