/*
 * Click handler for the search box that acts on the hint currently shown by the activity's
 * marqueeView. A hint with a URL is reported and its URL opened through DeepLinkHandler, using the
 * stats built by createClickEvent. A hint without a URL is reported and passed to SearchActivity
 * under key_search_hint. With no hint at all, the generic search opener is used. createClickEvent
 * reads the same list and displayed child, so both methods describe the same hint as long as the
 * marquee has not moved in between.
 */
package com.community.main

import android.content.Intent
import android.view.View
import app.listeners.ThrottledClickListener
import com.brilatia.aegon.cms.activity.SearchActivity
import com.brilatia.aegon.logevent.model.LogEventKeys
import com.brilatia.aegon.main.launcher.DeepLinkHandler
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import params.SearchParams
import java.util.HashMap

class SearchEntryClickListener(
    val activity: CommunityMainActivity
) : ThrottledClickListener() {

    override fun onViewClicked(view: View) {
        val outer = activity
        // Screen class and search position are set before branching, so every path below runs with
        // them set.
        LogEventKeys.screenClass = outer.context.getString(R.string.prv_screen_class)
        LogEventKeys.searchPosition = outer.context.getString(R.string.prv_screen_search_position_search_menu)


                val list = outer.marqueeView.data
                val displayIndex = outer.marqueeView.displayedChild
                // getOrNull keeps an out-of-range displayedChild from throwing; that case falls
                // through to the last branch.
                val cur = list.getOrNull(displayIndex)
             //   data fetch
                val url = cur?.url
                if (cur != null && !url.isNullOrEmpty()) {
                    // url: open directly
                    // report exposure
                    val params = HashMap<String, Any?>()
                    params["search_default_keyword"] = cur.keyword
                    // The reported position is 1-based: a hint with index 0 is reported as 1.
                    params["search_default_keyword_position"] = (cur.index + 1)
                    params["url"] = url
                    params["scene"] = outer.getSceneDuration()
                    DatongTracker.bindElementReport(outer.searchBox, "search_box", params, false)
                        DeepLinkHandler.jumpToPage(
                            outer.context,
                            DeepLinkHandler.LinkRequest(url).apply {
                                // createClickEvent reads the marquee again, so these stats
                                // describe the same hint as cur.
                                sourceStats = createClickEvent()
                            },
                            false
                        )
                } else {
                    if (cur != null) {
                        val params = HashMap<String, Any?>()
                        params["search_default_keyword"] = cur.keyword
                        params["search_default_keyword_position"] = (cur.index + 1)
                        params["scene"] = outer.getSceneDuration()
                        DatongTracker.bindElementReport(outer.searchBox, "search_box", params, false)
                            // open the search page with the current hint
                            val context = outer.context
                            val intent = Intent(context, SearchActivity::class.java)
                            intent.putExtra("key_search_hint", cur)
                            context.startActivity(intent)
                    } else {
                        // With no hint, nothing is reported before the search opens.
                        AppNavigator.openSearch(outer.context)
                    }
                }

            }

    override fun createClickEvent(): SearchParams {
        val list = activity.marqueeView.data
        val idx = activity.marqueeView.displayedChild
        // This uses the same bounds rule as getOrNull, but the position is idx + 1 even when there
        // is no hint. For example, an empty list with displayedChild 0 gives keyword null and
        // position "1".
        val cur = if (idx in list.indices) list[idx] else null
        return SearchParams.create().apply{
            searchDefaultKeyword = cur?.keyword
            searchDefaultKeywordPosition = (idx + 1).toString()
        }
    }
}
