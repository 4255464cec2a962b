/*
 * Shows one web page in an Android WebView inside a pull-to-refresh layout, with an error view, a
 * toolbar menu and load reporting. newInstance attaches WebViewInitData, onCreate reads the page
 * config and derives the url and jump flags, onCreateView builds the SwitchableWebView and its
 * clients, and onFirstVisible creates the page report and starts the first load. The WebViewClient
 * turns auth callbacks into app deep links, keeps some navigations inside this view and hands
 * others to deep links, intents or the browser. A failed load of a main-host url is retried once
 * on the spare host. The fields loading, loadFailed, retriedLoad, pageFinishCount and
 * refreshLocked carry the load state between these callbacks.
 */
package com.brilatia.aegon.pages

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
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
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brilatia.aegon.aigc.AigcCardHelper
import com.community.main.me.MePageCallbacks
import com.brilatia.aegon.app.client.FragmentCallbacks
import com.brilatia.aegon.app.model.SimpleDisplayInfo
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.coupon.manager.CouponPopManager
import com.brilatia.aegon.main.activity.ClickActionListener
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.mainfragment.WebDownloadListener
import com.brilatia.aegon.pages.views.BearIpAnimationView
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.ClipboardHelper
import com.brilatia.aegon.utils.CookieSyncUtils
import com.brilatia.aegon.utils.ApkDescriptionHandler
import com.brilatia.aegon.utils.GaidUrlUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.WebViewRedirectHelper
import com.brilatia.aegon.web.jsbridge.ApJsApi
import com.brilatia.aegon.widgets.webview.ApWebChromeClient
import webview.SwitchableWebView
import com.brilatia.proto.nano.OpenConfigProtos
import com.zendedex.community.R
import com.community.main.CommunityMainActivity
import com.google.android.gms.measurement.internal.m0_2
import com.google.android.gms.measurement.internal.p0_2
import com.brilatia.aegon.network.server.HostUtils
import com.community.application.CommunityApplicationLike
import app.shell.ShellSettings
import com.google.android.gms.measurement.internal.q0_2
import app.config3.RainbowConfigManager
import fentatia.FragmentHooks
import app.util2.LocaleUtils2
import logging.Logger
import logging.Logger2
import app.settings.AudioSpanHelper
import app.settings.SettingsManager
import app.share.ShareUtils
import app.handler.MainHandler
import app.web.JsBridgeContext
import app.web.WebPageClient
import app.web.WebViewInitData
import app.web.WebViewLoadUrlTime
import monitor.WebViewMonitor
import app.webview.WebViewThemeConfig
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray

/**
 * Lifecycle order matters: initData must be assigned before onCreate runs, and pageReport is first
 * assigned in onFirstVisible, before loadPageUrl starts any load whose client callbacks write into
 * it.
 */
class WebPageFragment : PageOneFragment() {

    /**
     * Filled in onCreate from get_pageConfig(); its url, shareUrl, title, extras and eventInfo
     * drive the url rewrite, the menu, the toolbar title and the reports.
     */
    @JvmField
    var openConfig: OpenConfigProtos.OpenConfig? = null
    /**
     * Created in onCreateView; receives onPause and onResume events from the matching lifecycle
     * methods and is destroyed in onDestroy.
     */
    @JvmField
    var jsApi: ApJsApi? = null
    /**
     * Stays null when constructing it throws in onCreateView; loadPageUrl, onVisible, onPause,
     * onResume, handleGoBack and onDestroy check for null first.
     */
    @JvmField
    var webView: SwitchableWebView? = null
    /**
     * Carries the session id and the timestamps newInstance, onCreate and onCreateView write;
     * onCreateView turns them into the cost_1..cost_4 figures.
     */
    lateinit var initData: WebViewInitData
    /**
     * The url currently being shown; onCreate sets it from the config after GAID replacement, and
     * onReceivedError may rewrite its host to the spare host.
     */
    @JvmField
    var url: String? = null
    /**
     * Copied from the config's eventInfo in onCreate; a non-empty name triggers one screen-view
     * log.
     */
    @JvmField
    var eventName: String? = null
    @JvmField
    var eventTags: Map<String, String>? = null
    /**
     * Used by the share menu action; onPrepareOptionsMenu hides that action when it is empty.
     */
    @JvmField
    var shareUrl: String? = null
    /**
     * Parent of the web view; its refreshing spinner, enabled state and visibility are switched by
     * the page callbacks.
     */
    @JvmField
    var refreshLayout: SwipeRefreshLayout? = null
    /**
     * Shown in place of refreshLayout after an unrecovered load error, hidden again when a new
     * load starts.
     */
    @JvmField
    var loadFailedView: View? = null
    @JvmField
    var loadFailedTextView: BearIpAnimationView? = null
    /**
     * Its click is wired to ClickActionListener(this, 1) in onCreateView.
     */
    @JvmField
    var loadFailedRefreshButton: Button? = null
    /**
     * Built lazily on the first request shouldInterceptRequest takes over, then reused for all
     * later ones.
     */
    @JvmField
    var httpClient: OkHttpClient? = null
    /**
     * Read from the package_name query parameter in onCreate; a non-empty value lets a store link
     * open the app detail page instead of the browser.
     */
    @JvmField
    var packageName: String? = null
    @JvmField
    var destroyed = false
    /**
     * True when the config url contains load_url_in_app_webview_and_pay=1; then web urls load in
     * this view and other schemes go to deep links or intents.
     */
    @JvmField
    var loadInAppWebView = false
    /**
     * True only for gp_jump=1; with it set, store links go to the browser even when a package name
     * is known.
     */
    @JvmField
    var isGpJump = false
    /**
     * Set in onCreate when the url is the download-promo url; selects the promo branch of
     * shouldOverrideUrlLoading and the touch listener in onViewCreated.
     */
    @JvmField
    var isPromoPage = false
    /**
     * Set whenever the url carries both gp_jump and package_name parameters, whatever their
     * values; selects the download-jump branch of url handling.
     */
    @JvmField
    var isDownloadJump = false
    /**
     * Limits the spare-host retry to one per fragment; reset in onCreate and set when
     * onReceivedError starts the retry.
     */
    @JvmField
    var retriedLoad = false
    /**
     * Set by an error that is not retried and cleared when a retry starts; a retry-success event
     * is only reported while it is false.
     */
    @JvmField
    var loadFailed = false
    /**
     * Counts every onPageFinished call; the retry-success event fires only when the count is
     * exactly 2 and a retry happened.
     */
    @JvmField
    var pageFinishCount: Int = 0
    /**
     * True from loadPageUrl until the first onPageFinished or onReceivedError; onPageStarted and
     * the error path only touch the spinner and views while it is set.
     */
    @JvmField
    var loading: Boolean = false
    /**
     * While true, neither onPageStarted nor the scroll listener enables pull-to-refresh; the error
     * path also leaves the enabled state alone.
     */
    @JvmField
    var refreshLocked: Boolean = false

    /** Set by the host before it reloads the page (the top-up tab). */
    var needRefresh: Boolean = false
    /**
     * Replaced by a new report each time shouldOverrideUrlLoading loads a url in this view, so
     * later finish and error callbacks report against the latest navigation.
     */
    lateinit var pageReport: WebViewLoadUrlTime

    /**
     * Stays -1 until onFirstVisible; onDestroy sends no use-time report while it is still -1.
     */
    @JvmField
    var startTime: Long = -1
    /**
     * JavaScript text spliced between performance.getEntries() and .map(...) in the finish script;
     * by default it keeps only navigation and paint entries.
     */
    @JvmField
    var performanceFilter = "    .filter(item => [\"navigation\",\"paint\"].includes(item.entryType))"
    /**
     * Set when the url exactly equals one entry of the WebViewPerformUrlWhiteList config.
     */
    @JvmField
    var inPerformanceWhiteList = false

    companion object {
        @JvmField
        var performanceSessionKey = p0_2.f()
        @JvmField
        var performanceSessionValue = p0_2.f()
        /**
         * Url prefixes that make a page eligible for the spare-host retry; onResume replaces them
         * with the main_host_url_list_key config.
         */
        @JvmField
        var mainHostUrls = arrayOf(
            "https://store.samplehub.example",
            "https://samplehub.example",
            "https://store.samplehub2025.example"
        )
        /**
         * Computed once when the class loads and again in each onCreate, so a newly stored
         * spare-host config takes effect for the next page.
         */
        @JvmField
        var redirectHost = spareHost()
        /**
         * Holds a single target-to-redirect url pair that handleGoBack accepts as a redirect back
         * to the same page.
         */
        @JvmField
        val redirectLanguageMap = HashMap<String, String>().apply {
            put(performanceSessionKey, performanceSessionValue)
        }
        /**
         * Upper-case path segments that handleGoBack treats as a language redirect; a current page
         * differing from the previous one only by such a segment closes the activity instead of
         * stepping back.
         */
        @JvmField
        val supportedCountryCodes = HashSet<String>().apply {
            add("CN"); add("EN"); add("ZH_TW"); add("JA"); add("KO"); add("FR")
            add("DE"); add("ES"); add("PT"); add("RU"); add("AR"); add("FA")
            add("TR"); add("EL"); add("IT"); add("NL"); add("SV"); add("DA")
            add("FI"); add("NO"); add("PL"); add("CS"); add("HU"); add("RO")
            add("UK"); add("ID"); add("TH"); add("VI")
        }

        /**
         * Shared logger for every instance; also receives the page's console messages at debug
         * level.
         */
        @JvmField
        val LOG: Logger2 = Logger2("WebPageLog")

        /**
         * A companion field, so one map is shared by every instance; each onCreate clears it, and
         * in-app loads pass it to loadUrl only when it is non-empty.
         */
        @JvmField
        val extraHeaders = HashMap<String, String>()

        /**
         * Matches by string prefix, so a listed entry also matches any longer url that starts with
         * the same characters, path or host alike.
         */
        @JvmStatic
        fun isMainHostUrl(url: String?): Boolean {
            if (url == null) return false
            val hostUrls = mainHostUrls
            // An empty list matches nothing, so no page is retried on the spare host.
            if (hostUrls.isNotEmpty()) {
                // a single empty entry would match every url
                if (hostUrls.size == 1 && TextUtils.isEmpty(hostUrls[0])) return false
                mainHostUrls.forEach {
                    if (url.startsWith(it)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * The host a failed page of the main hosts reloads on: the first of the fetched web spare
         * hosts (config "OpenApkPureSpareHosts", ";"-separated), else the last main host; none when
         * the fetched config named no main hosts (then no page is a main-host page).
         */
        @JvmStatic
        fun spareHost(): String {
            // Reads the raw ";"-separated spare-host list from persisted settings; a missing value
            // gives null and falls back below.
            val stored = ShellSettings.getDataString(CommunityApplicationLike.getContext(), "OpenApkPureSpareHosts")
            // Blank pieces are skipped: a stored "a;;b" gives "a". With nothing stored the last
            // main host is used, and with an empty main-host list the function returns an empty
            // string.
            val first = stored?.split(";")?.firstOrNull { it.isNotBlank() } ?: mainHostUrls.lastOrNull() ?: return ""
            // Keeps only the host part of the normalized entry; when parsing yields no host the
            // result is an empty string.
            return Uri.parse(HostUtils.normalizeHost(first)).host ?: ""
        }

        @JvmStatic
        @JvmOverloads
        fun newInstance(config: OpenConfigProtos.OpenConfig): PageOneFragment {
            // createWithConfig may yield another PageOneFragment type; only a WebPageFragment gets
            // initData and url here, and onCreate needs initData already set.
            val fragment = PageOneFragment.createWithConfig(WebPageFragment::class.java, config)
            if (fragment is WebPageFragment) {
                val session = m0_2.i()
                val data = WebViewInitData(session, config.url)
                // Base time for cost_1 and cost_total reported at the end of onCreateView.
                data.startTime = System.currentTimeMillis()
                fragment.initData = data
                fragment.url = config.url
            }
            return fragment
        }
    }

    /**
     * Runs once, when the page first becomes visible, so the first load waits until the user can
     * see the page.
     */
    override fun onFirstVisible() {
        // A non-empty remote filter replaces the default navigation-and-paint filter.
        val remoteFilter = RainbowConfigManager.getConfig("performEntryFilter")
        if (!TextUtils.isEmpty(remoteFilter)) {
            performanceFilter = remoteFilter!!
        }
        val whiteListConfig = RainbowConfigManager.getConfig("WebViewPerformUrlWhiteList")
        // The whitelist config must be present, since a null value throws here; trailing empty
        // pieces from a closing ";" are dropped before matching.
        val urlList = whiteListConfig!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }
        urlList.forEach{
            if (url == it){
                inPerformanceWhiteList = true
                return@forEach
            }
        }
        // An empty filter leaves getEntries() unfiltered, so whitelisted pages report every
        // performance entry.
        if (inPerformanceWhiteList) performanceFilter = ""
        // Must come before loadPageUrl, because onPageStarted, onPageFinished and onReceivedError
        // all write into this report.
        pageReport = WebViewLoadUrlTime(initData.sessionId, url!!)
        pageReport.startTime = System.currentTimeMillis()
        this@WebPageFragment.startTime = System.currentTimeMillis()
        loadPageUrl()
    }

    override fun isMyFragment(): Boolean {
        return ApkDescriptionHandler.isMovie365DownloadUrl(url)
    }

    /**
     * True only when a web view exists and has an earlier history entry to go back to.
     */
    fun isWebViewAttached(): Boolean {
        return webView != null && webView!!.canGoBack()
    }

    /**
     * The lock is stored at once; the view change is posted to the main handler so callers on
     * other threads can use it. With no layout yet, only the lock is stored, and later page starts
     * and scrolls honor it.
     */
    fun setPullRefreshEnabled(enabled: Boolean) {
        refreshLocked = !enabled
        if (refreshLayout != null) {
            MainHandler.handler().post {
                refreshLayout?.isEnabled = enabled
            }
        }
    }

    /**
     * Does nothing for a null or empty url or a missing web view; otherwise it marks the page as
     * loading, so the next onPageStarted shows the spinner.
     */
    fun loadPageUrl() {
        val url = this.url
        if (!url.isNullOrEmpty() && webView != null) {
            this.loading = true

            // Reads how many redirects the url already records; only the first element of the
            // returned pair is used.
            val result = WebViewRedirectHelper.extractRedirectCount(url)
            val redirectCount = result.first

            // Above 15, the remaining hops are followed off the WebView by the helper: a count of
            // 18 makes it follow 3 more, and the callback holds the view only through a weak
            // reference while the request is pending.
            if (redirectCount > 15) {
                refreshLayout!!.isRefreshing = true
                val userAgent = webView!!.settings.userAgent
                val weakReference = WeakReference(this.webView)

                WebViewRedirectHelper.followRedirectAsync(url,userAgent,redirectCount - 15, WebPageCookieCallback(this,weakReference))
            } else {
                this.webView!!.loadUrl(url)
            }

            // Tracking restarts on every call, including the spare-host retry.
            WebPageLoadTrackerReport.startTracking(url)
        }
    }

    override fun getSceneId(): Long {
        return 6116L
    }

    public override fun getPageTag(): String {
        return "page_video_download"
    }

    /**
     * Compares the last two history entries, the previous target page and the current one, to
     * decide whether the current page is only a redirect of the target; in that case the activity
     * finishes, since stepping back would land on a page that redirects forward again.
     */
    fun handleGoBack() {
        if (webView == null) {
            LOG.info("when goBack, webView is null")
            return
        }
        val webBackForwardList = (webView!!.getWebView() as WebView).copyBackForwardList()
        if (webBackForwardList.size >= 2) {
            val realTargetUrl = webBackForwardList.getItemAtIndex(webBackForwardList.size - 2).url
            val realRedirectUrl = webBackForwardList.getItemAtIndex(webBackForwardList.size - 1).url

            LOG.debug("realTargetUrl: {}, realRedirectUrl:{}",realTargetUrl,realRedirectUrl)

            // The known pair in redirectLanguageMap counts as a redirect without further checks.
            if (!redirectLanguageMap.containsKey(realTargetUrl) || realRedirectUrl != redirectLanguageMap[realTargetUrl]){
                val filterHttpUrl = realTargetUrl.takeIf { it.contains("https://") }?.replace("https://","")?:realTargetUrl
                val filterRedirectUrl = realRedirectUrl.takeIf { it.contains("https://") }?.replace("https://","")?:realRedirectUrl
                if (("m.$filterHttpUrl" != filterRedirectUrl)){
                    val subUrl = realRedirectUrl.replace(realTargetUrl,"").replace("/","")
                    LOG.debug("inRedirectLanguage, sub: {}",subUrl)
                    if (!supportedCountryCodes.contains(subUrl.uppercase(Locale.getDefault()))){
                        webView!!.goBack()
                        return
                    }
                }
            }
            // Reached for every redirect case; without an activity it only logs and leaves the
            // page as is.
            val eventActivity = activity
            if (eventActivity == null) {
                LOG.info("when goBack finishActivity activity, activity is null")
                return
            }
            eventActivity.finish()
        } else {
            LOG.info("isRedirect, copyBackForwardList is null or not equal")
            webView!!.goBack()
        }
    }

    /**
     * Flag 1 is Intent.URI_INTENT_SCHEME, so "intent:" urls parse into a full Intent; a malformed
     * url throws URISyntaxException, which every caller here catches.
     */
    @Throws(URISyntaxException::class)
    fun openIntentUrl(url: String) {
        val parseUri = Intent.parseUri(url, 1)
        // Clearing the explicit component and selector, plus the BROWSABLE category, leaves the
        // system to resolve the intent only from its action and data.
        parseUri.addCategory(Intent.CATEGORY_BROWSABLE)
        parseUri.component = null
        parseUri.selector = null
        // Request code -1 asks for no result; the fragment must be attached to an activity here.
        activity!!.startActivityIfNeeded(parseUri, -1)
    }

    /**
     * Copies the app's cookies into the WebView for the current page each time the page becomes
     * visible again.
     */
    override fun onVisible() {
        super.onVisible()
        if (webView != null) {
            CookieSyncUtils.syncCookies(appContext, webView!!.url)
        }
    }

    /**
     * initData must already be set, since this is the first place it is written after newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData.firstPaintTime = System.currentTimeMillis()
        // Clears the headers shared by all instances, so a new page starts with no extra load
        // headers.
        extraHeaders.clear()
        retriedLoad = false
        this.openConfig = get_pageConfig()
        // The shown url is the config url with GAID replaced; the config's own url stays
        // unchanged.
        this.url = GaidUrlUtils.replaceGaid(openConfig!!.url)
        redirectHost = spareHost()
        // Checks the config url, not the rewritten one, for the in-app marker.
        this.loadInAppWebView = openConfig!!.url.contains("load_url_in_app_webview_and_pay=1")
        this.shareUrl = openConfig!!.shareUrl

        if (ApkDescriptionHandler.isMovie365DownloadUrl(url)) isPromoPage = true
        val url = this.url
        // Both parameters must follow an "&": "...&gp_jump=1&package_name=x" gives packageName
        // "x", isGpJump true and isDownloadJump true; gp_jump=0 still makes it a download jump.
        if (url!!.contains("&gp_jump=") && url.contains("&package_name=")) {
            try {
                val isUrl = Uri.parse(this.url)
                this.packageName = isUrl.getQueryParameter("package_name")
                this.isGpJump = "1" == isUrl.getQueryParameter("gp_jump")
                this.isDownloadJump = true
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        val eventInfo = openConfig!!.eventInfo
        if (eventInfo != null) {
            eventName = eventInfo.eventName
            eventTags = eventInfo.eventTag
        }
        if (!TextUtils.isEmpty(eventName)) {
            AnalyticsUtils.logScreenView(activity, eventName, eventTags)
        }
        val activity = activity
        if (activity is CommonActivity) {
            activity.updateToolbarStyle()
        }
        // Closes the onCreate timing window used for cost_2.
        initData.loadEndTime = System.currentTimeMillis()
    }

    /**
     * The theme config comes from a CommonActivity host, else it is parsed from the url;
     * disableMenu set to true means no menu is inflated at all.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val hostActivity = hostActivity
        val webViewConfig: WebViewThemeConfig? = if (hostActivity is CommonActivity) {
            hostActivity.webViewConfig
        } else {
            CommonActivity.parseWebViewConfigFromUrl(url)
        }
        if (webViewConfig != null && webViewConfig.disableMenu == true) {
            return
        }
        inflater.inflate(R.menu.menu_web_page, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Marks the start of view creation; cost_3 and cost_4 are measured from here.
        initData.finishTime = System.currentTimeMillis()
        val activity = this@WebPageFragment.activity
        val view = inflater.inflate(R.layout.fragment_web_page, container, false)
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        try {
            // When the web view cannot be constructed the error is recorded and the bare layout
            // returned; no clients, listeners or failure views are set up, and the creation report
            // is skipped.
            this.webView = SwitchableWebView(hostActivity, null)
        } catch (e: Exception) {
            CookieSyncUtils.recordWebViewException(e)
            FragmentHooks.onFragmentViewCreated(this, view)
            return view
        }
        webView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        refreshLayout!!.addView(webView)

        val url = this.url
        // Sign-in urls of either kind start with every WebView cookie removed and flushed, so no
        // earlier session is sent to the sign-in page.
        if (url != null && url.contains("oauth2") || url!!.contains("oauth.telegram.org/auth")) {
            val cookieManager = CookieManager.getInstance()
            cookieManager?.apply {
                removeAllCookies(null)
                flush()
            }
        }

        CookieSyncUtils.syncCookies(activity, this.url)
        // Routes every navigation, load event and intercepted request of the page through this
        // client; all its callbacks read and write the fragment's load-state fields.
        webView!!.setWebViewClient(object : WebPageClient() {
            override fun onPageStarted(
                webView: WebView?,
                httpUrl: String?,
                bitmap: Bitmap?
            ) {
                // Hands the view to the monitor before the base client runs.
                WebViewMonitor.monitor(webView)
                super.onPageStarted(webView, httpUrl, bitmap)

                if (!TextUtils.isEmpty(httpUrl)) {
                    // The coupon tab reminder is enabled only while the started url contains
                    // "/client/shelves"; an empty url leaves the flag unchanged.
                    CouponPopManager.tabRemindEnabled = httpUrl!!.contains("/client/shelves")
                }
                // Reports the fragment's current url, not the url that just started.
                val urlCopy = this@WebPageFragment.url!!
                WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
                    it[WebPageLoadReport.urlKey] = urlCopy
                    it[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.pageStartedEvent
                })
                AppLogger.flush()
                pageReport.pageStartTime = System.currentTimeMillis()

                val hostActivity = hostActivity
                if (hostActivity is CommonActivity) {
                    // Theme settings are re-applied for every started url, and the toolbar menu is
                    // re-tinted to match them.
                    hostActivity.applyWebViewConfig(httpUrl!!)
                    tintMenuIcons(hostActivity.toolbar.menu)
                }
                // Only a load begun by loadPageUrl changes the views: pull-to-refresh is
                // re-enabled unless locked, the error view is hidden and the spinner shows.
                if (!loading) return
                if (!refreshLocked) {
                    refreshLayout!!.isEnabled = true
                }
                refreshLayout!!.visibility = android.view.View.VISIBLE
                loadFailedView!!.visibility = android.view.View.GONE
                refreshLayout!!.isRefreshing = true
            }

            override fun onPageFinished(webView: WebView, httpUrl: String) {
                AppLogger.flush()
                // Code 0 with the last flag true marks this url as loaded successfully.
                WebPageLoadTrackerReport.reportError(
                    0,
                    httpUrl,
                    "",
                    true
                )
                WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
                    it[WebPageLoadReport.urlKey] = httpUrl
                    it[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.pageFinishedEvent
                })
                // Counted on every finish, including the about:blank page the error path loads.
                pageFinishCount++
                var performanceMonitorJs  = "" +
                        "(function() {" +
                        "  function formatResource(resource) {" +
                        "    const data = JSON.parse(JSON.stringify(resource));" +
                        "    function _round(target) {" +
                        "      Object.entries(target).forEach(([key, value]) => {" +
                        "        if (typeof value === 'number') {" +
                        "          target[key] = Number(value.toFixed(2));" +
                        "          return;" +
                        "        }" +
                        "        if (typeof value === 'object' && value !== null) {" +
                        "          _round(value);" +
                        "        }" +
                        "      });" +
                        "    }" +
                        "    _round(data);" +
                        "    return data;" +
                        "  }" +
                        "    const filteredEntries = performance.getEntries()" +
                        performanceFilter +
                        "    .map(formatResource);" +
                        "  return JSON.stringify(filteredEntries);" +
                        "})()"

                // The script returns JSON text of the filtered performance entries, with every
                // number rounded to two decimals, including numbers inside nested objects.
                this@WebPageFragment.webView!!.evaluateScript(performanceMonitorJs,object : ValueCallback<Any?> {
                    override fun onReceiveValue(value: Any?) {
                        val rawValue = value as String?
                        try {
                            // The callback gets the string as a quoted JavaScript literal;
                            // stripping the outer quotes and unescaping turns "[{\"a\":1}]" into
                            // [{"a":1}].
                            val jsonArrayString = rawValue!!.replace("^\"|\"$".toRegex(), "").replace("\\\"", "\"")
                            val jsonArray = JSONArray(jsonArrayString)
                            // Touching every element as an object makes any non-object entry
                            // throw, so only a fully valid array is reported as data.
                            for (i in 0 until jsonArray.length()) {
                                // a non-object entry counts as broken performance data
                                jsonArray.getJSONObject(i)
                            }
                            pageReport.report(0,"",jsonArrayString)
                        } catch (e: Exception) {
                            // A null value, invalid JSON or a non-object element is reported as
                            // the fixed error text instead.
                            pageReport.report(0,"","Error processing performance data")
                        }
                    }
                })
                // After a spare-host retry, the second finish with no unrecovered error counts as
                // the retry having worked.
                if (!loadFailed){
                    if (retriedLoad){
                        if (pageFinishCount == 2){
                            WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
                                it[WebPageLoadReport.urlKey] = httpUrl
                                it[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.retrySuccessEvent
                            })
                            AppLogger.flush()
                        }
                    }
                }
                // Only the first finish after loadPageUrl stops the spinner and ends the loading
                // state.
                if (!loading) return
                refreshLayout!!.isRefreshing = false
                loading = false
            }

            // Every error here is reported three ways: the load tracker, the per-navigation page
            // report and the result event carrying the failing url.
            override fun onReceivedError(
                webView: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                WebPageLoadTrackerReport.reportError(
                    errorCode,
                    failingUrl,
                    description,
                    false
                )
                pageReport.report(errorCode, description, "")
                val urlCopy = url!!
                val realErrorCode = errorCode.toString()
                WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
                    it[WebPageLoadReport.urlKey] = urlCopy
                    it[WebPageLoadReport.errorCodeKey] = realErrorCode
                    it[WebPageLoadReport.messageKey] = description
                    it[WebPageLoadReport.statusKey] = failingUrl
                    it[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.receivedErrorEvent
                })
                AppLogger.flush()

                if (!retriedLoad && isMainHostUrl(url)) {
                    retriedLoad = true
                    loadFailed = false
                    this@WebPageFragment.url = url!!.replace(Uri.parse(url).host!!, redirectHost)
                    refreshLayout!!.isRefreshing = true
                    // The toast is posted to the main handler; loadPageUrl then sets loading
                    // again, so the retry's start and finish drive the spinner and views.
                    MainHandler.handler().post {
                        ToastUtils.show(R.string.loading, hostActivity)
                    }
                    loadPageUrl()
                    AppLogger.flush()
                    return
                }
                // From here the error is final for this load; it blocks the retry-success report.
                loadFailed = true
                // With no load in progress, only the flag changes and the views are left as they
                // are.
                if (!loading) return
                if (!refreshLocked) {
                    refreshLayout!!.isEnabled = false
                }
                refreshLayout!!.visibility = android.view.View.GONE
                loadFailedView!!.visibility = android.view.View.VISIBLE
                loadFailedTextView!!.setText(R.string.load_failed_error)
                loadFailedTextView!!.updateState(1002, -10)
                loadFailedRefreshButton!!.visibility = android.view.View.VISIBLE
                refreshLayout!!.isRefreshing = false
                loading = false

                // Replaces the WebView's own error page with a blank one; onReceivedTitle ignores
                // the resulting "about:blank" title.
                webView.loadUrl("about:blank")
            }

            // Reports status and reason for any resource with an HTTP error, including
            // sub-resources, without changing the views; the url recorded is the fragment's, not
            // the request's.
            override fun onReceivedHttpError(
                webView: WebView,
                webResourceRequest: WebResourceRequest,
                webResourceResponse: WebResourceResponse
            ) {
                val urlCopy = this@WebPageFragment.url!!
                val realErrorCode = webResourceResponse.statusCode.toString()
                val errorMessage = webResourceResponse.reasonPhrase
                WebPageLoadReport.reportResult(LinkedHashMap<String, Any>().also {
                    it[WebPageLoadReport.urlKey] = urlCopy
                    it[WebPageLoadReport.errorCodeKey] = realErrorCode
                    it[WebPageLoadReport.messageKey] = errorMessage
                    it[WebPageLoadReport.subEventCodeKey] = WebPageLoadReport.receivedHttpErrorEvent
                })
                AppLogger.flush()
            }

            // Called off the main thread, so the blocking OkHttp call below does not stall the UI;
            // returning null lets the WebView load the resource itself.
            @SuppressLint("NewApi")
            public override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                // The region setting wins; without one, the device locale's country is used.
                var countryCode = SettingsManager.getRegion()
                if (TextUtils.isEmpty(countryCode)) countryCode = LocaleUtils2.getCountryCode()
                // The webviewHttpDnsSwitchCountrys config turns interception on: "false" or empty
                // disables it, "all" enables it everywhere, and any other value enables it when it
                // contains the country code case-insensitively, so "us;br" enables it for "BR".
                if ("false" != RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys")
                    && !TextUtils.isEmpty(RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys"))
                    && ("all" == RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys")
                            || RainbowConfigManager.getConfig("webviewHttpDnsSwitchCountrys")
                        !!.lowercase(Locale.getDefault()).contains(countryCode.lowercase(Locale.getDefault())))
                ) {
                    // Only http and https GET requests are fetched here; others go to the default
                    // handling below.
                    val hierarchicalUri = request.url
                    if (hierarchicalUri != null && request.method != null
                        && ("https" == hierarchicalUri.scheme || "http" == hierarchicalUri.scheme)
                        && "GET".equals(request.method, ignoreCase = true)
                    ) {
                        // fetch the page through OkHttp, sharing cookies with the WebView
                        try {
                            if (httpClient == null) {
                                // The cookie jar reads and writes the WebView's CookieManager, so
                                // both stacks see the same cookies.
                                httpClient = OkHttpClient.Builder().cookieJar(object : CookieJar {
                                    override fun loadForRequest(url: HttpUrl): List<Cookie> {
                                        val cookies = ArrayList<Cookie>()
                                        val cookie = CookieManager.getInstance().getCookie(url.toString())
                                        if (TextUtils.isEmpty(cookie)) {
                                            return cookies
                                        }
                                        // Each "name=value" piece of the cookie header is parsed
                                        // against the request url; a piece that does not parse
                                        // makes this throw and the request falls back to the
                                        // WebView.
                                        for (part in cookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }) {
                                            cookies.add(Cookie.parse(url, part.trim())!!)
                                        }
                                        return cookies
                                    }

                                    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                                        for (cookie in cookies) {
                                            // Only the name and value are written back.
                                            CookieManager.getInstance().setCookie(url.toString(), cookie.name + "=" + cookie.value)
                                        }
                                        CookieManager.getInstance().flush()
                                    }
                                }).build()
                            }
                            // GET has no body, so null is passed as the request body.
                            val builder = Request.Builder().url(request.url.toString()).method(request.method, null)
                            val requestHeaders = request.requestHeaders
                            if (requestHeaders != null) {
                                // Every WebView request header is copied; for a repeated name only
                                // the single value in the map is sent.
                                for (name in requestHeaders.keys) {
                                    builder.addHeader(name, requestHeaders[name]!!)
                                }
                            }
                            val response = httpClient!!.newCall(builder.build()).execute()
                            val code = response.code
                            // Only a 200 response whose body has a content type is handed to the
                            // WebView; anything else is closed and the WebView loads the resource
                            // itself.
                            if (code == 200) {
                                val body = response.body
                                if (body != null && body.contentType() != null) {
                                    val contentType = body.contentType()
                                    val charset = contentType!!.charset()
                                    val contentTypeText = contentType.toString()
                                    // "text/html; charset=utf-8" gives mime type "text/html" and
                                    // charset utf-8; a content type with no charset passes a null
                                    // encoding.
                                    var mimeType = "text/plain"
                                    if (!TextUtils.isEmpty(contentTypeText)) {
                                        val parts = contentTypeText.split(";".toRegex()).dropLastWhile { it.isEmpty() }
                                        if (parts.isNotEmpty()) {
                                            mimeType = parts[0]
                                        }
                                    }
                                    val responseHeaders = HashMap<String, String>()
                                    // Repeated header names collapse to the last value seen.
                                    for (header in response.headers) {
                                        responseHeaders[header.first] = header.second
                                    }
                                    var reasonPhrase = response.message
                                    // A blank or empty reason phrase is replaced by "OK", since
                                    // the platform rejects an empty reason phrase.
                                    if (reasonPhrase.all { Character.isWhitespace(it) }) {
                                        reasonPhrase = "OK"
                                    }
                                    // The open body stream goes to the WebView, which reads it;
                                    // this branch does not close the response.
                                    val webResourceResponse = WebResourceResponse(mimeType, charset?.name(), body.byteStream())
                                    webResourceResponse.responseHeaders = responseHeaders
                                    webResourceResponse.setStatusCodeAndReasonPhrase(code, reasonPhrase)
                                    return webResourceResponse
                                }
                            }
                            response.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        return null
                    }
                }
                return super.shouldInterceptRequest(view, request)
            }

            // Checks run in a fixed order: auth callbacks, the tgAuthResult fragment, the in-app
            // scheme rule, then in-app, promo and download-jump loading, then a deep-link attempt.
            // Returning true means the WebView does not load the url.
            public override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) return  false
                // 1. 处理 OAuth 回调
                val isOAuthUrl = !TextUtils.isEmpty(url) && (try {
                    val host = Uri.parse(url).host
                    !TextUtils.isEmpty(host) && host!!.contains("samplehub")
                } catch (e: Throwable) {
                    false
                })
                if (isOAuthUrl) {
                    // "type%3D7" is the encoded "type=7" inside a nested parameter; the code query
                    // parameter is re-encoded and passed to a login or bind deep link.
                    if (url.contains("app-auth") && url.contains("type%3D7")) {
                        var authCode: String? = ""
                        try {
                            val uri = Uri.parse(url)
                            authCode = Uri.encode(uri.getQueryParameter("code"))
                        }catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        var nativeDeepLink = ""
                        // A url with neither "login" nor "bind" passes an empty deep link, and the
                        // navigation is still consumed.
                        if (url.contains("login")){
                            nativeDeepLink = "agame://login?back_from_login=true&type=7&code="+authCode
                        }else if (url.contains("bind")){
                            nativeDeepLink = "agame://meInfo?bind_type=discord&code="+authCode
                        }
                        appContext?.let { context ->
                            DeepLinkHandler.jumpToPage(context,  DeepLinkHandler.LinkRequest(nativeDeepLink), false)
                        }
                        return true
                    }else if (url.contains("app-auth") && url.contains("type%3D8")) {
                        var authCode: String? = ""
                        try {
                            val uri = Uri.parse(url)
                            authCode = Uri.encode(uri.getQueryParameter("code"))
                        }catch (e: Throwable) {
                            e.printStackTrace()
                        }
                        var nativeDeepLink = ""
                        if (url.contains("login")){
                            nativeDeepLink = "agame://login?back_from_login=true&type=8&code="+authCode
                        }else if (url.contains("bind")){
                            nativeDeepLink = "agame://meInfo?bind_type=tw&code="+authCode
                        }
                        appContext?.let { context ->
                            DeepLinkHandler.jumpToPage(context,  DeepLinkHandler.LinkRequest(nativeDeepLink), false)
                        }
                        return true
                    }
                }
                // "#tgAuthResult=abc" yields code "abc" for a login or bind deep link; the url is
                // consumed even when the fragment has another form.
                if (url.contains("#tgAuthResult")) {
                    //#tgAuthResult=authCode
                    val fragment: String? = Uri.parse(url).fragment
                    if (fragment != null && fragment.startsWith("tgAuthResult=")) {
                        val authCode = Uri.encode(fragment.substring("tgAuthResult=".length))
                        var nativeDeepLink: String? = null
                        if (url.contains("login")){
                            nativeDeepLink = "agame://login?back_from_login=true&type=5&code="+authCode
                        }else if (url.contains("bind")){
                            nativeDeepLink = "agame://meInfo?bind_type=telegram&code="+authCode
                        }
                        activity?.let { context ->
                            DeepLinkHandler.jumpToPage(context,  DeepLinkHandler.LinkRequest(nativeDeepLink ?: ""), false)
                        }
                    }
                    return true
                }

                if (loadInAppWebView && !url.startsWith("apkpure://") && !url.startsWith("http") && !url.startsWith(
                        "downloadapp://"
                    )
                ) {
                    if (url.startsWith("agame://")) {
                        if (DeepLinkHandler.jumpToPage(requireActivity(),  DeepLinkHandler.LinkRequest(url), false)) return true
                    }
                    try {
                        openIntentUrl(url)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    return true
                } else {
                    LOG.debug("webPageFragment openConfig: {}", openConfig)
                    // The config extra or the in-app flag keeps web urls in this view; each such
                    // load gets a fresh page report, and the shared extra headers are sent when
                    // present.
                    if (((openConfig?.extras != null && "1" == openConfig?.extras?.get("load_url_in_app_webview")) ||
                        loadInAppWebView) && !url.startsWith("downloadapp://")
                    ) {
                        WebPageLoadTrackerReport.startTracking(url)

                        pageReport = WebViewLoadUrlTime(initData.sessionId, url)
                        pageReport.startTime = System.currentTimeMillis()

                        when {
                            extraHeaders.isNotEmpty() -> {
                                webView!!.loadUrl(url, extraHeaders)
                            }
                            else -> {
                                webView!!.loadUrl(url)
                            }
                        }
                        return true
                    } else if (isPromoPage) {
                        return if (url.startsWith("http")) {
                            WebPageLoadTrackerReport.startTracking(url)
                            pageReport = WebViewLoadUrlTime(initData.sessionId, url)
                            pageReport.startTime = System.currentTimeMillis()

                            webView!!.loadUrl(url)
                            true
                        } else if (url.startsWith("apkpure://")) {
                            val request = DeepLinkHandler.LinkRequest(url)
                            DeepLinkHandler.jumpToPage(this@WebPageFragment.requireContext(), request, false)
                            true
                        } else if (url.startsWith("intent://")) {
                            try {
                                openIntentUrl(url)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            true
                        } else {
                            false
                        }
                    } else if (isDownloadJump) {
                        LOG.info("isDownloadJumpH5----url----${url}")
                        // A store link opens the browser when gp_jump=1 or no package is known;
                        // otherwise it opens the app detail page and starts a fast download for
                        // the package.
                        if (url.startsWith("https://play.google.com/store")) {
                            if (isGpJump || TextUtils.isEmpty(packageName)) {
                                AppNavigator.openInBrowser(this@WebPageFragment.requireActivity(), url)
                            } else {
                                AppNavigator.openAppDetail(
                                    appContext,
                                    SimpleDisplayInfo.fromPackageName(
                                        packageName
                                    ), null, null
                                )
                                DeepLinkHandler.startFastDownload(
                                    6063L,
                                    appContext,
                                    packageName,
                                    "",
                                    "", ""
                                )
                            }
                        } else if (url.startsWith("http")) {
                            webView!!.loadUrl(url)
                        } else if (url.startsWith("apkpure://")) {
                            val request = DeepLinkHandler.LinkRequest(url)
                            DeepLinkHandler.jumpToPage(this@WebPageFragment.requireContext(), request, false)
                        } else {
                            try {
                                openIntentUrl(url)
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                        // Every url in a download jump is consumed, including those whose intent
                        // fails to open.
                        return true
                    } else {
                        // With the browser fallback turned off, a url no in-app page handles
                        // returns false and loads in the WebView.
                        val request = DeepLinkHandler.LinkRequest(url)
                        request.allowBrowser = false
                        if (DeepLinkHandler.jumpToPage(requireActivity(), request, false)) {
                            return true
                        }
                    }

                    return false
                }
            }
        })

        val source = JsBridgeContext.PageType.WEB_PAGE_FRAGMENT
        // The bridge context is created with the url as it stands now, before any retry changes
        // it.
        jsApi = ApJsApi(JsBridgeContext(source, this.url, initData.sessionId))
        jsApi!!.setShareInfoListener(WebShareInfoListener(this, 0))

        // On API 23 and above, pull-to-refresh is allowed only while the page is scrolled to the
        // top and the refresh lock is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView!!.getWebView()!!
                .setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                    refreshLayout!!.isEnabled = (webView!!.scrollY == 0) && !refreshLocked
                })
        }
        webView!!.setWebChromeClient(object : ApWebChromeClient(
            requireActivity(),
            jsApi!!
        ) {
            override fun onProgressChanged(webView: WebView?, progress: Int) {
                WebViewMonitor.onProgressChanged(progress, webView)
                super.onProgressChanged(webView, progress)
            }

            // The page title only fills the toolbar when the config gives no title and the host is
            // a CommonActivity; empty and "about:blank" titles are ignored.
            override fun onReceivedTitle(webView: WebView, title: String) {
                if (openConfig == null || TextUtils.isEmpty(openConfig!!.title)) {
                    val eventActivity = this@WebPageFragment.activity
                    if (eventActivity is CommonActivity && !TextUtils.isEmpty(title)) {
                        if ("about:blank" != title) {
                            eventActivity.toolbarTitleView.text = title
                        }
                    }
                }
            }

            override fun onConsoleMessage(
                consoleMessage: ConsoleMessage?
            ): Boolean {
                // Maps the console level to a label, so "ERROR: msg @ 12: src" is what reaches the
                // debug log.
                val logLevel = when {
                    consoleMessage!!.messageLevel() == ConsoleMessage.MessageLevel.TIP -> "TIP"
                    consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG -> "LOG"
                    consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING -> "WARNING"
                    consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR -> "ERROR"
                    consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG -> "DEBUG"
                    else -> "UNKNOWN"
                }
                LOG.debug("{}", "$logLevel: ${consoleMessage.message()} @ ${consoleMessage.lineNumber()}: ${consoleMessage.sourceId()}")
                // Returning true marks the message as handled.
                return true
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                return true
            }
        })
        // Downloads started by the page go to WebDownloadListener with this fragment and the
        // activity captured at the start of onCreateView.
        webView!!.setDownLoadListener(WebDownloadListener(this, activity))
        CookieSyncUtils.configureWebSettings(webView!!, false)

        ViewUtils.setRefreshColors(this.hostActivity, refreshLayout)
        refreshLayout!!.setOnRefreshListener(FragmentCallbacks(this))

        val hostActivity = hostActivity
        // The window-insets listener depends on the host type; other hosts get none.
        if (hostActivity is CommunityMainActivity) {
            ViewCompat.setOnApplyWindowInsetsListener(view, MePageCallbacks())
        }else if (hostActivity is CommonActivity){
            ViewCompat.setOnApplyWindowInsetsListener(view, AigcCardHelper())
        }

        loadFailedView = view.findViewById(R.id.load_failed_view)
        loadFailedTextView = view.findViewById(R.id.load_failed_text_view)
        loadFailedRefreshButton = view.findViewById(R.id.load_failed_refresh_button)
        // Views are looked up from the inflated layout, so the error path can use them only after
        // this point.
        loadFailedRefreshButton!!.setOnClickListener(ClickActionListener(this, 1))
        refreshLayout!!.setOnChildScrollUpCallback(WebPageScrollUpCallback(this))

        // With start 1000, firstPaint 1040, loadEnd 1050, finish 1120 and stop 1200, cost_1 to
        // cost_4 are 40, 10, 70 and 80 and cost_total is 200.
        initData.stopTime = System.currentTimeMillis()
        val trackerData = HashMap<String, Any>().apply {
            put("url", initData.webUrl)
            put("session_id", initData.sessionId)
            put("source_scene", source.ordinal.toString())
            put(WebPageLoadReport.subEventCodeKey, WebPageLoadReport.pageCreatedEvent)
            put("cost_1", (initData.firstPaintTime - initData.startTime))
            put("cost_2", (initData.loadEndTime - initData.firstPaintTime))
            put("cost_3", (initData.finishTime - initData.loadEndTime))
            put("cost_4", (initData.stopTime - initData.finishTime))
            put("cost_total", (initData.stopTime - initData.startTime))
        }
        DatongTracker.track(WebPageLoadReport.firstOpenEvent, trackerData)
        AppLogger.flush()
        // Called on both the normal and the failed-creation path before the view is returned.
        FragmentHooks.onFragmentViewCreated(this, view)
        return view
    }


    /**
     * Destroys the bridge and the web view first; the use-time report follows only when
     * onFirstVisible set a start time and the config extra report_web_page_use_time equals "1".
     */
    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        jsApi?.onDestroy()
        if (this.webView != null) {
            this.webView!!.removeAllViews()
            this.webView!!.destroyWebView()
        }
        if (startTime == -1L) {
            return
        }
        val time = System.currentTimeMillis() - startTime
        if (openConfig?.extras != null && "1" == openConfig?.extras?.get("report_web_page_use_time")) { val hashMap = HashMap<String, Any?>()
            activity?.let { act ->
                if (act is BaseActivity) {
                    // A BaseActivity host adds its own report parameters to the time report.
                    hashMap.putAll(act.getReportParams())
                }
            }
            WebPageFragmentHelper.spendTimeReport(time, hashMap)
            LOG.debug("页面浏览时间. {}", time)
        }

    }

    /**
     * Share needs a non-null shareUrl and returns at once; the other actions fall through to the
     * base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.action_web_page_share) {
            ShareUtils.showShareDialog(childFragmentManager, shareUrl!!)
            return true
        }
        if (item.getItemId() == R.id.open_with_browser) {
            if (!TextUtils.isEmpty(url)) {
                AppNavigator.openInBrowser(appContext, url)
            }
        } else if (item.getItemId() == R.id.refresh) {
            if (webView != null) {
                webView!!.reload()
            }
        } else if (item.getItemId() == R.id.copy_url) {
            // The instance is fetched with the app context before the static copy call.
            ClipboardHelper.getInstance(appContext)
            ClipboardHelper.copyText(url)
            ToastUtils.show(R.string.scan_qr_code_copy_success, appContext)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Pauses the web view and tells the page through the bridge.
     */
    override fun onPause() {
        super.onPause()
        if (webView != null) {
            webView!!.onPause()
        }
        if (jsApi != null) {
            jsApi!!.dispatchEvent("onPause", null)
        }
    }

    /**
     * The report-content page hides share, open-in-browser and copy; share is also hidden when
     * shareUrl is empty or AudioSpanHelper is not initialized.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val shareMenuItem = menu.findItem(R.id.action_web_page_share)
        val isReportPage =
            !TextUtils.isEmpty(url) && url!!.contains("page/report-content.html")
        if (shareMenuItem != null) {
            shareMenuItem.isVisible = !TextUtils.isEmpty(shareUrl) && !isReportPage
        }
        val openInBrowserMenuItem = menu.findItem(R.id.open_with_browser)
        if (openInBrowserMenuItem != null) {
            openInBrowserMenuItem.isVisible = !TextUtils.isEmpty(url) && !isReportPage
        }
        val copyUrlMenuItem = menu.findItem(R.id.copy_url)
        if (copyUrlMenuItem != null) {
            copyUrlMenuItem.isVisible = !TextUtils.isEmpty(url) && !isReportPage
        }
        tintMenuIcons(menu)
        if (!AudioSpanHelper.initialized && menu.findItem(
                R.id.action_web_page_share
            ) != null
        ) {
            menu.findItem(R.id.action_web_page_share).isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the main-host prefixes on every resume; the config must be present, and a
        // trailing ";" adds no empty entry.
        mainHostUrls = RainbowConfigManager.getConfig("main_host_url_list_key")!!.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val entity = activity
        AnalyticsUtils.logActivityEvent(entity, "web_page", "WebPageFragment")
        if (webView != null) {
            webView!!.onResume()
        }
        if (jsApi != null) {
            jsApi!!.dispatchEvent("onResume", null)
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the download-promo url gets the scene view tracking and the touch listener.
        if (ApkDescriptionHandler.isMovie365DownloadUrl(url)) {
            DatongTracker.trackView(requireView(), "scene", HashMap<String, Any>().apply {
                put("scene", 6116L)
            }, false)
            DatongTracker.trackView(requireView(), "scene", HashMap<String, Any>().apply {
                put("scene", 6116L)
            }, false)
            webView?.setOnTouchListener(WebPageTouchListener(this))
        }
    }

    /**
     * The color comes from the theme config's titleColor, falling back to the theme's title text
     * color when there is none or converting it throws.
     */
    fun tintMenuIcons(menu: Menu) {
        val hostActivity = hostActivity
        val webViewConfig: WebViewThemeConfig? = if (hostActivity is CommonActivity) {
            hostActivity.webViewConfig
        } else {
            CommonActivity.parseWebViewConfigFromUrl(url)
        }
        val color: Int
        if (webViewConfig != null && webViewConfig.titleColor != null) {
            color = try {
                q0_2.b(webViewConfig.titleColor)
            } catch (e: Exception) {
                e.printStackTrace()
                ThemeUtils2.titleTextColor
            }
        } else {
            color = ThemeUtils2.titleTextColor
        }
        run {
            var i = 0
            val size = menu.size()
            // Each item gets the color three ways: its icon is tinted, an ImageView action view
            // gets a color filter, and its title is wrapped in a span of that color.
            while (i < size) {
                val item = menu.getItem(i)
                if (item.icon != null) {
                    item.icon = ThemeUtils2.tintDrawable(item.icon!!, color)
                }
                if (item.actionView is ImageView) {
                    (item.actionView as ImageView).setColorFilter(color)
                }
                if (item.title != null) {
                    val spannableString = SpannableString(item.title)
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        spannableString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    item.title = spannableString
                }
                i++
            }
        }
    }
}
