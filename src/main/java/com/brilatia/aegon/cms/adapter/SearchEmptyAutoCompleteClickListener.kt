/*
 * Starts click tracking for a suggestion in the empty-state autocomplete list and reads the report
 * view, the suggestion title and the holder's adapter position.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.view.ViewGroup
import app.model.card.SuggestionItem
import com.chad.library.adapter.base.BaseViewHolder
import tracking.ClickTracker
import app.search.SearchSource

class SearchEmptyAutoCompleteClickListener(
    val adapter: SearchEmptyAutoCompleteAdapter,
    val viewHolder: BaseViewHolder,
    val searchResult: SuggestionItem,
    val reportView: ViewGroup?
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.Holder.INSTANCE.onClickStart(v)
        // A null report view fails this check before the title or position is read.
        reportView!!
        val searchSource = SearchSource.UNKNOWN
        val title = searchResult.title
        viewHolder.adapterPosition
        // This click path always ends in a NullPointerException.
        throw NullPointerException()
    }
}
