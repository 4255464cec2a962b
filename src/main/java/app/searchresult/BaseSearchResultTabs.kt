/*
 * Sets up a tabbed search-result screen. Subclasses supply the tab fragments, the titles and any
 * extra tab styling. The constructor wires them into a pager adapter, attaches that adapter to the
 * ViewPager held by state, and links the TabLayout. createResultFragment builds each tab's
 * content: a CMS page whose URL carries the query, the search type and the suggested package
 * names, with event parameters attached to its open config.
 */
package app.searchresult

import androidx.fragment.app.Fragment

import com.brilatia.aegon.main.base.PageOneFragment
import com.brilatia.aegon.network.NetworkApi
import com.brilatia.aegon.utils.AppNavigator
import com.brilatia.proto.nano.OpenConfigProtos

import app.search.SearchSource

import logging.LogTags

import app.pager.TabFragmentPagerStateAdapter

import collection.ParamMap

abstract class BaseSearchResultTabs(val state: SearchResultState) {

    lateinit var tabFragmentPagerStateAdapter: TabFragmentPagerStateAdapter

    lateinit var fragments: Array<Fragment>

    companion object {
        val logger = LogTags.getLogger("SearchResultLog")
    }

    /**
     * createFragments, createTabTitles and setupTabs run from this base constructor, before any
     * subclass property initializers. Overrides must therefore rely only on state and on what this
     * block has already set.
     */
    init {
        fragments = createFragments()
        val tabTitles = createTabTitles()
        tabFragmentPagerStateAdapter = TabFragmentPagerStateAdapter(state.fragmentManager).apply {
            this.fragments = this@BaseSearchResultTabs.fragments
            this.titles = tabTitles
        }
        val pageCount = tabFragmentPagerStateAdapter.count
        val viewPager = state.viewPager
        viewPager.apply {
            // The offscreen limit equals the page count, so every tab's page is kept alive instead
            // of being destroyed when the user scrolls away from it.
            offscreenPageLimit = pageCount
            adapter = tabFragmentPagerStateAdapter
        }
        // Linking happens after the adapter is set, because the TabLayout builds its tabs from the
        // adapter's titles. setupTabs runs last so that it sees those tabs.
        state.tabLayout.setupWithViewPager(viewPager)
        setupTabs()
    }

    /**
     * The query is sent under both key and search_input_key. A suggestId is added to the event
     * info only for the two TIPS search sources; for any other source it is dropped.
     */
    fun createResultFragment(query: String, url: String, evenId: String, suggestId: String?): PageOneFragment {
        val openConfig = OpenConfigProtos.OpenConfig()
        val requestParams = ParamMap<String, String?>()
        requestParams.put("key", query)
        requestParams.put("search_input_key", query)
        requestParams.put("search_type", state.dtSearchType.getValue())
        requestParams.put("sug_pkgnames_str", state.sugPkgNamesStr)
        val requestUrl = NetworkApi.buildUrl(url, null, requestParams)
        openConfig.apply {
            this.url = requestUrl
            this.type = "CMS"
            this.noLoading = true
        }
        val eventParams = HashMap<String, String?>().apply {
            put("eventId", evenId)
        }
        val searchSourceType = state.dtSearchType
        if (SearchSource.TIPS_APP_SEARCH == searchSourceType || SearchSource.TIPS_KEYWORD_SEARCH == searchSourceType) {
            eventParams.put("search_suggestion_id", suggestId)
        }
        openConfig.eventInfoV2 = eventParams
        return AppNavigator.createFragment(openConfig)
    }

    abstract fun createFragments(): Array<Fragment>

    abstract fun createTabTitles(): Array<String>

    abstract fun setupTabs()
}
