/*
 * Opens a page described by a serialized OpenConfig in the intent, hosts the fragment built for
 * it, and styles the toolbar and status bar from an optional wv_conf JSON in the page URL.
 * initParams runs first: it decodes the config and app detail extras, reads the countdown, report
 * URL and task id, and resolves pageId and pageName for tracking. It also parses the theme config,
 * but that styling can only take effect once initViews has set actionBar. initViews then builds
 * the fragment, countdown UI, optional app card and page tracking. Back presses, keys, menus and
 * activity results are routed to the hosted fragment by its concrete type.
 */
package com.brilatia.aegon.cms.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import app.analytics.AnalyticsLogger
import app.card5.BaseAppCard
import app.card.factory.AppCardFactory
import compat.ColorResolver
import com.synetix.components.clientupdatev2.ActivityClickListener
import com.synetix.components.clientupdatev2.PaddingInsetsListener
import com.brilatia.aegon.app.newcard.model.AppCardData
import com.brilatia.aegon.app.newcard.viewholder.AppCardViewHolder
import com.brilatia.aegon.helper.prefs.AppPreferences
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.pages.NativeWebPageFragment
import com.brilatia.aegon.pages.WebAgentFragment
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.statistics.datong.ActiveTypeEnum
import com.brilatia.aegon.statistics.datong.DTReportUtils
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.utils.HtmlStringUtils
import com.brilatia.aegon.utils.ThemeUtils
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.web.jsbridge.PageApi
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.proto.nano.AppDetailInfoProtos.AppDetailInfo
import com.brilatia.proto.nano.OpenConfigProtos.OpenConfig
import com.zendedex.community.R
import com.community.common.login.LoginManager
import com.community.common.views.CmtyCountDownTaskView
import com.community.common.views.dialog.LottieTaskDialog
import com.google.android.gms.internal.measurement.PixelSizeUtils
import com.google.android.gms.internal.measurement.DimensionUtils
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import graphics.ColorUtils
import java.util.Locale
import java.util.Objects
import app.log.LogUtils
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import com.google.android.material.shape.MaterialShapeDrawable
import statusbar.StatusBarUtils
import tracking.ClickTracker
import app.webview.WebViewThemeConfig

/**
 * A generic activity that hosts a [PageOneFragment] via [AppNavigator] based on the
 * incoming [OpenConfig] intent extra.
 */
open class CommonActivity : DurationActivity(), PageApi.MenuProvider {

    /**
     * Toolbar views are lateinit and bound in initViews; reading them earlier throws, which is why
     * onPrepareOptionsMenu checks isInitialized before touching toolbar.
     */
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitleView: TextView
    lateinit var downloadEntryView: DownloadEntryView
    lateinit var searchIconView: ImageView
    lateinit var countDownView: CmtyCountDownTaskView

    /**
     * Countdown length in milliseconds, as the division by 1000 when formatting shows; zero or
     * less means no timer, dialog or countdown view is set up.
     */
    @JvmField var countdownTime: Long = 0
    @JvmField var reportUrl: String? = ""
    @JvmField var taskId: String? = ""
    @JvmField var openConfig: OpenConfig? = null
    @JvmField var appDetailInfo: AppDetailInfo? = null
    /**
     * Fragment chosen in initViews; it stays null when no OpenConfig was decoded, and the menu
     * callbacks then fall back to the activity defaults.
     */
    @JvmField var contentFragment: PageOneFragment? = null
    @JvmField var eventId: String? = null
    @JvmField var pageName: String? = null
    /**
     * Tracking page id, taken from a numeric morePageScene or else from the eventId mapping in
     * initParams; the value 6027 also turns on category query parameters in initViews.
     */
    @JvmField var pageId: Long = 0L
    @JvmField var webViewConfig: WebViewThemeConfig? = null
    /**
     * When true, onBackPressed first lets a web fragment step back; it is set from the wv_conf
     * useBackBtn value.
     */
    @JvmField var backInterceptEnabled: Boolean = false
    @JvmField var morePageScene: String? = null
    @JvmField var coordinatorLayout: View? = null
    @JvmField var actionBar: ActionBar? = null
    /**
     * Set by updateToolbarStyle; once true, onPrepareOptionsMenu stops applying the theme tint, so
     * the config colors are not overwritten.
     */
    @JvmField var toolbarStyleApplied: Boolean = false

    // region Android lifecycle

    final override fun getLayoutId(): Int = R.layout.activity_common

    /**
     * Used whenever initParams left pageName null.
     */
    final override fun getPageName(): String = pageName ?: "page_default"

    /**
     * Reads every input from the intent, and each parse failure is swallowed so the activity still
     * opens with defaults. A config that fails to decode leaves openConfig null, so no fragment is
     * created later. A config URL holding wv_conf is parsed here, but its toolbar styling returns
     * early because actionBar is still null; initViews reapplies it.
     */
    final override fun initParams() {
        val intent = intent
        var pageTagName = 0L
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                val configBytes = extras.getByteArray("pageOneConfigBytes")
                if (configBytes != null) {
                    try {
                        openConfig = OpenConfig.parseFrom(configBytes)
                        openConfig?.url?.let { applyWebViewConfig(it) }
                    } catch (e: InvalidProtocolBufferNanoException) {
                        e.printStackTrace()
                    }
                }
                val detailBytes = extras.getByteArray("appDetailInfoBytes")
                if (detailBytes != null) {
                    try {
                        appDetailInfo = AppDetailInfo.parseFrom(detailBytes)
                    } catch (e: InvalidProtocolBufferNanoException) {
                        e.printStackTrace()
                    }
                }
                // The countdown may arrive as a long or as a string. If the long is absent or not
                // positive, the string form is tried: "30000" becomes 30000, while a missing or
                // non-numeric string leaves the value unchanged.
                if (extras.containsKey("countdown_time")) {
                    countdownTime = extras.getLong("countdown_time")
                }
                if (countdownTime <= 0) {
                    try {
                        countdownTime = java.lang.Long.parseLong(intent.getStringExtra("countdown_time"))
                    } catch (_: Exception) {
                    }
                }
                if (extras.containsKey("report_url")) {
                    reportUrl = extras.getString("report_url")
                }
                // report_url and task_id use the same fallback: an empty value is replaced by the
                // string extra, which may itself be null.
                if (TextUtils.isEmpty(reportUrl)) {
                    reportUrl = intent.getStringExtra("report_url")
                }
                if (extras.containsKey("task_id")) {
                    taskId = extras.getString("task_id")
                }
                if (TextUtils.isEmpty(taskId)) {
                    taskId = intent.getStringExtra("task_id")
                }
                if (extras.containsKey("article_title")) {
                    extras.getString("article_title")
                }
            }
            // The caller's tag selects the first pageName, and an unknown tag gives
            // "page_default", which later branches treat as not yet named. Without an intent
            // pageName stays null and getPageName supplies the default.
            pageTagName = intent.getLongExtra("preActivityTagName", 0L)
            val tagToName = ActiveTypeEnum.pageNameByTag
            pageName = if (tagToName.containsKey(pageTagName)) tagToName[pageTagName] as String? else "page_default"
        }
        var resolvedTag = pageTagName
        // eventId and morePageScene come only from the config's eventInfoV2 map, so a non-empty
        // morePageScene implies openConfig is non-null, which the later openConfig!! relies on.
        openConfig?.let { cfg ->
            cfg.eventInfoV2?.let { info ->
                eventId = info["eventId"]
                morePageScene = cfg.eventInfoV2["morePageScene"]
            }
        }
        if (!TextUtils.isEmpty(morePageScene)) {
            try {
                // A non-numeric scene is logged and pageId keeps its previous value, 0 by default.
                pageId = morePageScene!!.toInt().toLong()
            } catch (e: Exception) {
                LogUtils.logError(e)
            }
            // The scene only renames a page the caller did not name: scene "2197" gives the
            // hot-apps page, "6148" the video-list page, and any other scene gives "page_more".
            if ("page_default" == pageName) {
                val info = openConfig!!.eventInfoV2
                if (info != null && "2197" == info["morePageScene"]) {
                    pageName = "page_hot_apps_not_in_google_play"
                } else {
                    if (Objects.equals(morePageScene, "6148")) {
                        pageName = "mvp_version_page_vedio_list"
                    } else {
                        pageName = "page_more"
                    }
                }
            }
        } else if (eventId != null) {
            // Used only when there is no scene. The explicit name-to-tag table wins, then the
            // fixed names and prefixes, else 0; for example "category_games", if absent from the
            // table, maps to 6027.
            val mapping = ActiveTypeEnum.tagIdByName[eventId!!] as Long?
            resolvedTag = when {
                mapping != null -> mapping
                TextUtils.equals("top_tops", eventId) -> 6005L
                TextUtils.equals("top_categories", eventId) -> 6006L
                TextUtils.equals("top_square", eventId) -> 6105L
                eventId!!.startsWith("category") -> 6027L
                eventId!!.startsWith("developer_") -> 6128L
                eventId!!.startsWith("similar_or_") -> -101L
                eventId!!.startsWith("topic_video") -> 6150L
                eventId!!.startsWith("new_video") -> 6149L
                eventId!!.startsWith("hot_video") -> 6148L
                else -> 0L
            }
            // pageName changes only when the resolved id has an entry in the name table; otherwise
            // the caller-derived name stays.
            pageId = resolvedTag
            val idToName = ActiveTypeEnum.pageNameById
            if (idToName.containsKey(resolvedTag)) {
                pageName = idToName[pageId] as String?
            }
            // Only exact matches are renamed: "hot_video" gets id 6148 and the name
            // "page_vedio_list", while "hot_video_2" gets 6148 by prefix but keeps the table name
            // or the earlier one.
            if (eventId == "topic_video" || eventId == "new_video" || eventId == "hot_video") {
                pageName = "page_vedio_list"
            }
        }
    }

    final override fun getPageId(): Long = pageId

    final override fun initViews() {
        val view = findViewById<View>(R.id.coo_layout)
        coordinatorLayout = view
        ViewCompat.setOnApplyWindowInsetsListener(view, PaddingInsetsListener())
        toolbar = findViewById(R.id.toolbar)
        toolbarTitleView = findViewById(R.id.toolbar_title_tv)
        downloadEntryView = findViewById(R.id.download_entry_dtv)
        searchIconView = findViewById(R.id.common_search_icon)
        countDownView = findViewById(R.id.count_down)

        // Exposure of the countdown button is tracked with the logged-in user and the task id read
        // in initParams, so initParams must already have run.
        val countDownParams = HashMap<String, Any?>()
        countDownParams["login_uid"] = LoginManager.getUserId()
        countDownParams["task_id"] = taskId
        DatongTracker.trackView(countDownView, "view_task_button", countDownParams, false)
        DatongTracker.trackButton(searchIconView, "search_icon", false)
        searchIconView.setOnClickListener(ActivityClickListener(this, 1))

        // The search icon is re-tinted with the theme attribute color only in day theme with
        // multi-theme closed.
        if (!ThemeUtils2.isNightTheme && ThemeUtils2.needCloseMultiTheme) {
            val icon = ViewUtils.getVectorDrawable(R.drawable.ic_search_more, context)
            if (icon != null) {
                ViewUtils.setTintedDrawable(searchIconView, icon, ViewUtils.getThemeColor(R.attr.search_icon_color, context))
            }
        }

        // setSupportActionBar must come before supportActionBar is read; otherwise that returns
        // null and all the action bar setup below is skipped.
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_svg)
        ThemeUtils2.applyToolbarTheme(toolbar, this)

        val supportToolbar = supportActionBar
        actionBar = supportToolbar
        if (supportToolbar != null) {
            // This second application of the wv_conf styling runs now that actionBar is set;
            // without it, a config parsed in initParams would never style the toolbar.
            if (webViewConfig != null) {
                updateToolbarStyle()
            }
            supportToolbar.setDisplayShowHomeEnabled(true)
            supportToolbar.setDisplayHomeAsUpEnabled(true)
            // The title is drawn by toolbarTitleView instead of the action bar's own title.
            supportToolbar.setDisplayShowTitleEnabled(false)
        }

        openConfig?.let { cfg ->
            cfg.title?.let { title ->
                toolbarTitleView.text = title
                toolbarTitleView.setTextColor(ThemeUtils2.titleTextColor)
            }
            // A close_toolbar value of "1" hides the toolbar. This runs after updateToolbarStyle,
            // so it wins over a wv_conf hideToolbar of false.
            if (cfg.extras != null) {
                val closeToolbar = cfg.extras["close_toolbar"]
                if ("1" == closeToolbar) {
                    toolbar.visibility = View.GONE
                }
            }
            // MiniGames bypasses AppNavigator, gets empty arguments, hides the toolbar and never
            // receives a countdown timer.
            if ("MiniGames" == cfg.type) {
                contentFragment = MiniGamesFragment().also {
                    it.arguments = Bundle()
                }
                toolbar.visibility = View.GONE
            } else {
                contentFragment = AppNavigator.createFragment(cfg)
                // The timer and start listener are attached only for a positive countdown, and
                // reportUrl is handed to the timer.
                if (countdownTime > 0 && contentFragment is PageOneFragment) {
                    val frag = contentFragment as PageOneFragment
                    frag.countDownTimer = ClaimCountDownTimer(this, countdownTime, frag, reportUrl)
                    frag.startListener = CommonActivityStartListener(this)
                }
            }
            // The fragment replaces whatever is in frame_layout; without an OpenConfig nothing is
            // added and contentFragment stays null.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_layout, contentFragment!!, null)
            transaction.commit()
        }

        // The download entry shows only for CMS pages, and it is hidden again below for video
        // URLs.
        if (contentFragment is CMSFragment) {
            downloadEntryView.visibility = View.VISIBLE
        } else {
            downloadEntryView.visibility = View.GONE
        }

        // For example, a countdownTime of 30000 shows "30s"; the dialog and the countdown view
        // appear together.
        if (countdownTime > 0) {
            LottieTaskDialog(this).show()
            countDownView.setCountDownText((countdownTime / 1000L).toString() + "s")
            countDownView.setCountdownUI(16)
            countDownView.visibility = View.VISIBLE
        }
        openConfig?.let { cfg ->
            if (cfg.url.contains("topic_video") || cfg.url.contains("game_video")) {
                downloadEntryView.visibility = View.GONE
            }
        }
        // The search icon appears only when extras holds search_button set exactly to "1".
        val extras = openConfig?.extras
        val hasSearchButton = extras != null && extras.isNotEmpty() &&
            extras.containsKey("search_button") && "1" == extras["search_button"]
        if (hasSearchButton) {
            searchIconView.visibility = View.VISIBLE
        } else {
            searchIconView.visibility = View.GONE
        }
        // With app detail bytes, a card of the type chosen for that data is built, added to
        // install_ll and bound.
        appDetailInfo?.let { detail ->
            val cardView = findViewById<CardView>(R.id.card_view)
            cardView.visibility = View.VISIBLE
            val container = findViewById<LinearLayout>(R.id.install_ll)
            container.visibility = View.VISIBLE
            val cardData = AppCardData.fromAppDetailInfoForVideoList(detail)
            val appCard = AppCardFactory.create(
                BaseAppCard.CardFactory.getCardType(cardData),
                context
            )
            val viewHolder = AppCardViewHolder(appCard)
            val cardRoot = viewHolder.view
            cardRoot.initCardViews(null)
            container.addView(cardRoot)
            viewHolder.bindData(cardData)
        }
        // Page names outside the valid set stop here, so no scene report or page tracking happens;
        // an empty name still proceeds.
        if (!TextUtils.isEmpty(pageName) &&
            !ActiveTypeEnum.validPageNames.contains(pageName)
        ) {
            return
        }
        var clickParams: HashMap<String, Any?>? = null
        // For category pages (6027) the config URL's query parameters become tracking params, with
        // country renamed to country_name and category_id to category. For example,
        // "?country=BR&category_id=12" gives {country_name=BR, category=12}. A failure is only
        // logged, and the page is tracked with whatever was collected.
        if (pageId == 6027L) {
            clickParams = HashMap()
            try {
                if (!TextUtils.isEmpty(openConfig!!.url)) {
                    val params = HtmlStringUtils.parseQueryParams(openConfig!!.url) as HashMap<String, Any?>
                    for (param in params.keys) {
                        when (param) {
                            "country" -> clickParams["country_name"] = params[param]
                            "category_id" -> clickParams["category"] = params[param]
                            else -> clickParams[param] = params[param]
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.logNotice("CommonActivity", "set category id failed.${e.message}")
            }
        }
        val contentView = findViewById<View>(android.R.id.content)
        // The scene report uses pageId; page tracking receives the category params, or null for
        // other pages.
        DTReportUtils.reportScene(findViewById<View>(android.R.id.content), pageId)
        DatongTracker.trackPage(contentView, clickParams)
    }

    // endregion

    // region DurationActivity callbacks

    final override fun logPageView() {
        val pageView = getString(R.string.prv_screen_cms_browser_class)
        // An empty or null eventId is logged as "".
        val eid = if (TextUtils.isEmpty(eventId)) "" else eventId
        AnalyticsLogger.logScreen(getActivity(), pageView, eid)
    }

    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The touch is recorded before and after dispatch. A throw from the view hierarchy is
        // printed and counted as handled, so the second record still runs.
        ClickTracker.Holder.instance.trackTouch(this, getWindow(), event, false, true)
        var handled: Boolean
        try {
            handled = super.dispatchTouchEvent(event)
        } catch (t: Throwable) {
            t.printStackTrace()
            handled = true
        }
        ClickTracker.Holder.instance.trackTouch(this, getWindow(), event, handled, false)
        return handled
    }

    // endregion

    // region Public / Protected accessors

    /**
     * Returns the toolbar's menu.
     */
    final override fun getMenu(): Menu {
        // Backed by the lateinit toolbar, so calling it before initViews throws.
        return toolbar.menu
    }

    /**
     * Exposes extra Datong event info for this page.
     */
    final override fun buildEventInfo(): HashMap<String, String?> {
        // "id" is this page's eventId, while "name" is the value stored in preferences, which
        // onResume overwrites with the lowercased eventId; after resume, a non-empty id and name
        // differ at most in case.
        val spEventId = AppPreferences(getActivity()).getEventId()
        val extra = HashMap<String, String?>()
        extra["id"] = eventId
        extra["name"] = spEventId
        extra["type"] = "CMS"
        return extra
    }

    /**
     * Forwards results to the hosted fragment when it is a [WebAgentFragment].
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a WebAgentFragment gets this explicit forward.
        val fragment = contentFragment
        if (fragment is WebAgentFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion

    // region Public / Protected overrides

    final override fun onBackPressed() {
        // Without back interception, a press goes straight to the default handling. With it, the
        // web fragments are tried in order and the first match consumes the press; a
        // WebPageFragment is given the press whenever its web view is attached.
        if (!this.backInterceptEnabled) {
            super.onBackPressed()
            return
        }
        val fragment = contentFragment
        if (fragment is WebAgentFragment && fragment.canGoBack()) {
            fragment.goBack()
        } else if (fragment is WebPageFragment && fragment.isWebViewAttached()) {
            fragment.handleGoBack()
        } else if (fragment is NativeWebPageFragment && fragment.canGoBack()) {
            fragment.goBack()
        } else {
            super.onBackPressed()
        }
    }

    final override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Forwarded so the click tracker also sees configuration changes.
        ClickTracker.Holder.instance.onConfigurationChanged(this, config)
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val fragment = contentFragment
        // When a fragment exists, it builds the menu and true is returned so the menu is shown;
        // otherwise the activity default decides.
        return if (fragment != null) {
            fragment.onCreateOptionsMenu(menu, menuInflater)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key reaches WebPageFragment and NativeWebPageFragment here regardless of
        // backInterceptEnabled, so they can step back even when onBackPressed would not consult
        // them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = contentFragment
            if (fragment is WebPageFragment && fragment.isWebViewAttached()) {
                fragment.handleGoBack()
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = contentFragment
            if (fragment is NativeWebPageFragment && fragment.canGoBack()) {
                fragment.goBack()
                return true
            }
        }
        val fragment = contentFragment
        // A WebAgentFragment sees every key code and consumes one by returning true; any key it
        // declines goes to the default handling.
        return if (fragment is WebAgentFragment) {
            if (fragment.onBackKeyPressed(keyCode)) true else super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home performs a back press, and the item is then still passed to the fragment, whose
        // result is ignored; true is returned whenever a fragment exists.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val fragment = contentFragment
        return if (fragment != null) {
            fragment.onOptionsItemSelected(item)
            true
        } else super.onOptionsItemSelected(item)
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The theme tint applies only until updateToolbarStyle has run; after that, the wv_conf
        // colors on the toolbar are kept. Action views that are image buttons get the same tint as
        // the menu icons.
        if (!toolbarStyleApplied) {
            ThemeUtils2.tintMenuIcons(ThemeUtils2.iconTintColor, menu)
            val iconTint = ThemeUtils2.iconTintColor
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                if (item != null) {
                    val actionView = item.actionView
                    if (actionView is AppCompatImageButton) {
                        actionView.setColorFilter(iconTint)
                        item.actionView = actionView
                    }
                }
            }
            if (::toolbar.isInitialized) {
                val toolbar = toolbar
                try {
                    val drawable = toolbar.navigationIcon
                    if (drawable != null) {
                        // The navigation icon is gray in day theme with multi-theme closed and
                        // white otherwise; any failure leaves the icon untinted.
                        val iconColor = if (ThemeUtils2.needCloseMultiTheme && !ThemeUtils2.isNightTheme) {
                            R.color.gray_color_level1
                        } else {
                            sg.bigo.ads.R.color.white
                        }
                        val color = ColorResolver.resolve(applicationContext, iconColor)
                        toolbar.navigationIcon = ThemeUtils2.tintDrawable(drawable, color)
                    }
                } catch (e: Exception) {
                    // Tinting the navigation icon is best-effort.
                }
            }
        }
        val fragment = contentFragment
        return if (fragment != null) {
            fragment.onPrepareOptionsMenu(menu)
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    final override fun onResume() {
        super.onResume()
        // Stores the lowercased eventId for buildEventInfo; an empty eventId leaves the previous
        // stored value in place.
        if (!TextUtils.isEmpty(eventId)) {
            AppPreferences(getActivity()).setEventId(eventId!!.lowercase(Locale.getDefault()))
        }
    }

    // endregion

    // region Helpers

    fun applyWebViewConfig(url: String) {
        // Replaces any earlier config. A URL without a usable wv_conf clears it to null and leaves
        // backInterceptEnabled as it was.
        webViewConfig = parseWebViewConfigFromUrl(url)
        webViewConfig?.let { config ->
            config.useBackBtn?.let { backInterceptEnabled = it }
        }
        // Does nothing while actionBar is null, as when called from initParams.
        updateToolbarStyle()
    }

    fun updateToolbarStyle() {
        if (actionBar == null) return
        val config = webViewConfig
        val iconSwap = backInterceptEnabled
        val tv = toolbarTitleView
        ThemeUtils.applyNavigationBarTheme(this)
        // An explicit useBackBtn decides the icon, else the current back-interception flag
        // decides: the back arrow when true, the close icon when false.
        val isBackButton = config?.useBackBtn?.let { it }
            ?: iconSwap
        if (isBackButton) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_svg)
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        }
        // hideToolbar changes visibility only when present; a null value keeps whatever visibility
        // the toolbar had.
        config?.hideToolbar?.let { hidden ->
            toolbar.visibility = if (hidden) View.GONE else View.VISIBLE
        }
        StatusBarUtils.setTranslucent(this, true)
        // Each config color string is passed to q0_2.b. A null field or a throw falls back, here
        // to the theme's toolbar background.
        val bgColor = config?.titleBarColor?.let { raw ->
            try {
                q0_2.b(raw)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: ThemeUtils2.getToolbarBackgroundColor(this)

        // Inside an AppBarLayout, the color goes on the bar and the toolbar is made transparent so
        // only one color shows. A MaterialShapeDrawable background gets a new fill instead of
        // being replaced, which keeps that drawable in place.
        val appBar = toolbar.parent as? AppBarLayout
        if (appBar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            val background = appBar.background
            if (background is MaterialShapeDrawable) {
                background.setFillColor(ColorStateList.valueOf(bgColor))
            } else {
                appBar.setBackgroundColor(bgColor)
            }
        } else {
            toolbar.setBackgroundColor(bgColor)
        }
        // The status bar uses statusBarColor, else the toolbar background.
        val statusBarColor = config?.statusBarColor?.let { raw ->
            try {
                q0_2.b(raw)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: bgColor
        StatusBarUtils.setStatusBarColor(this, statusBarColor)
        val sdk = Build.VERSION.SDK_INT
        // Before API 23 the light-status-bar flag does not exist, so a fully transparent color (0)
        // is replaced with black at alpha 48, giving the white icons a dark tint behind them.
        if (sdk < Build.VERSION_CODES.M && statusBarColor == 0) {
            val translucentBlack = Color.argb(48, 0, 0, 0)
            StatusBarUtils.setStatusBarColor(this, translucentBlack)
        } else if (config?.statusDarkForeground != null) {
            val dark = config.statusDarkForeground!!
            if (dark) {
                // Dark status bar icons
                if (sdk >= Build.VERSION_CODES.M) {
                    window?.decorView?.let { d ->
                        d.systemUiVisibility = d.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            } else {
                if (sdk >= Build.VERSION_CODES.M) {
                    window?.decorView?.let { d ->
                        d.systemUiVisibility = d.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            }
        } else {
            // Otherwise the icon color follows the status color's luminance. White (1.0) is at
            // least 0.5, so dark icons are requested; black (0.0) clears the flag for light icons.
            val lum = ColorUtils.calculateLuminance(statusBarColor)
            val isDark = lum < 0.5
            if (isDark) {
                if (sdk >= Build.VERSION_CODES.M) {
                    window?.decorView?.let { d ->
                        d.systemUiVisibility = d.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
            } else {
                if (sdk >= Build.VERSION_CODES.M) {
                    window?.decorView?.let { d ->
                        d.systemUiVisibility = d.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
        // titleBarElevation is used, or the PixelSizeUtils.a value when it is absent, and either
        // one is converted by dpToPxFloat.
        val elevationDp = config?.titleBarElevation ?: PixelSizeUtils.a(R.dimen.aegon_dp_4, this)
        val elevationPx = DimensionUtils.dpToPxFloat(elevationDp, this)
        // With an app bar, the bar carries the elevation, its state list animator is cleared so
        // the animator cannot reset that value, and the toolbar gets none. Without an app bar, the
        // toolbar carries the elevation.
        appBar?.run {
            elevation = elevationPx
            stateListAnimator = null
            toolbar.elevation = 0f
        } ?: run {
            toolbar.elevation = elevationPx
        }
        // titleColor goes through q0_2.b, else the theme title color is used; the result tints the
        // title view, the toolbar title and the navigation icon.
        val textColor = config?.titleColor?.let { raw ->
            try {
                q0_2.b(raw)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: ThemeUtils2.titleTextColor

        tv?.setTextColor(textColor)
        toolbar.setTitleTextColor(textColor)
        toolbar.navigationIcon?.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
        // From here on, onPrepareOptionsMenu leaves the icon tints alone.
        toolbarStyleApplied = true
    }

    // endregion

    // region Companion

    companion object {
        @JvmStatic
        fun parseWebViewConfigFromUrl(url: String?): WebViewThemeConfig? {
            // Returns null for a null URL, a string the HTTP URL parser rejects, a missing wv_conf
            // parameter, or a parse error, which is printed and logged. queryParameter returns the
            // value decoded, so URL-encoded JSON reaches WebViewThemeConfig.parse as plain text.
            if (url == null) return null
            try {
                val httpUrl = url.toHttpUrlOrNull() ?: return null
                val configJson = httpUrl.queryParameter("wv_conf") ?: return null
                return WebViewThemeConfig.parse(configJson)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.logNotice("CommonActivity", "extractWebViewConfigFromUrl failed." + e.localizedMessage)
            }
            return null
        }
    }

    // endregion
}
