/*
 * Bundles the search query, suggestion ID, source, fragment manager and the tab, pager, divider
 * and sort popup views that a result tab controller reads. Being a data class, its equality and
 * copy cover all ten properties, including the views.
 */
package app.searchresult

import android.view.View
import androidx.fragment.app.FragmentManager
import app.search.SearchSource
import com.brilatia.aegon.pages.CMSFragment
import com.brilatia.aegon.widgets.viewpager.CustomViewPager
import com.google.android.material.tabs.TabLayout

data class SearchResultState(
    val queryKey: String,
    val searchSuggestionId: String?,
    val dtSearchIdInterface: CMSFragment.DTSearchIdInterface,
    val tabLayout: TabLayout,
    val viewPager: CustomViewPager,
    val dtSearchType: SearchSource,
    val fragmentManager: FragmentManager,
    val searchResultTabSplitLine: View,
    val searchResultSortPopupWin: View,
    val sugPkgNamesStr: String,
)
