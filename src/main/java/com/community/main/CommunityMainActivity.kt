/*
 * Runs the app's main screen: a bottom navigation bar drives a ViewPager2 with swiping turned off,
 * whose pages are the fragments held in `fragments`, one per tab id from MyGameTabItems. onCreate
 * fills that list before calling super.onCreate, reusing fragments the FragmentManager already
 * holds, and initViews then binds it to the pager and dereferences currentFragment with `!!`, so
 * it expects the list to be non-empty. Launch intents arrive through onCreate and onNewIntent and
 * are turned into delayed tasks that switch tabs or open launcher actions. Tab changes report
 * pgin/pgout page events through DatongTracker. onCreate also starts several server requests whose
 * results come back to this activity through callback objects.
 */
package com.community.main

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.brilatia.aegon.main.launcher.OpenActionTask
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.booster.task.ExecutorHolder
import app.booster.task.AppUtils
import tracking.ClickTracker
import com.brilatia.aegon.app.activity.CommunityInsetsListener
import com.brilatia.aegon.app.activity.MiscActionClickListener
import com.brilatia.aegon.app.activity.ResultHandler
import com.brilatia.aegon.cms.activity.CommonActivity
import com.brilatia.aegon.cms.activity.ViewClickDispatcher
import com.brilatia.aegon.coupon.manager.CouponPopManager
import com.brilatia.aegon.helper.prefs.SearchPreferences
import com.brilatia.aegon.main.activity.ResponseHandlerFunction
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.main.base.BaseFragment
import com.brilatia.aegon.main.base.EmptyFragment
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.base.PageStatsSource
import com.brilatia.aegon.main.launcher.UrlInstructionRegistry
import com.brilatia.aegon.pages.DelegatingListener
import com.brilatia.aegon.pages.NativeWebPageFragment
import com.brilatia.aegon.pages.WebAgentFragment
import com.brilatia.aegon.pages.WebPageFragment
import com.brilatia.aegon.popups.dynamic.DynamicPopupManager
import com.brilatia.aegon.proto.projecta_config_svr.projecta_config_svr.nano.GetConfigRsp
import com.brilatia.aegon.push.ThirdTabRedDotApi
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AnalyticsUtils
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.AppNavigator
import com.google.protobuf.nano.MessageNano
import com.tencent.trpcprotocol.projecta.common.game_info.nano.GameInfo
import com.brilatia.aegon.utils.ThemeUtils2
import com.brilatia.aegon.utils.ToastUtils
import com.brilatia.aegon.utils.UploadInstalledListUtils
import com.brilatia.aegon.utils.ViewUtils
import com.brilatia.aegon.utils.welfare.WelfareBootstrap
import com.brilatia.aegon.wallet.viewmode.CallbackDispatcher
import com.brilatia.aegon.web.jsbridge.JsDispatchFunction1
import com.brilatia.aegon.web.jsbridge.JsDispatchFunction2
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.brilatia.aegon.widgets.bottomnavigation.BottomNavItem
import com.brilatia.aegon.widgets.bottomnavigation.MyGameTabItems
import com.brilatia.aegon.widgets.bottomnavigation.RedDotManager
import com.brilatia.aegon.widgets.button.DownloadEntryView
import com.brilatia.aegon.widgets.search_box.MarqueeView
import com.brilatia.aegon.widgets.textview.RoundLinearLayout
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.common.login.LoginManager
import com.community.common.updateV2.UpdateManagerV2
import com.community.common.views.CmtyCountDownTaskView
import com.community.common.views.CmtyLuckyDrawView
import com.community.common.views.CmtyPointTaskTipView
import com.community.common.views.GlobalPointTaskTipView
import com.community.common.views.dialog.CommonPopupDialog
import com.community.common.views.dialog.LottieTaskDialog
import com.community.common.views.dialog.PreloadRunnable
import com.community.main.discover.DiscoverFragment
import com.community.main.me.MeFragment
import com.community.main.me.vip.VipManager
import com.community.main.mygame.MyGameFragment
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.gms.measurement.internal.q0_2
import com.google.android.gms.measurement.internal.z0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tencent.qqlive.module.videoreport.inner.VideoReportInner
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreen
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreenReq
import com.tencent.trpcprotocol.projecta.acommunity_svr.acommunity_svr.nano.PressureScreenRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetBottomAdRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetCoinPointDialogReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetCoinPointDialogRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.GetLastTaskRsp
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReportInviteReq
import com.tencent.trpcprotocol.projecta.acommunity_task_svr.acommunity_task_svr.nano.ReportInviteRsp
import com.tencent.trpcprotocol.projecta.common.task_info.nano.TaskInfo
import com.tencent.trpcprotocol.projecta.game_center_svr.game_center_svr.nano.UserGuidanceRsp
import app.exit.retain.ExitRetainResult
import gamelaunch.ExitRetainUtils
import views.GuidanceView
import exposure.ExposureTracker
import app.instruction.InstructionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import app.comment.CommunityCallbacks
import app.comment.MarqueeClickListener
import app.config4.OpenGameTaskManager
import org.json.JSONObject
import params.SearchParams
import com.brilatia.aegon.main.base.Releasable
import components.HttpClient2.RequestBuilder as CommunityRequestBuilder
import app.ads3.RewardAdHelper
import app.model.card.SearchWordConfig
import app.shell.ShellSettings
import startup.StartupReportTask
import statusbar.StatusBarUtils
import threading.LogTags
import topup.TopUpPageConfigManager
import app.settings.SettingsManager
import app.clean.DensityUtils
import java.util.Locale

/**
 * Implements GuidanceView and registers itself as rootPresenter's presenter in initViews. It stays
 * registered until releaseResources clears it during onDestroy.
 */
class CommunityMainActivity : BaseActivity(), GuidanceView {
    val logger = Logger2("CommunityMainActivityLog")

    /**
     * Set to true only in handleExitRetain, when a claim result asks to stay on the page. Nothing
     * in this class resets it.
     */
    var claimPending: Boolean = false

    /**
     * Resolved on first access, so the first read must come after the layout from getLayoutId is
     * in place. initViews inflates menu_main onto it.
     */
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    /** The toolbar's menu entries (menu_main); CommunityCallbacks tells the clicks apart by them. */
    val customerServiceMenuItem = lazy { toolbar.menu.findItem(R.id.action_customer_service) }
    /**
     * Like the entry above, this is a Lazy object rather than a delegated property, so callers
     * read `.value`. The lookup runs once, so the first read must follow initViews' menu
     * inflation, or the cached value is null.
     */
    val settingsMenuItem = lazy { toolbar.menu.findItem(R.id.action_settings) }

    /**
     * Acts only while an exit-retain prompt is pending and pendingTabIndex holds a tab. It clears
     * the pending flag first, so a second result for the same prompt is ignored. A retained
     * "claim" result switches to the top-up tab only when primaryStayOnPage is set. Any other
     * result goes to the recorded tab: with pendingTabIndex 1 and shouldRetain false, selectTab(1)
     * runs.
     */
    fun handleExitRetain(retainResult: ExitRetainResult) {
        if (!isExitRetainPending || pendingTabIndex < 0) return
        isExitRetainPending = false
        // The pending flag is already consumed at this point, so a result arriving while the
        // activity is finishing is dropped for good.
        if (isFinishing || isDestroyed) return
        val targetIndex = pendingTabIndex

        when {
            retainResult.shouldRetain && retainResult.action == "claim" -> {
                logger.info("exit retain claim handled, type=${retainResult.dalvaTiaType}, orderId=${retainResult.orderId}")
                if (retainResult.primaryStayOnPage) {
                    val officialTopUpIndex = getOfficialTopUpIndex()
                    claimPending = true
                    // 跳转到充值页面
                    bottomNavigation.post {
                        selectTab(officialTopUpIndex)
                    }
                }
                // Cleared even when primaryStayOnPage is false, so a claim that does not stay on
                // the page changes no tab at all.
                pendingTabIndex = -1
            }
            else ->
                selectTab(targetIndex)
        }
    }

    /**
     * Searches a fresh MyGameTabItems list for "OfficialTopUp". When the id is missing (-1), it
     * falls back to 2, the same position onTabClicked treats as the top-up page.
     */
    fun getOfficialTopUpIndex(): Int {
        return findTabIndex("OfficialTopUp").takeIf { it >= 0 } ?: 2
    }

    var luckyDrawView: CmtyLuckyDrawView? = null

    var taskInfo: TaskInfo? = null

    /** The title of the last task (acommunity_get_last_task), shown in the point task tip. */
    var pendingUrl: String = ""

    /**
     * These view lookups are lazy and cached after the first read. Each must therefore first be
     * read after the content view exists.
     */
    val countDownTaskView: CmtyCountDownTaskView by lazy { findViewById<CmtyCountDownTaskView>(R.id.count_down_task_view) }

    val pointTaskTipView: CmtyPointTaskTipView by lazy { findViewById<CmtyPointTaskTipView>(R.id.point_task_tip_view) }

    val globalPointTaskTipView: GlobalPointTaskTipView by lazy { findViewById<GlobalPointTaskTipView>(R.id.global_point_task_tip_view) }

    /**
     * Filled by createFragment("myGame") or by onCreate's restore loop. isMyGameFragmentGone
     * checks this fragment's lifecycle state. onCreate hands it the task tip callbacks.
     */
    var myGameFragment: MyGameFragment? = null

    /**
     * Exposed as a plain field for Java callers. Set by createFragment("DiscoverGames") or by
     * onCreate's restore loop, and read by refreshDiscoverBody.
     */
    @JvmField var discoverFragment: DiscoverFragment? = null

    /**
     * Assigned only in createFragment("Me"); onCreate's restore loop has no MeFragment branch.
     * selectMeFragment uses it to move the inner pager.
     */
    @JvmField var meFragment: MeFragment? = null

    /**
     * Holds the top-up tab page: whatever AppNavigator.createFragment returned, or a restored
     * WebPageFragment, WebAgentFragment or NativeWebPageFragment. selectOfficialTopUpFragment and
     * onTabClicked act on it only when it is a WebPageFragment.
     */
    @JvmField var webFragment: PageOneFragment? = null

    val insetsLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.insets_layout) }

    val tabNoticeLine: View by lazy { findViewById<View>(R.id.tab_notice_line) }

    val bottomNavigation: AHBottomNavigation by lazy { findViewById<AHBottomNavigation>(R.id.bottom_navigation) }

    val marqueeView: MarqueeView by lazy { findViewById<MarqueeView>(R.id.marquee_view) }

    val searchImageView: ImageView by lazy { findViewById<ImageView>(R.id.search_iv) }

    /** The loading indicator over the tabs (hidden when a rewarded ad fails to load). */
    val loadingView: View by lazy { findViewById<View>(R.id.main_loading_view) }

    val searchBox: RoundLinearLayout by lazy { findViewById<RoundLinearLayout>(R.id.search_box) }

    val downloadEntryView: DownloadEntryView by lazy { findViewById<DownloadEntryView>(R.id.download_entry_view) }

    val appBarLayout: AppBarLayout by lazy { findViewById<AppBarLayout>(R.id.app_bar_layout) }

    val headerActionView: View by lazy { findViewById<View>(R.id.header_action_view) }

    /**
     * Built on first use around bottomNavigation, so the first red-dot call needs the layout in
     * place.
     */
    val redDotManager: RedDotManager by lazy { RedDotManager(this, bottomNavigation) }

    val viewPager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.view_pager) }

    /**
     * Holds this activity as its GuidanceView from initViews until releaseResources sets it back
     * to null.
     */
    private val rootPresenter = Releasable<GuidanceView>()

    /**
     * One page per bottom tab, in tab order, so an index means the same tab in this list, in
     * bottomNavigation and in the ViewPager. Only onCreate fills it.
     */
    val fragments = arrayListOf<PageOneFragment>()

    /**
     * The index currentFragment reads. This class never assigns it after its initializer.
     * setCurrentFragment reports it as the position of the page being left.
     */
    var currentIndex = 0

    /**
     * -1 means no tab is waiting. handleExitRetain acts only on values of 0 or more, and selectTab
     * resets it to -1 when given an index outside the pages.
     */
    var pendingTabIndex = -1
    /**
     * Time of the last back press that showed the quit toast. onBackPressed compares each new
     * press against it.
     */
    var lastBackPressTime = 0L

    /**
     * Set to true by selectTab just before it changes the bottom item. Nothing in this class sets
     * it back to false.
     */
    var isTabSwitching = false
    /**
     * Must be true, along with a non-negative pendingTabIndex, for handleExitRetain to act.
     * handleExitRetain sets it back to false.
     */
    var isExitRetainPending = false

    val requestedMap = HashMap<Int, Boolean>()
    var currentTabName = ""

    /**
     * First built from the application context, then rebuilt with the activity in initViews.
     * getMeTabIndex reads this list, while findTabIndex builds a new one on each call.
     */
    var navigatorItems: ArrayList<BottomNavItem> = MyGameTabItems(CommunityApplicationLike.getContext())

    /**
     * createFragment adds it to TopUpPageConfigManager.listeners each time it builds the top-up
     * page, and onDestroy removes it.
     */
    private val walletListener = CallbackDispatcher(this, 2)

    /**
     * Posts a BottomNavTabRunnable to the main looper instead of acting directly. The mark
     * therefore changes on a later main-loop turn, even when called on the main thread.
     * onTabClicked, setMeRedDot and setThirdTabRemindTips all go through here.
     */
    fun setMainTabIndex(index: Int, showMark: Boolean) {
        z0_2.b(TAG, "MainTab 主动设置 , index: $index, isShowTip: $showMark")
        Handler(Looper.getMainLooper()).post(BottomNavTabRunnable(showMark, this, index))
    }

    /**
     * The menu is inflated before anything reads the menu items. The tab items are added and the
     * selection listener is attached before setCurrentFragment reports the first page. The adapter
     * is bound only after that. `currentFragment!!` throws if onCreate left `fragments` empty.
     */
    override fun initViews() {
        toolbar.inflateMenu(R.menu.menu_main)
        rootPresenter.presenter = this
        val searchDrawable = ViewUtils.getVectorDrawable(R.drawable.ic_main_search, this)
        if (searchDrawable != null) {
            ViewUtils.setTintedDrawable(searchImageView, searchDrawable, ContextCompat.getColor(this, R.color.gray_color_level4))
        }

        // Window insets for the screen are handled by CommunityInsetsListener on insetsLayout.
        ViewCompat.setOnApplyWindowInsetsListener(insetsLayout, CommunityInsetsListener(this))
        // Dark status bar icons over the light background. updateStatusBar later overwrites the
        // visibility flags per tab.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        navigatorItems = MyGameTabItems(this)
        bottomNavigation.items.addAll(navigatorItems)
        bottomNavigation.setAccentColor(ContextCompat.getColor(context, R.color.tab_select))
        bottomNavigation.setInactiveColor(ContextCompat.getColor(context, R.color.tab_un_select))
        bottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(context, sg.bigo.ads.R.color.white))
        tabNoticeLine.setBackgroundColor(ContextCompat.getColor(context, R.color.tab_notice_line))
        bottomNavigation.setCurrentItem(0)
        bottomNavigation.setOnTabSelectedListener(DelegatingListener(this))
        // Reports pgin for page 0. No pgout is sent when the current page's scene id is the same
        // as the new one.
        setCurrentFragment(currentFragment!!, 0)
        refreshVipBadge()

        val mainAdapter = MainPagerAdapter(this)
        mainAdapter.setNewFragments(fragments)

        viewPager.adapter = mainAdapter
        viewPager.offscreenPageLimit = mainAdapter.fragments.size // 预加载所有TAB
        viewPager.isUserInputEnabled = false//禁止左右滑动
        // Puts a 1 px margin between pages while they change.
        viewPager.setPageTransformer(MarginPageTransformer(1))
        viewPager.setCurrentItem(0)
        viewPager.registerOnPageChangeCallback(MainPageChangeCallback(this))

        pointTaskTipView.setCloseListener(MiscActionClickListener(this, 2))
        updateStatusBar(false)

        DatongTracker.bindElementId(searchBox, "search_box", false)

        headerActionView.setOnClickListener(ViewClickDispatcher(this, 2))
        // CommunityCallbacks receives every toolbar menu click. It tells them apart by the two
        // lazy menu items above.
        toolbar.setOnMenuItemClickListener(CommunityCallbacks(this))
    }

    /**
     * GuidanceView callbacks that this screen leaves as no-ops.
     */
    override fun showUserGuidance(userGuidance: UserGuidanceRsp) {
    }

    override fun showConfig(getConfigRsp: GetConfigRsp) {
    }

    /**
     * Fills the search marquee when the request for search words fails. A Russian locale gets
     * special_search_hint. Any other locale gets the "search" string and default_search_hint
     * joined by one space: "A" and "B" give "A B".
     */
    override fun onRequestFailed() {
        val language = Locale.getDefault().language
        if ("ru" == language) {
            val rus = context.getString(R.string.special_search_hint)
            marqueeView.setData(listOf(SearchWordConfig(rus)))
        } else {
            val search = context.getString(R.string.search)
            val keyword = context.getString(R.string.default_search_hint)
            val searchWord = String.format("%s %s", search, keyword)
            marqueeView.setData(listOf(SearchWordConfig(searchWord)))
        }
        marqueeView.setOnItemClickListener(MarqueeClickListener(this, 2))
    }

    /**
     * Sets the shared discoverTabRequested flag before switching, so code reacting to the switch
     * can see the request came from here. An id that is missing or outside the pages is only
     * logged.
     */
    fun selectDiscoverGameFragment() {
        val targetIndex = findTabIndex("DiscoverGames")
        if (targetIndex in 0 until fragments.size) {
            discoverTabRequested = true
            bottomNavigation.setCurrentItem(targetIndex)
        } else {
            AppLogger.e(TAG, "targetIndex error.")
        }
    }

    /**
     * Switches to the Me tab, then reads the `position` query of the intent's launcher_uri to pick
     * MeFragment's inner page. For example, position=1 with three inner pages selects page 1,
     * while position=5 or a non-numeric value leaves the pager where it is. The `return` inside
     * the lambdas exits this whole method.
     */
    fun selectMeFragment(intent: Intent?) {
        val targetIndex = findTabIndex("Me")
        if (targetIndex in 0 until fragments.size) {
            bottomNavigation.setCurrentItem(targetIndex)
            intent?.let { targetIntent ->
                val uri = targetIntent.getParcelableExtra<Uri>("launcher_uri") ?: return

                val position = uri.getQueryParameter("position")?.toIntOrNull()

                (meFragment as? MeFragment)?.let { meFragment ->
                    val tabIndex = position ?: return

                    // The inner pager moves only when the target differs from the current page and
                    // lies between 0 and the adapter's item count. A missing adapter counts as 0
                    // items, so nothing moves.
                    if (tabIndex != meFragment.viewPager.currentItem) {
                        if (tabIndex >= 0 && tabIndex < (meFragment.viewPager.adapter?.itemCount ?: 0))
                            meFragment.viewPager.currentItem = tabIndex
                    }
                }
            }
        } else {
            AppLogger.e(TAG, "targetIndex error.")
        }
    }

    /**
     * Switches to the top-up tab, then loads a page into it. A `sub_page` extra takes priority and
     * always ends the method, even when the top-up page is not a WebPageFragment or has no
     * webView. Without that extra, the `url` query of launcher_uri is used.
     */
    fun selectOfficialTopUpFragment(intent: Intent?) {
        val targetIndex = findTabIndex("OfficialTopUp")
        if (targetIndex in 0 until fragments.size) {
            bottomNavigation.setCurrentItem(targetIndex)

            intent?.let { targetIntent ->
                if (targetIntent.hasExtra("sub_page")) {
                    val subPage = targetIntent.getStringExtra("sub_page")
                    (webFragment as? WebPageFragment)?.let { webFragment ->
                        val controller = webFragment.webView
                        if (subPage != null && controller != null) {
                            // The fragment's url is set before loading because updateStatusBar
                            // reads it to pick the status bar color.
                            webFragment.url = subPage
                            controller.loadUrl(subPage)
                        }
                    }
                    return
                }

                val uri = targetIntent.getParcelableExtra<Uri>("launcher_uri") ?: return
                val url = uri.getQueryParameter("url") ?: return
                (webFragment as? WebPageFragment)?.let { webFragment ->
                    val controller = webFragment.webView
                    if (controller != null) {
                        webFragment.url = url
                        controller.loadUrl(url)
                    }
                }
            }

        } else {
            AppLogger.e(TAG, "targetIndex error.")
        }
    }

    /**
     * Reports the tab change to DatongTracker. Each side uses its PageStatsSource scene id, or
     * 6000 when the fragment has none. pgout for the page being left is sent only when the two
     * scene ids differ, while pgin is always sent. For example, moving between two pages that both
     * lack a scene id (6000 and 6000) sends only pgin. An index outside `fragments` reports
     * nothing.
     */
    fun setCurrentFragment(fragment: Fragment?, index: Int) {
        if (index !in fragments.indices) return
        val oldSceneId = (currentFragment as? PageStatsSource)?.getSceneId() ?: 6000L
        val newSceneId = (fragment as? PageStatsSource)?.getSceneId() ?: 6000L
        if (oldSceneId != newSceneId) {
            z0_2.b(TAG, "设置旧的页面, old:$oldSceneId, new: $newSceneId")
            //旧的页面退场
            reportPageExit(oldSceneId, currentIndex.toString(), null, -1, null, null, 0)
        }

        z0_2.b(TAG, "设置新的页面, new: $newSceneId")
        //新的页面进场
        reportPageEnter(-1, index.toString(), null, newSceneId, null, null)
    }

    /** Reports that the page of [scene] (a tab, at [position]) is shown, with this screen's params. */
    fun reportPageEnter(modelType: Int, position: String?, smallPosition: String?, scene: Long, moduleName: String?, recommendId: String?) {
        reportTabPage("pgin", scene, position, smallPosition, modelType, moduleName, recommendId, 0)
    }

    /** Reports that the page of [scene] (the tab at [position]) is left. */
    fun reportPageExit(scene: Long, position: String?, smallPosition: String?, modelType: Int, moduleName: String?, recommendId: String?, adType: Int) {
        reportTabPage("pgout", scene, position, smallPosition, modelType, moduleName, recommendId, adType)
    }

    /**
     * Adds the tab fields to the screen's own report params from getReportParams, then reports the
     * event with the activity as the page.
     */
    private fun reportTabPage(event: String, scene: Long, position: String?, smallPosition: String?, modelType: Int, moduleName: String?, recommendId: String?, adType: Int) {
        val params = getReportParams()
        params["scene"] = scene
        params["position"] = position
        params["small_position"] = smallPosition
        params["model_type"] = modelType
        params["module_name"] = moduleName
        params["recommend_id"] = recommendId
        params["ad_type"] = adType
        DatongTracker.reportPage(this, event, params)
    }

    /**
     * Opens a mini game right away when the intent carries serialized GameInfo bytes. It then
     * reads the countdown, report URL and task id extras. For a multi_action launcher URI, it
     * takes the instruction stored under the intent's action. Each of the four known actions posts
     * its own task 200 ms later, and any other action does nothing more.
     */
    fun handleLaunchIntent(intent: Intent?) {
        if (intent == null) return
        // A mini game's shortcut (MiscUtils.startMiniPlayGame) hands the game over to open.
        intent.getByteArrayExtra("intent_game_info_data")?.let {
            AppNavigator.openMiniGame(this, MessageNano.mergeFrom(GameInfo(), it), null)
        }

        // A missing countdown_time extra gives 0, which makes startCountDownTask return without
        // showing anything.
        val countdownTime = intent.extras?.getLong("countdown_time") ?: 0L

        val reportUrl = intent.extras?.getString("report_url")

        val taskId: String? = intent.extras?.getString("task_id")

        val launcherUri = intent.getParcelableExtra<Uri>("launcher_uri")
        val multiActionInstruction =
            if (launcherUri?.host == "multi_action") {
                // remove() both returns and deletes the entry. A second intent with the same
                // action therefore finds nothing, and scheduleLauncherAction has to rebuild the
                // instruction from the URI.
                intent.action?.let { UrlInstructionRegistry.instructions.remove(it) }
            } else null

        // A missing task id becomes the text "null", because Kotlin's toString on a null String?
        // returns "null".
        DatongTracker.bindElementParams(
            countDownTaskView,
            "view_task_button",
            hashMapOf(
                "login_uid" to LoginManager.getUserId().toString(),
                "task_id" to taskId.toString()
            ),
            false
        )

        when (intent.action) {
            "myGame" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    BoosterCardJumpTask(
                        countdownTime,
                        intent,
                        launcherUri,
                        multiActionInstruction,
                        this,
                        reportUrl
                    ), 200
                )
            }
            "discoverGame" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    StartupIntentTask(
                        countdownTime,
                        intent,
                        launcherUri,
                        multiActionInstruction,
                        this,
                        reportUrl
                    ), 200
                )
            }
            "me" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    ActivityIntentDeliveryTask(
                        countdownTime,
                        intent,
                        launcherUri,
                        multiActionInstruction,
                        this,
                        reportUrl
                    ), 200
                )
            }
            "officialTopup" -> {
                Handler(Looper.getMainLooper()).postDelayed(
                    ActivityIntentTask(
                        countdownTime,
                        intent,
                        launcherUri,
                        multiActionInstruction,
                        this,
                        reportUrl
                    ), 200
                )
            }
        }
    }

    /**
     * Uses the registered instruction if there is one. Otherwise it builds one from the URI, but
     * only when the host is multi_action, destinationType is non-empty and jump_url exists. The
     * action_interval query sets the delay: -50 becomes 0, while a missing value or "abc" gives
     * 300 ms. The jump URL then opens through OpenActionTask after that delay.
     */
    fun scheduleLauncherAction(destinationType: String?, instruction: UrlInstructionRegistry.MultiActionInstruction?, launcherUri: Uri?) {
        val finalInstruction = instruction ?: run {
            if (launcherUri?.host != "multi_action" || destinationType.isNullOrEmpty()) return
            val jumpUrl = launcherUri.getQueryParameter("jump_url") ?: return
            val intervalValue = launcherUri.getQueryParameter("action_interval")
                ?.toLongOrNull()
            val delay = intervalValue?.coerceAtLeast(0L) ?: 300L
            UrlInstructionRegistry.MultiActionInstruction(
                delayMillis = delay,
                originalUri = launcherUri.toString(),
                targetAction = destinationType,
                jumpUrl = jumpUrl
            )
        }

        // Clamped again because a registered instruction's delay never went through the clamp
        // above.
        val delayMillis = finalInstruction.delayMillis.coerceAtLeast(0L)
        Handler(Looper.getMainLooper()).postDelayed(OpenActionTask(this, finalInstruction.jumpUrl), delayMillis)
    }

    /**
     * An index outside the pages does not switch anything and clears pendingTabIndex, so a stale
     * target cannot be retried later.
     */
    fun selectTab(index: Int) {
        if (index in fragments.indices) {
            isTabSwitching = true
            bottomNavigation.setCurrentItem(index)
        } else {
            pendingTabIndex = -1
        }
    }

    /**
     * Task type 1 gets the "go" label, and every other type, including unknown ones, gets
     * "accept".
     */
    fun getTaskButtonText(taskType: Int): String {
        return if (taskType == 1) {
            resources.getString(R.string.task_go)
        } else {
            resources.getString(R.string.task_accept)
        }
    }

    /**
     * Empties the body adapter first so stale cards vanish while only the body part reloads.
     */
    fun refreshDiscoverBody() {
        discoverFragment?.let { fragment ->
            fragment.bodyAdapter.setNewData(ArrayList())
            fragment.refresh(DiscoverFragment.RefreshPart.REFRESH_BODY_PART)
        }
    }

    /**
     * `time` is in milliseconds and must be positive, or nothing happens. The label uses whole
     * seconds: 15500 shows "15s". The timer is attached to the fragment, and the fragment's start
     * listener, when it fires, replaces the view's click handler with MainNoOpClickListener and
     * sets the circle time.
     */
    fun startCountDownTask(fragment: PageOneFragment?, time: Long, reportUrl: String?) {
        if (time <= 0L) return
        LottieTaskDialog(this).show()
        countDownTaskView.setCountDownText("${time / 1000}s")
        countDownTaskView.setCountdownUI(16)
        countDownTaskView.visibility = View.VISIBLE
        if (fragment != null) {
            countDownTaskView.setAttachFragment(fragment)
        }
        val countDownCallback = TaskCountDownTimer(time, this, fragment, reportUrl)
        if (fragment != null) {
            fragment.countDownTimer = countDownCallback
        }
        if (fragment != null) {
            fragment.startListener = object : PageOneFragment.OnStartListener {
                override fun onStart() {
                    countDownTaskView.setOnClickListener(MainNoOpClickListener())
                    countDownTaskView.setCircleTime(time)
                }
            }
        }
    }

    /**
     * The pager switches without animation. Any exception in the first block is logged, and the
     * red-dot and status-bar steps after it still run.
     */
    fun onTabClicked(position: Int, tabIndex: Int, fromViewPager: Boolean) {
        try {
            // 当切换到其他Tab时，强制隐藏全局任务主题Tab
            if (position != viewPager.currentItem) {
                globalPointTaskTipView.visibility = View.GONE
            }

            viewPager.setCurrentItem(position, false)
            if (position == 2) { // 点击了官充页
                // If any of the three dirty flags is set, the top-up web page reloads. All three
                // are then cleared, so the next tap does not reload again unless something sets a
                // flag once more.
                if (SettingsManager.topUpDirty || SettingsManager.walletDirty || SettingsManager.couponDirty) {
                    val webFragment = webFragment as? WebPageFragment
                    webFragment?.needRefresh = true // 标记数据需要刷新
                    webFragment?.webView?.reload()
                    SettingsManager.topUpDirty = false
                    SettingsManager.walletDirty = false
                    SettingsManager.couponDirty = false
                }
            }
            if (position == 2) { // 点击了官充页
                try {
                    // Wallet入口 关闭红点
                    setMainTabIndex(2, false)
                } catch (e: Exception) {
                    z0_2.b(TAG, "处理第三Tab点击失败: ${e.message}")
                }
            }
            logger.info("点击tab触发优惠券检查: position=$position, tabIndex=$tabIndex")
            // The coupon check runs only when position differs from tabIndex.
            if (position != tabIndex) {
                CouponPopManager.checkCouponAndShow(this)
            }
        } catch (error: Exception) {
            logger.error("切换Fragment 异常", error)
        }

        // Red-dot bookkeeping runs only for direct taps, not for page changes coming from the
        // ViewPager. A tap on the Me tab while its red point shows records one display in
        // MeFragment's reminderManager, and then the tapped tab's dot is dismissed.
        if (!fromViewPager) {
            val meTabIndex = getMeTabIndex()

            if (meTabIndex != position) {
                z0_2.b(TAG, "closeMeRedDot, click $position not me page $meTabIndex.")
            } else if (meTabIndex in 0..bottomNavigation.itemsCount) {
                val showingSpot = bottomNavigation.getItem(meTabIndex).hasRedPoint
                z0_2.b(TAG, "closeRedDot, showing: $showingSpot")
                if (showingSpot) {
                    z0_2.b(TAG, "closeMeRedDot, record once.")
                    MeFragment.reminderManager.recordShowTimes()
                }
            } else {
                AppLogger.e(TAG, "closeRedDot, $meTabIndex error")
            }
            redDotManager.dismissRedDot(position)
        }

        // Returns at once when fromViewPager is true, so only direct taps restyle the status bar.
        updateStatusBar(fromViewPager)
    }

    /**
     * A null fragment counts as gone: with myGameFragment null, `null != false` is true. A
     * fragment that is detached, being removed, not added, or without a view or activity also
     * counts as gone.
     */
    fun isMyGameFragmentGone(): Boolean {
        return myGameFragment?.isDetached != false ||
                myGameFragment?.isRemoving != false ||
                myGameFragment?.isAdded != true ||
                myGameFragment?.view == null ||
                myGameFragment?.activity == null
    }

    /**
     * Builds the page for a tab id and caches it in the matching typed field, replacing any
     * earlier reference. "OfficialTopUp" also registers walletListener, and its `!!` throws if
     * AppNavigator returns no fragment for the open config. Unknown ids get an EmptyFragment.
     */
    fun createFragment(type: String): PageOneFragment {
        z0_2.b(TAG, "$type, 创建Fragment")
        return when {
            TextUtils.equals(type, "myGame") -> {
                MyGameFragment().also {
                    it.arguments = Bundle()
                    myGameFragment = it
                }
            }
            TextUtils.equals(type, "DiscoverGames") -> {
                DiscoverFragment().also {
                    it.arguments = Bundle()
                    discoverFragment = it
                }
            }
            TextUtils.equals(type, "Me") -> {
                MeFragment().also {
                    it.arguments = Bundle()
                    meFragment = it
                }
            }
            TextUtils.equals(type, "OfficialTopUp") -> {
                // 注册余额变化监听器
                TopUpPageConfigManager.listeners.add(walletListener)
                val url = TopUpPageConfigManager.getOpenConfig().url
                val fragment: PageOneFragment? = AppNavigator.createFragment(TopUpPageConfigManager.getOpenConfig())
                webFragment = fragment
                z0_2.b(TAG, "第一次创建的Fragment： ${fragment?.hashCode() ?: 0}")
                fragment!!
            }
            else -> EmptyFragment()
        }
    }

    /**
     * Builds a new MyGameTabItems list on every call and returns the position of the first
     * matching id. With ids [a, b], "b" gives 1 and "c" gives -1.
     */
    fun findTabIndex(type: String): Int {
        var index = 0
        val items: ArrayList<BottomNavItem> = MyGameTabItems(this)
        items.forEach {
            if (it.id == type) {
                return index
            }
            index++
        }

        return -1
    }

    // 当前选中的Fragment
    val currentFragment: PageOneFragment?
        get() {
            // Null before onCreate fills `fragments`. Otherwise it is the page at currentIndex.
            // The back handling, status bar, scene id and tab reports in this class all read
            // through it.
            return if (fragments.isEmpty() || currentIndex > fragments.size) {
                null
            } else {
                fragments[currentIndex]
            }
        }

    /**
     * Drops the presenter before super.onDestroy. Afterwards it resets the static tip flags on
     * CmtyPointTaskTipView so a later instance can show the tip again, unregisters the wallet
     * listener and clears the exposure tracker.
     */
    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
        CmtyPointTaskTipView.isTaskTipShown = false

        CmtyPointTaskTipView.isTaskTipDismissed = false
        TopUpPageConfigManager.listeners.remove(walletListener)
        ExposureTracker.instance.clear()
    }

    /**
     * A back key on a WebPageFragment with an attached WebView, or on a NativeWebPageFragment that
     * can go back, is consumed by the page. A WebAgentFragment sees every key first and passes it
     * on to super only when it does not handle it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        z0_2.b(TAG, "onKeyDown, $currentFragment, keyCode: $keyCode id: ${currentFragment?.hashCode() ?: 0}")
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment is WebPageFragment) {
            val webPageFragment = currentFragment as WebPageFragment
            if (webPageFragment.isWebViewAttached()) {
                // 如果WebView可以回退，则回退WebView
                webPageFragment.handleGoBack()
                return true
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment is NativeWebPageFragment) {
            val nativeWebPageFragment = currentFragment as NativeWebPageFragment
            if (nativeWebPageFragment.canGoBack()) {
                // 如果WebView可以回退，则回退WebView
                nativeWebPageFragment.goBack()
                return true
            }
        }

        if (currentFragment is WebAgentFragment) {
            return (currentFragment as WebAgentFragment).onBackKeyPressed(keyCode) || super.onKeyDown(keyCode, event)
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * After this, rootPresenter no longer holds the activity.
     */
    fun releaseResources() {
        // (Two watcher unregister calls stood here; nothing in the app registers the activity
        // with a watcher, so there is nothing to undo.)
        rootPresenter.presenter = null
    }

    override fun getLayoutId(): Int {
        return R.layout.commuity_activity_main
    }

    override fun getPageName(): String {
        return "main_active"
    }

    /**
     * Refreshes the Me badge on every resume. A logged-in user with no cached VIP info triggers
     * one fetch.
     */
    override fun onResume() {
        super.onResume()

        // 初始化激励广告
        RewardAdHelper.initRewardAd(context, "SceneMeFragment")

        refreshVipBadge()
        // 用户已登录但尚未拿到 VIP 状态，主动拉取一次
        if (LoginManager.isLoggedIn() && VipManager.uiInfoValue == null) {
            VipManager.refresh("CommunityMainActivity.onResume")
        }

    }

    /**
     * ParcelIntentRunnable runs after 500 ms, as it does in onCreate. The tab tasks from
     * handleLaunchIntent are posted at 200 ms on the same main looper, so they run before it. A
     * mini game in the intent opens immediately.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val runnable = ParcelIntentRunnable(intent, this)
        Handler(mainLooper).postDelayed(runnable, 500L)
        AppLogger.flush()
        handleLaunchIntent(intent)
    }

    /**
     * Anything super writes goes into a throwaway bundle, so outState carries none of it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // 传入空 Bundle，不保留状态
        super.onSaveInstanceState(Bundle())
    }

    /**
     * The requested animations are ignored, and every transition uses the platform fade in and
     * fade out.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * The click tracker sees each event before dispatch, and again afterwards together with the
     * dispatch result. DensityUtils sees the event before any view does.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val tracker = ClickTracker.TrackerInstance.instance
        tracker.onTouchEvent(this, window, event, false, true)
        DensityUtils.handleTouch(this, event)
        val dispatchTouchEvent = super.dispatchTouchEvent(event)
        tracker.onTouchEvent(this, window, event, dispatchTouchEvent, false)
        return dispatchTouchEvent
    }

    /**
     * A null pageInfo, or a scene of 0, re-reports the current page at the ViewPager's position.
     * The info is forwarded to onSceneChanged in every case.
     */
    fun updatePageInfo(pageInfo: SearchParams?) {
        if (currentFragment != null && (pageInfo == null || pageInfo.scene == 0L)) {
            val currentItem = viewPager.currentItem
            setCurrentFragment(currentFragment!!, currentItem)
        }
        onSceneChanged(pageInfo)
    }

    var tabHeightDp: Int = 76

    /**
     * Web pages and the Me tab get full-screen styling: the app bar is hidden and collapsed. A web
     * page's color comes from q0_2.b applied to the statusBarColor of the config parsed from its
     * url; if that throws, or there is no such color, the theme color is used. Web pages also
     * request the store tab, and failures are sent to Crashlytics. The other tabs get the bar
     * back, expanded.
     */
    fun updateStatusBar(fromViewPager: Boolean) {
        if (fromViewPager) return

        // 只有 WebPageFragment、WebAgentFragment、NativeWebPageFragment、MeFragment 使用全屏沉浸式
        // 其他 tab 恢复正常状态栏样式
        val currentFrag = currentFragment
        val isFullscreenPage = currentFrag is WebPageFragment
                || currentFrag is WebAgentFragment
                || currentFrag is NativeWebPageFragment
                || currentFrag is MeFragment

        if (isFullscreenPage) {
            appBarLayout.visibility = View.GONE
            toolbar.visibility = View.GONE

            appBarLayout.setExpanded(false, false)

            // MeFragment lands in the else branch with an empty url, so it uses the theme color.
            val url = when (val fragment = currentFragment) {
                is WebPageFragment -> fragment.url ?: ""
                is WebAgentFragment -> fragment.url ?: ""
                is NativeWebPageFragment -> fragment.url ?: ""
                else -> ""
            }
            z0_2.b("CommunityMainActivityLog|CommunityMainActivityHelperLog", "get url: $url")
            var statusBarColor: Number? = null
            if (url.isNotEmpty()) {
                val urlConfig = CommonActivity.parseWebViewConfigFromUrl(url)
                if (urlConfig?.statusBarColor != null) {
                    try {
                        statusBarColor = q0_2.b(urlConfig.statusBarColor)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            if (statusBarColor != null) {
                StatusBarUtils.setStatusBarColor(getActivity(), statusBarColor.toInt())
            } else {
                StatusBarUtils.setStatusBarColor(this, ThemeUtils2.getStatusBarColor(this))
            }
            val fragmentAfter = currentFragment
            if (fragmentAfter is WebPageFragment || fragmentAfter is WebAgentFragment || fragmentAfter is NativeWebPageFragment) {
                try {
                    TopUpPageConfigManager.requestStoreTab(ResponseHandlerFunction(1))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } else {
            appBarLayout.visibility = View.VISIBLE
            toolbar.visibility = View.VISIBLE

            appBarLayout.setExpanded(true, false)
            StatusBarUtils.setStatusBarColor(this, ThemeUtils2.getStatusBarColor(this))
        }

        // This runs after either branch above. For MeFragment, the transparent color replaces the
        // theme color just set.
        if (currentFragment is MeFragment) {
            // 设置状态栏背景为透明
            window?.decorView?.run {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window?.setStatusBarColor(Color.TRANSPARENT)
        } else {
            // 设置状态栏字体颜色为黑色
            window?.decorView?.run {
                // Assigning replaces all the flags, which clears the LAYOUT_FULLSCREEN flag the Me
                // tab may have left.
                systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }

    /**
     * A VIP shows its level, and a logged-out user gets -1, which hides the badge. A logged-in
     * user who is not a VIP, or whose VIP state is not loaded yet, keeps whatever badge was shown.
     */
    fun refreshVipBadge() {
        val vipInfo = VipManager.uiInfoValue
        if (vipInfo != null && vipInfo.isVip) {
            updateMeTabVipBadge(vipInfo.level)
        } else if (!LoginManager.isLoggedIn()) {
            // 未登录时隐藏角标
            updateMeTabVipBadge(-1)
        }
        // 非vip但已登录：保持当前角标状态不变
    }

    /**
     * Ignores an index outside the navigation items. Otherwise it stores the level on the Me item
     * and redraws all items.
     */
    fun updateMeTabVipBadge(vipLevel: Int) {
        val meTabIndex = getMeTabIndex()
        if (meTabIndex < 0 || meTabIndex >= bottomNavigation.itemsCount) {
            AppLogger.e(TAG, "updateMeTabVipBadge me page index error: $meTabIndex")
            return
        }

        bottomNavigation.getItem(meTabIndex).vipLevel = vipLevel
        bottomNavigation.updateItemStates()
    }

    /**
     * Reads the navigatorItems field rather than a fresh list, and gives -1 when there is no "Me"
     * item.
     */
    fun getMeTabIndex(): Int {
        return navigatorItems.indexOfFirst { it.id == "Me" }
    }

    /**
     * The current page's scene id, or 6000 when the page has none. This is the same default
     * setCurrentFragment uses.
     */
    override fun getSceneId(): Long {
        return (currentFragment as? PageStatsSource)?.getSceneId() ?: 6000L
    }

    /** The Discover tab's tip (ThirdTabRedDotApi.showThirdTabTips): a red dot while there is a tip. */
    fun setDiscoverRedDotVisibility(tips: String?) {
        val index = findTabIndex("DiscoverGames")
        // A tab list without a Discover tab leaves the dot untouched.
        if (index < 0) return
        if (tips.isNullOrEmpty()) {
            redDotManager.dismissRedDot(index)
        } else {
            redDotManager.showRedDot(index, "third_tab_tips")
        }
    }

    /**
     * -1 means there is no Me tab: it is logged and nothing changes. Otherwise the dot goes
     * through setMainTabIndex and changes on a later main-loop turn.
     */
    fun setMeRedDot(show: Boolean) {
        val meTabIndex = getMeTabIndex()
        if (meTabIndex < 0 || meTabIndex > navigatorItems.size) {
            AppLogger.e(TAG, "setMeRedDoc, me page $meTabIndex find error.")
            return
        }
        setMainTabIndex(meTabIndex, show)
    }

    /**
     * Tells VideoReportInner to ignore this activity's own page in/out events. It then scans the
     * content root, the download entry and the search box for element params, each tagged with
     * getSceneDuration() under "scene".
     */
    override fun reportPageView() {
        super.reportPageView()
        VideoReportInner.getInstance().ignorePageInOutEvent(this,true)
        val extraParams = hashMapOf<String, Any>(
            "scene" to getSceneDuration()
        )
        //扫描content区域
        val self = (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
        DatongTracker.scanElementParams(self, extraParams)

        DatongTracker.scanElementParams(downloadEntryView, extraParams)

        DatongTracker.scanElementParams(searchBox, extraParams)
    }

    /**
     * ShellSettings key checked in onCreate. reportInvite runs only while this flag reads false.
     */
    val asyncShareIdKey = "has_async_share_id"

    /**
     * Runs inside the constructor, before onCreate and before the activity is attached to its base
     * context.
     */
    init {
        SearchPreferences(this, "search_preferences_v2")
    }

    /**
     * Sends the share id with command acommunity_report_invite. The response goes to
     * ChatFetchHandler, and IgnoreResultCallback takes the failures.
     */
    fun reportInvite(shareId: String) {
        val req = ReportInviteReq().apply {
            this.shareId = shareId
        }

        CommunityRequestBuilder().apply {
            body = req
            command = "acommunity_report_invite"
            onResponse(ReportInviteRsp::class.java) { ChatFetchHandler(this@CommunityMainActivity, 0)(it) }
            onFailure { code, msg -> IgnoreResultCallback().invoke(code, msg) }
        }.execute()
    }

    var pressureScreenId: Long = -1

    /**
     * showPressureScreen builds its dialog from this model. While it is null, no pressure screen
     * appears.
     */
    var dialogInfo: CommonPopupDialog.PopupModel? = null
    var pressureScreen: PressureScreen? = null
    var isNavEnabled = true

    /**
     * The parameters shadow the same-named fields, so those fields are not read or written here.
     * The dialog's image and background are preloaded on the shared executor, and PreloadRunnable
     * is handed a ShowDialogInvoker for showing the dialog.
     */
    fun showPressureScreen(pressureScreen: PressureScreen, pressureScreenId: Long) {
        val model = dialogInfo
        val dialog: CommonPopupDialog? = if (model != null) CommonPopupDialog(this, model) else null

        if (dialog != null) {
            dialog.pressureScreen = pressureScreen
        }

        if (dialog != null) {
            val showDialogInvoker = ShowDialogInvoker(dialog, pressureScreenId)
            val popupModel = dialog.model
            ExecutorHolder.getInstance().execute(
                PreloadRunnable(
                    dialog,
                    popupModel.imageUrl,
                    popupModel.backgroundUrl,
                    showDialogInvoker,
                    0
                )
            )
        }
    }

    /**
     * Every launch from this activity first reports a page enter with getSceneDuration() as the
     * scene. That report is skipped while a dynamic popup is showing.
     */
    override fun startActivity(intent: Intent) {
        if (!DynamicPopupManager.getInstance().isShowing()) {
            // 进入页面统计上报
            reportPageEnter(0, "", "", getSceneDuration(), "", "")
        }

        super.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        val intent = intent
        // The package is remembered for exit retention only when the nested "intent-filter" intent
        // has host myGame, the package_name query is non-empty, and
        // AppUtils.isInstalledVersionAtLeast passes with Long.MIN_VALUE.
        val data = intent?.getParcelableExtra<Intent>("intent-filter")?.data
        val packageName = data?.getQueryParameter("package_name")
        if (data?.host == "myGame" && !packageName.isNullOrEmpty() &&
            AppUtils.isInstalledVersionAtLeast(this, packageName, Long.MIN_VALUE)
        ) {
            ShellSettings.putData(this, ExitRetainUtils.KEY_MY_GAME_PACKAGE, packageName)
        }

        InstructionManager.getInstance().handleFirstOpen(this)

        // The report_context query of the referrer is unescaped by dropping backslashes and parsed
        // as JSON. For example, {"share_id":"s1"} leads to reportInvite("s1") unless the invite
        // flag is set. top_package_name is stored unless has_top_package is set. Any parse failure
        // is silently skipped.
        val referrer = AnalyticsUtils.getInstruction(CommunityApplicationLike.getApplication())
        if (!TextUtils.isEmpty(referrer)) {
            try {
                val refUri = Uri.parse(referrer)
                val context = refUri.getQueryParameter("report_context") ?: ""
                val obj = JSONObject(AnalyticsUtils.valueOrNone(context).replace("\\", ""))
                val shareId = obj.optString("share_id")
                val topPackageName = obj.optString("top_package_name")

                if (!TextUtils.isEmpty(shareId)) {
                    if (!ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), asyncShareIdKey)) {
                        reportInvite(shareId)
                    }
                }
                if (!TextUtils.isEmpty(topPackageName)) {
                    if (!ShellSettings.getDataBoolean(CommunityApplicationLike.getContext(), "has_top_package")) {
                        ShellSettings.putData(CommunityApplicationLike.getContext(), "top_package_name", topPackageName)
                    }
                }
            } catch (e: Throwable) {
                // 解析失败时忽略
            }
        }

        // Cleared before the rebuild so a second onCreate cannot append a duplicate set of pages.
        fragments.clear()

        // 获取当前已存在的Fragment
        val existingFragments = supportFragmentManager.fragments
        // Fragments the FragmentManager still holds are mapped back into the typed fields by
        // class. The list is then rebuilt from bottomNavigation's items, reusing those fragments
        // or creating new ones.
        if (existingFragments.size > 0) {
            // 重置Fragment引用
            for (fragment in existingFragments) {
                when (fragment) {
                    is MyGameFragment -> myGameFragment = fragment
                    is DiscoverFragment -> discoverFragment = fragment
                    is WebPageFragment, is WebAgentFragment, is NativeWebPageFragment -> webFragment = fragment as PageOneFragment
                }
            }

            // 更新Fragment列表
            val newFragments = arrayListOf<PageOneFragment>()
            for (i in 0 until bottomNavigation.itemsCount) {
                val bottomNavItem = bottomNavigation.getItem(i)

                when (bottomNavItem.id) {
                    "myGame" -> {
                        newFragments.add(i, myGameFragment ?: createFragment(bottomNavItem.id))
                    }

                    "DiscoverGames" -> {
                        newFragments.add(i, discoverFragment ?: createFragment(bottomNavItem.id))
                    }

                    "OfficialTopUp" -> {
                        newFragments.add(i, webFragment ?: createFragment(bottomNavItem.id))
                    }

                    else -> {
                        newFragments[i] = EmptyFragment()
                    }
                }
            }

            fragments.addAll(newFragments)
        } else {
            // 如果没有已存在的Fragment，创建新的
            for (i in 0 until navigatorItems.size) {
                val bottomNavItem = navigatorItems[i]
                fragments.add(i, createFragment(bottomNavItem.id))
            }
        }

        // Called only after `fragments` is complete, because initViews binds and dereferences it.
        super.onCreate(savedInstanceState)
        postHelper.start(this)
        intent?.let { safeIntent ->
            Handler(mainLooper).postDelayed(ParcelIntentRunnable(safeIntent, this), 500L)
        }

        val mainHandler: Handler = LogTags.getMainHandler()
        val runnableWithHandler = MainActionRunnable(this, 0)
        // MainActionRunnable runs 2 seconds after creation, on the handler from LogTags.
        mainHandler.postDelayed(runnableWithHandler, 2 * 1000L)
        ThemeUtils2.applyToolbarTheme(toolbar, this)

        searchBox.setOnClickListener(SearchEntryClickListener(this))
        StatusBarUtils.setStatusBarColor(this, ThemeUtils2.getStatusBarColor(this))

        // The update check runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        if (UpdateManagerV2.isEnabled()) {
            // 检查更新
            lifecycleScope.launch {
                FetchUpdateV2Continuation()
            }
        }
        handleLaunchIntent(getIntent())

        // Reset after handleLaunchIntent returns but before its 200 ms tasks run. Only a request
        // made after this point leaves the flag set.
        discoverTabRequested = false
        // 判断指引浮层功能是否启用
        if (CmtyPointTaskTipView.reminderFrequencyManager.canShow()) {
            CommunityRequestBuilder().apply {
                command = "acommunity_get_last_task"
                onResponse(GetLastTaskRsp::class.java) { ResultHandler(this@CommunityMainActivity, 2)(it) }
                onFailure(MessageLogHandler(this@CommunityMainActivity))
            }.execute()

            // These callbacks are handed over only when the reminder frequency allows the tip.
            myGameFragment?.setTaskTipCallback(TaskTipCallback(this))

            myGameFragment?.setTaskPanelCallback(TaskPanelVisibilityCallback(this))
        }

        PressureScreenReq().apply {
            width = resources.displayMetrics.widthPixels.toLong()
            height = resources.displayMetrics.heightPixels.toLong()
            val application = CommunityApplicationLike.getApplication()
            // Builds a map of dialog id to shown count. The ids are stored as a string set, and
            // each count is a long stored under its id, truncated to int. For example, set {"12"}
            // with 3 stored under "12" gives {12: 3}. An id that is not numeric is skipped.
            val idTimesMap: MutableMap<Long, Int> = mutableMapOf()
            val idListContent = ShellSettings.getDataStringSet(application, "common_dialog_id_list")
            if (idListContent != null && idListContent.isNotEmpty()) {
                idListContent.forEach { strId ->
                    try {
                        idTimesMap[strId.toLong()] = ShellSettings.getDataLong(application, strId, 0L).toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            z0_2.b("CmtyCommonDialogHelper", "id list = $idListContent \nmap = $idTimesMap")
            times = idTimesMap
        }.run {
            CommunityRequestBuilder().apply {
                command = "acommunity_pressure_screen"
                body = this@run
                onResponse(PressureScreenRsp::class.java) { JsDispatchFunction1(this@CommunityMainActivity, 1)(it) }
                onFailure { code, msg -> JsDispatchFunction2(this@CommunityMainActivity, 1)(code, msg) }
            }.execute()
        }

        CommunityRequestBuilder().apply {
            command = "acommunity_get_coin_point_dialog"
            body = GetCoinPointDialogReq()
            // The coin/point dialog response goes to CommunityMainCallback, and
            // MessageFailureHandler takes the failures.
            onResponse(GetCoinPointDialogRsp::class.java, CommunityMainCallback(this@CommunityMainActivity, 0))
            onFailure(MessageFailureHandler(this@CommunityMainActivity))
        }.execute()

        WelfareBootstrap.requestGameBoostList()

        LogTags.getHandler(LogTags.HandlerType.DefaultHandler).post(StartupReportTask())

        // Called with false on every create.
        refreshThirdTabRedDot(false)

        // 广告下发
        CommunityRequestBuilder().apply {
            command = "acommunity_get_bottom_ad"
            onResponse(GetBottomAdRsp::class.java) { CommunityResponseHandler(this@CommunityMainActivity, 0)(it) }
            onFailure { code, msg -> CommunityMessageHandler(this@CommunityMainActivity, 0)(code, msg) }
        }.execute()

        OpenGameTaskManager.requestOpenGameTasks()

        // 进入首页后检查是否需要弹优惠券
        if (!LoginManager.isLoggedIn()) {
            CouponPopManager.checkCouponAndShow(this)
        } else {
            CouponPopManager.checkCouponAndShow(this)
        }

        // 预加载图片到缓存
        try {
            // Fetched into the image pipeline's bitmap cache ahead of use. Any failure is ignored.
            val imageRequest = ImageRequest.fromUri(Uri.parse("https://static.cdn.example/xy/502yJQEd.webp"))
            ImagePipelineFactory.getInstance().imagePipeline.prefetchToBitmapCache(imageRequest, null)
        } catch (e: Exception) { }

        lifecycleScope.launch(Dispatchers.IO) {
        }


    }

    /**
     * Property initializers run during construction, so this helper already exists when onCreate
     * calls start on it.
     */
    private val postHelper = UploadInstalledListUtils()

    /**
     * Web pages get the first chance at back, checked in this order: WebAgentFragment,
     * WebPageFragment, NativeWebPageFragment. Otherwise two presses are needed. Presses at 0 and
     * 1500 ms exit, and so do presses exactly 2000 ms apart. Presses at 0 and 2500 ms just show
     * the toast again.
     */
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        z0_2.b(TAG, "onBackPressed, ${currentFragment}, id: ${currentFragment?.hashCode() ?: 0}")
        if (currentFragment is WebAgentFragment && (currentFragment as WebAgentFragment).canGoBack()) {
            (currentFragment as WebAgentFragment).goBack()
            return
        }

        if (currentFragment is WebPageFragment && (currentFragment as WebPageFragment).isWebViewAttached()) {
            (currentFragment as WebPageFragment).handleGoBack()
            return
        }

        if (currentFragment is NativeWebPageFragment && (currentFragment as NativeWebPageFragment).canGoBack()) {
            (currentFragment as NativeWebPageFragment).goBack()
            return
        }

        if (currentTime - lastBackPressTime > 2 * 1000L) {
            lastBackPressTime = currentTime
            ToastUtils.show(R.string.press_back_key_quit, this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Keeps the click tracker's view of the screen in step after rotation or other
        // configuration changes.
        ClickTracker.TrackerInstance.instance.onConfigurationChanged(this, newConfig)
    }

    /** The coupon reminder's tips for the top-up tab: with tips, its red dot shows. */
    fun setThirdTabRemindTips(tips: String?) {
        // Uses the index from getOfficialTopUpIndex, which is 2 when the tab id is missing.
        setMainTabIndex(getOfficialTopUpIndex(), !tips.isNullOrEmpty())
    }

    fun setPointTipVisible(visible: Boolean) {
        pointTaskTipView.toString()
        // Hidden means GONE, so the tip gives up its layout space.
        pointTaskTipView.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    companion object {
        private const val TAG = "CommunityMainActivityLog"

        /**
         * Shared by all instances of the activity. selectDiscoverGameFragment sets it and onCreate
         * clears it.
         */
        @JvmField
        var discoverTabRequested: Boolean = false

        /**
         * Static so it can be called without an activity instance. Any exception from
         * ThirdTabRedDotApi is logged and swallowed.
         */
        @JvmStatic
        fun refreshThirdTabRedDot(isShowRedDot: Boolean) {
            try {
                z0_2.b(TAG, "刷新第三tab红点状态$isShowRedDot")
                ThirdTabRedDotApi.setThirdTabRedDot(isShowRedDot)
            } catch (e: Exception) {
                z0_2.b(TAG, "刷新第三tab红点状态失败: ${e.message}")
            }
        }

    }
}
