/*
 * Drives the search result tab strip whose first tab opens a sort popup and re-sorts that tab's
 * results. setupTabs builds a custom view for each tab, keeps it in tabViewsMap, and wires each
 * popup option to a click handler. The handlers and applySortType use tabViewsMap to update tab
 * 0's title and arrow. sortPopupShowing records whether this controller opened the popup, and
 * resetTabIcon clears it. setupTabs must run before anything that reads tabViewsMap.
 */
package app.searchresult

import android.content.Context
import android.text.TextPaint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import logging.Logger2
import app.settings.SettingsManager
import com.brilatia.aegon.app.activity.MultiActionClickListener2
import com.brilatia.aegon.app.newcard.impl.ActionClickListener
import com.brilatia.aegon.cms.activity.ViewActionClickListener
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.pages.LoginActionClickListener
import com.brilatia.aegon.pages.other.SortOption
import com.brilatia.aegon.person.activity.ActivityClickListener
import com.brilatia.aegon.utils.AttrUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.internal.measurement.DimensionUtils

class ComprehensiveSortController(
    state: SearchResultState,
) : BaseSearchResultTabs(state) {
    /**
     * Keyed by tab index; a lateinit property, so reading it before setupTabs or resetTabViews
     * assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var tabViewsMap: HashMap<Int, View>
    /**
     * Set only when the click handler itself turns the popup from GONE to VISIBLE, and cleared by
     * resetTabIcon.
     */
    private var sortPopupShowing = false
    var defaultTabIndex = 0
    /**
     * Copied from defaultTabIndex once at construction; later changes to defaultTabIndex do not
     * reach it.
     */
    var currentTabIndex = defaultTabIndex
    /**
     * Tab 0's click (MultiActionClickListener2 id 9): while the sort popup shows, only the arrow is
     * reset; otherwise the popup is shown and the arrow turns up.
     */
    val sortPopupListener: () -> Unit = {
        logger.info("\u6536\u5230\u7efc\u5408\u6392\u5e8f\u7684\u70b9\u51fb\u4e8b\u4ef6, \u5f39\u7a97\u662f\u5426\u5c55\u793a: " + state.searchResultSortPopupWin.isVisible)
        if (sortPopupShowing) {
            // A second click therefore closes the popup and turns the arrow back down.
            resetTabIcon()
        } else {
            // The popup and flag change only when the popup is GONE, but the arrow below turns up
            // in either case.
            if (state.searchResultSortPopupWin.visibility == View.GONE) {
                state.searchResultSortPopupWin.visibility = View.VISIBLE
                sortPopupShowing = true
            }
            tabViewsMap[0]?.findViewById<ImageView>(R.id.iv_item_search_result_tab_icon)
                ?.setImageResource(R.drawable.ic_search_result_composite_up)
        }
    }

    /**
     * Both colours are resolved from the application context's theme, so tab 0 can be styled apart
     * from the others.
     */
    fun getSelectedTabTextColor(isSpecialTab: Boolean): Int =
        if (isSpecialTab) {
            AttrUtils.getThemeColor(R.attr.tab_special_selected_text_color, CommunityApplicationLike.getContext())
        } else {
            AttrUtils.getThemeColor(R.attr.community_tab_selected_text_color, CommunityApplicationLike.getContext())
        }

    /**
     * Shows the tab strip, builds every tab's custom view and hooks up the popup options, then
     * closes the popup so each setup ends with the arrow pointing down.
     */
    override fun setupTabs() {
        state.viewPager.setNoScroll(false)
        state.searchResultTabSplitLine.visibility = View.VISIBLE
        state.tabLayout.apply {
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
            }
        }

        // Built again on each call, so views from an earlier setup are dropped.
        tabViewsMap = HashMap()
        logger.info("NewSearchResultContent createTabCustomView")
        state.viewPager.addOnPageChangeListener(TabPageChangeListener(this))

        repeat(tabFragmentPagerStateAdapter.count) { index ->
            val tab = state.tabLayout.getTabAt(index) ?: return@repeat
            val context = state.tabLayout.context
            // Only tab 0 uses the composite layout, which carries the arrow icon that the popup
            // logic switches.
            val layout = if (index == 0) R.layout.item_search_result_composite_tab else R.layout.item_search_result_default_tab
            val tabView = LayoutInflater.from(context).inflate(layout, state.tabLayout, false)
            tabViewsMap[index] = tabView

            val tvTab = tabView.findViewById<TextView>(R.id.tv_item_search_result_tab)
            val ivIcon = tabView.findViewById<ImageView>(R.id.iv_item_search_result_tab_icon)
            val title = tabFragmentPagerStateAdapter.getPageTitle(index).toString()
            // The cast needs the title's parent to be a LinearLayout, and it runs outside the
            // runCatching below.
            val layoutParams = tvTab.layoutParams as LinearLayout.LayoutParams
            // Titles wider than a third of the screen get a single ellipsized line
            val shouldEllipsize = runCatching {
                val textPaint = TextPaint().apply { textSize = tvTab.textSize }
                val measuredTextWidth = textPaint.measureText(title.uppercase(SettingsManager.getAppLocale()))
                val screenThird = (tvTab.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.width / 3
                // Example: a 1080 px wide screen gives a 360 px third; if 36 dp comes to 108 px,
                // any title wider than 252 px is ellipsized.
                measuredTextWidth > screenThird - DimensionUtils.dpToPx(36, tvTab.context)
            }.getOrDefault(false)
            if (shouldEllipsize) {
                // A width of 0 with weight 1 makes the text take only the room left in its row,
                // which lets the end ellipsis apply.
                layoutParams.apply {
                    width = 0
                    weight = 1f
                }
                tvTab.apply {
                    this.layoutParams = layoutParams
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                }
            }
            tvTab.text = title
            if (index == 0) {
                tvTab.setTextColor(getSelectedTabTextColor(true))
                ivIcon.setColorFilter(getSelectedTabTextColor(true))
                // Only tab 0 gets a click handler on its custom view.
                tabView.setOnClickListener(MultiActionClickListener2(this@ComprehensiveSortController, 9))
            } else {
                tvTab.setTextColor(getSelectedTabTextColor(false))
                ivIcon.setColorFilter(getSelectedTabTextColor(false))
            }
            // These values are raw pixels, not dp.
            tab.view.setPadding(10, 0, 10, 0)
            tab.customView = tabView
        }
        // Each popup view is looked up inside searchResultSortPopupWin, so these IDs must exist in
        // that view.
        findSortPopupView(R.id.search_result_sort_popup_win).setOnClickListener(ActivityClickListener(this@ComprehensiveSortController, 2))
        findSortPopupView(R.id.search_result_sort_popup_win_composite).setOnClickListener(ActionClickListener(this@ComprehensiveSortController, 3))
        findSortPopupView(R.id.search_result_sort_popup_win_newest).setOnClickListener(LoginActionClickListener(this@ComprehensiveSortController, 4))
        // This option is the only one wired directly to applySortType here.
        findSortPopupView(R.id.search_result_sort_popup_win_comment).setOnClickListener { applySortType(SortOption.COMMENT_DOWN, getTabLayoutString(R.string.search_tab_name_sort_score)) }
        findSortPopupView(R.id.search_result_sort_popup_win_size).setOnClickListener(ViewActionClickListener(this@ComprehensiveSortController, 5))
        resetTabIcon()
    }

    /**
     * Makes three result fragments for the same query, suggestion ID and source strings, which
     * differ only in their starting sort order. The order must match createTabTitles, and
     * applySortType re-sorts only the first fragment.
     */
    override fun createFragments(): Array<Fragment> {
        val querySource = state
        val searchQuery = querySource.queryKey
        val trendingTextId = querySource.searchSuggestionId
        val trendingTextType = "cms/search_query"
        val trendingSource = "search_app"
        val firstFragment =
            createResultFragment(searchQuery, trendingTextType, trendingSource, trendingTextId).apply {
                // The search ID hook and sort order are set only when the created fragment is a
                // CMSFragment.
                if (this is CMSFragment) {
                    dtSearchIdInterface = querySource.dtSearchIdInterface
                    sortType = SortOption.DEFAULT
                }
            }
        val secondFragment =
            createResultFragment(searchQuery, trendingTextType, trendingSource, trendingTextId).apply {
                if (this is CMSFragment) {
                    dtSearchIdInterface = querySource.dtSearchIdInterface
                    sortType = SortOption.SCORE_DOWN
                }
            }
        val thirdFragment =
            createResultFragment(searchQuery, trendingTextType, trendingSource, trendingTextId).apply {
                if (this is CMSFragment) {
                    dtSearchIdInterface = querySource.dtSearchIdInterface
                    sortType = SortOption.DOWNLOAD_DOWN
                }
            }
        return arrayOf<Fragment>(firstFragment, secondFragment, thirdFragment)
    }

    override fun createTabTitles(): Array<String> {
        val resources = state.viewPager.context
        // The size of 3 matches the three fragments, so the else branch is never reached.
        return Array(3) {
            when (it) {
                0 -> resources.getString(R.string.search_tab_name_sort_composite)
                1 -> resources.getString(R.string.search_tab_name_sort_score)
                2 -> resources.getString(R.string.search_tab_name_sort_downloads)
                else -> ""
            }
        }
    }

    /**
     * Hides the popup and clears the flag if it is visible, then points tab 0's arrow down. If tab
     * 0 has no map entry, only the popup part takes effect.
     */
    fun resetTabIcon() {
        state.run {
            if (searchResultSortPopupWin.isVisible) {
                searchResultSortPopupWin.isVisible = false
                sortPopupShowing = false
            }
            tabViewsMap[0]?.findViewById<ImageView>(R.id.iv_item_search_result_tab_icon)
                ?.setImageResource(R.drawable.ic_search_result_composite_down)
        }
    }

    fun resetTabViews() {
        // With the map emptied, the arrow and title updates do nothing until setupTabs fills the
        // map again.
        tabViewsMap = LinkedHashMap()
        resetTabIcon()
    }

    fun getTabLayoutString(@StringRes strRes: Int): String = state.tabLayout.context.getString(strRes)

    fun findSortPopupView(@IdRes idRes: Int): View = state.searchResultSortPopupWin.findViewById<View>(idRes)

    /**
     * Closes the popup, shows the chosen title on tab 0, then reloads only the first fragment with
     * the new order.
     */
    fun applySortType(
        option: SortOption,
        selectedSortTitle: String,
    ) {
        resetTabIcon()
        tabViewsMap[0]?.findViewById<TextView>(R.id.tv_item_search_result_tab)?.text = selectedSortTitle
        fragments.forEachIndexed { index, fragment ->
            if (index == 0) {
                // Throws ClassCastException unless the first fragment is a CMSFragment.
                val targetFragment = fragment as CMSFragment
                // If the adapter or its data is null, the sort is skipped, although the popup is
                // still closed and the title already changed.
                if (null != targetFragment.adapter && null != targetFragment.adapter.data) {
                    targetFragment.sortType = option
                    // The fragment is marked as not finished and as refreshing before onLoadData
                    // is called with the new sortType.
                    targetFragment.isLoadFinished = false
                    targetFragment.isRefresh = true
                    targetFragment.onLoadData()
                }
            }
        }
    }

    companion object {
        @JvmField
        val logger: Logger2 = Logger2("SearchResult|NewSearchResultContent")
    }
}
