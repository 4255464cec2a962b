/*
 * Turns a tap on an autocomplete suggestion into a keyword search on the adapter's activity. It
 * writes the search type, report view, keywords, one-based position and a non-real-time flag onto
 * that activity, then calls performSearch with the suggestion's title and subtitle.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.view.ViewGroup
import app.model.card.SuggestionItem
import com.chad.library.adapter.base.BaseViewHolder
import tracking.ClickTracker
import app.search.SearchSource

class SearchAutoCompleteClickListener2(
    val adapter: SearchAutoCompleteRecyclerAdapter,
    val viewHolder: BaseViewHolder,
    val searchResult: SuggestionItem,
    val reportView: ViewGroup?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val tracker = ClickTracker.Holder.INSTANCE
        tracker.onClickStart(v)
        // A null report view throws here, before any search state on the activity is changed.
        val reportView = reportView!!
        val context = viewHolder.itemView.context
        val searchType = SearchSource.TIPS_KEYWORD_SEARCH
        val inputKeyword = SearchAutoCompleteRecyclerAdapter.getSearchKeyword(context)
        val requestKeyword = SearchAutoCompleteRecyclerAdapter.getSearchKeyword(context)
        // adapterPosition is zero-based, so the first row reports 1; a holder with no position
        // (-1) reports 0.
        val position = viewHolder.adapterPosition + 1
        val searchActivity = adapter.activity
        searchActivity.searchType = searchType
        searchActivity.reportView = reportView
        searchActivity.inputKeyword = inputKeyword
        searchActivity.requestKeyword = requestKeyword
        searchActivity.position = position
        searchActivity.isRealTimeSearch = false
        searchActivity.lastKeyword = SearchAutoCompleteRecyclerAdapter.getSearchKeyword(context)
        searchActivity.performSearch(searchResult.title, searchResult.subtitle)
        tracker.onClickEnd(v)
    }
}
