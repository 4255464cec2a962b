package com.brilatia.aegon.main.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import adapter.FragmentsAdapter
import app.handler.MainHandler
import app.main.MainTab
import com.brilatia.aegon.cms.activity.MainToolbarListener
import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.main.mainfragment.HomeFragment
import com.brilatia.aegon.main.mainfragment.MyFragment
import com.brilatia.aegon.main.mainfragment.StoreFragment
import com.brilatia.aegon.pages.AIGCMainFragment
import com.brilatia.aegon.pages.MiniGamesFragment
import com.brilatia.aegon.pages.MixTabFragment
import com.brilatia.aegon.widgets.viewpager.CustomViewPager
import com.brilatia.proto.nano.OpenConfigProtos
import com.google.android.material.appbar.AppBarLayout
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pendant.PendantFloatingView
import com.brilatia.aegon.event.receiver.AppManagerInitialReceiver
import com.brilatia.aegon.utils.AdFloatingHelp
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.brilatia.aegon.widgets.bottomnavigation.MainTabItems
import com.brilatia.aegon.widgets.bottomnavigation.RedDotManager
import comment.CommentPopupWindow
import tabs.StoreTabHelper
import com.zendedex.community.R
import log.Logger2

/**
 * The store's main screen: a pager of one page a bottom tab, whose page follows the selected tab
 * (TabSelectionListener). Tab changes go to every listener in tabList.
 */
open class MainTabActivity : BaseActivity() {

    /** Called with the new tab index whenever the main tab changes. */
    interface TabIndexListener {
        fun onTabSelected(index: Int)
    }

    @JvmField
    val tabList: MutableList<TabIndexListener> = ArrayList()

    @JvmField
    val tabFragments: MutableList<Fragment> = ArrayList()

    @JvmField
    var currentFragment: Fragment? = null

    /** The home tab's page. */
    lateinit var homeFragment: PageOneFragment

    /** The store tab's page. */
    lateinit var storeFragment: PageOneFragment

    /** The pages of the tabs, in the bar's order; the tab handler sets the current one. */
    lateinit var viewPager: CustomViewPager

    /** The header above the pages (the search box); a newly selected tab expands it. */
    lateinit var headerLayout: AppBarLayout

    /** The download entry, shown on the store tab only. */
    @JvmField
    val homeDownloadHelper = HomeDownloadHelper(this)

    /** Whether the home tab shows its float view (homeFloatView) at all. */
    @JvmField
    var homeFloatEnabled = false

    lateinit var homeFloatView: View

    @JvmField
    val tabSelector = TabSelector()

    @JvmField
    val tabStateHelper = TabStateHelper()

    /** Made by the first selection that finds the store tab in the bar. */
    @JvmField
    var storeTabHelper: StoreTabHelper? = null

    /** Whether the mini-game tab turns the mini-game dialog on. */
    @JvmField
    var miniGameDialogEnabled = false

    /** The anchor of the restart-download pop-up (the download entry). */
    lateinit var downloadRestartState: View

    @JvmField
    var searchLayout: View? = null

    @JvmField
    var floatingActionButton: View? = null

    @JvmField
    var feedbackMenuItem: MenuItem? = null

    @JvmField
    var appSettingMenuItem: MenuItem? = null

    @JvmField
    var isFirstResume = true

    /** The bottom tab bar: home, store, the third tab and me (MainTabItems). */
    lateinit var bottomNavigation: AHBottomNavigation

    /** The red dots of the bottom tabs. */
    lateinit var bottomNavigationHelper: RedDotManager

    /** The comment guide pop-up, built by the first click that needs it and kept for the next. */
    @JvmField
    var guidePopup: CommentPopupWindow? = null

    /** The operations pendant over the selected tab's page. */
    lateinit var pendantView: PendantFloatingView

    /** The market ad's floating card, which takes turns with the pendant (started by MainTabInitTask). */
    @JvmField
    val gameInfoManager = AdFloatingHelp()

    /** Waits for the app manager's start when MainTabInitTask finds it not started yet. */
    @JvmField
    var appManagerReceiver: AppManagerInitialReceiver.Receiver? = null

    /** The id of the selected bottom tab ("home", "store", "mini_game", "my" ...: BottomNavItem.id). */
    @JvmField
    var currentTabTag: String? = null

    /** Index of the selected tab (-1 before the first selection). */
    val mainTabIndex: Int
        get() = tabSelector.selected

    override fun getLayoutId(): Int = R.layout.activity_main_tab

    override fun getPageName(): String = "main_tab"

    override fun initViews() {
        searchLayout = findViewById(R.id.main_tab_search_layout)
        // The box opens the plain search page, as the search box handler does with no search-word marquee.
        searchLayout?.setOnClickListener { AppNavigator.openSearch(this) }
        // The header's menu: contact us and settings, which MainToolbarListener tells apart by these items.
        val toolbar = findViewById<Toolbar>(R.id.main_tab_toolbar)
        toolbar.inflateMenu(R.menu.menu_main)
        feedbackMenuItem = toolbar.menu.findItem(R.id.action_customer_service)
        appSettingMenuItem = toolbar.menu.findItem(R.id.action_settings)
        toolbar.setOnMenuItemClickListener(MainToolbarListener(this))
        headerLayout = findViewById(R.id.main_tab_header)
        viewPager = findViewById(R.id.main_tab_view_pager)
        viewPager.setNoScroll(true)
        homeFloatView = findViewById(R.id.home_float_view)
        floatingActionButton = findViewById(R.id.main_tab_floating_action_button)
        downloadRestartState = findViewById(R.id.home_download_container)
        homeDownloadHelper.downloadContainer = downloadRestartState
        bottomNavigation = findViewById(R.id.main_tab_bottom_navigation)
        bottomNavigation.items.addAll(MainTabItems(this))
        bottomNavigationHelper = RedDotManager(this, bottomNavigation)
        val fragments = bottomNavigation.items.map { createTabFragment(it.id) }.toTypedArray()
        tabFragments.addAll(fragments)
        viewPager.adapter = FragmentsAdapter(supportFragmentManager, fragments)
        bottomNavigation.setOnTabSelectedListener(TabSelectionListener(this, fragments))
        pendantView = findViewById(R.id.main_tab_pendant)
        // A start through a link (the splash hands its launch link on) opens the page it names.
        intent?.data?.let { DeepLinkHandler.jumpToPage(this, DeepLinkHandler.LinkRequest(it.toString()), false) }
    }

    /**
     * The screen's start-up work, posted on the main thread once the screen is built: the start-up
     * task (open-window pop-up, install check, uploads, client config ...), the update check, the
     * restart-download pop-up, and later, as the community main screen posts its own, the check of
     * stale install sessions and the badge check (which looks whether the screen is gone by then).
     */
    override fun initData() {
        val handler = MainHandler.getHandler()
        handler.post(MainTabInitTask(this, 0))
        handler.post(MainTabRunnable(this, 0))
        handler.post(MainTabTaskRunnable(this, 0))
        handler.postDelayed(DelayedActionRunnable(this, 0), 2000L)
        handler.postDelayed(MainTabMultiRunnable(this, 0), 2000L)
    }

    /** The page of a bottom tab, by the tab's id (MainTabItems). */
    private fun createTabFragment(id: String): Fragment = when (id) {
        "home" -> HomeFragment().also { homeFragment = it }
        "store" -> StoreFragment().also { storeFragment = it }
        "hot" -> PageOneFragment.createWithConfig(MixTabFragment::class.java, OpenConfigProtos.OpenConfig())
        "aigc" -> AIGCMainFragment.newInstance(OpenConfigProtos.OpenConfig())
        "mini_game" -> MiniGamesFragment.newInstance(null)
        else -> MyFragment()
    }

    /**
     * Shows the pendant of the selected tab's page (home, store, mini games, me) when it is to be
     * displayed; any other tab hides it.
     */
    fun updatePendantView() {
        val page = when (currentTabTag) {
            "home" -> MainTab.MAIN_HOME
            "store" -> MainTab.MAIN_STORE
            "mini_game" -> MainTab.MAIN_MINI_GAME
            "my", "my_new" -> MainTab.MAIN_ME
            else -> null
        }
        if (page == null) {
            pendantView.currentPage = ""
            pendantView.visibility = View.GONE
            return
        }
        pendantView.showPage(page)
        pendantView.visibility = if (pendantView.shouldDisplay()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            if (mainTabIndex < 0 && tabFragments.isNotEmpty()) {
                setMainTabIndex(0)
            }
        }
    }

    fun getCurrentFragment(): Fragment? = currentFragment

    /** Selects the tab as a tap on the bar does: the tab handler shows its page and tells the tab listeners. */
    open fun setMainTabIndex(index: Int) {
        if (index < 0) return
        bottomNavigation.setCurrentItem(index)
    }

    /** The selected tab's page changed (called by the tab handler). */
    fun onTabFragmentChanged(fragment: Fragment?, position: Int) {
        currentFragment = fragment
    }

    /** Redraws the bottom tabs (titles, icons, red dots). */
    fun refreshTabs() {
        bottomNavigation.updateItemStates()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_INDEX, mainTabIndex)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val index = savedInstanceState.getInt(KEY_TAB_INDEX, -1)
        if (index >= 0) {
            setMainTabIndex(index)
        }
    }

    companion object {
        private const val KEY_TAB_INDEX = "main_tab_index"

        @JvmField
        val logger = Logger2("MainTabLog")

        /** Set while a permission request of this screen is open, so pop-ups wait. */
        @JvmField
        var isRequestingPermission = false

        /** The "me" tab uses the new style. */
        @JvmField
        var isNewMeStyle = false
    }
}
