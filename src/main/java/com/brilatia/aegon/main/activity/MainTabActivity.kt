package com.brilatia.aegon.main.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.main.MainTab
import com.brilatia.aegon.main.base.BaseActivity
import com.brilatia.aegon.pendant.PendantFloatingView
import com.brilatia.aegon.widgets.bottomnavigation.AHBottomNavigation
import com.brilatia.aegon.widgets.bottomnavigation.MainTabItems
import com.brilatia.aegon.widgets.bottomnavigation.RedDotManager
import comment.CommentPopupWindow
import com.zendedex.community.R
import log.Logger2

/**
 * The store's main screen: one content area whose fragment follows the selected tab. Tab changes
 * go to every listener in tabList.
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

    @JvmField
    var homeFragment: Fragment? = null

    @JvmField
    var storeFragment: Fragment? = null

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

    /** The id of the selected bottom tab ("home", "store", "mini_game", "my" ...: BottomNavItem.id). */
    @JvmField
    var currentTabTag: String? = null

    /** Index of the selected tab (-1 before the first selection). */
    var mainTabIndex = -1
        private set

    override fun getLayoutId(): Int = R.layout.activity_main_tab

    override fun getPageName(): String = "main_tab"

    override fun initViews() {
        searchLayout = findViewById(R.id.main_tab_search_layout)
        bottomNavigation = findViewById(R.id.main_tab_bottom_navigation)
        bottomNavigation.items.addAll(MainTabItems(this))
        bottomNavigationHelper = RedDotManager(this, bottomNavigation)
        bottomNavigation.setOnTabSelectedListener { position, _ ->
            currentTabTag = bottomNavigation.items[position].id
            setMainTabIndex(position)
            updatePendantView()
        }
        pendantView = findViewById(R.id.main_tab_pendant)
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

    /** Shows the tab's fragment (when one is registered for it) and tells the tab listeners. */
    open fun setMainTabIndex(index: Int) {
        if (index < 0) return
        mainTabIndex = index
        val fragment = tabFragments.getOrNull(index)
        if (fragment != null && fragment !== currentFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_tab_content, fragment)
                .commitAllowingStateLoss()
            currentFragment = fragment
        }
        for (listener in ArrayList(tabList)) {
            listener.onTabSelected(index)
        }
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
