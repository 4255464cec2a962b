/*
 * Forwards a click on a search suggestion row to the adapter's handleAppClick, passing the bound
 * holder, suggestion and parent view group, between ClickTracker enter and end calls.
 */
package com.brilatia.aegon.cms.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import app.model.card.SuggestionItem
import tracking.ClickTracker

internal class SearchAutoCompleteClickListener(
    private val adapter: SearchAutoCompleteRecyclerAdapter,
    private val holder: BaseViewHolder,
    private val suggestionItem: SuggestionItem,
    private val item: ViewGroup?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clickTracker = ClickTracker.Holder.instance
        clickTracker.onClickEnter(v)

        // item must be non-null by click time; a null item throws here, before handleAppClick
        // runs.
        val parent = item!!
        // The position is read but not used.
        holder.layoutPosition
        adapter.handleAppClick(holder, suggestionItem, parent)

        clickTracker.onClickEnd(v)
    }
}
