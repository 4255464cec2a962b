package com.brilatia.aegon.cms.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.brilatia.aegon.widgets.flowlayout.TagFlowLayout
import app.model.card.SuggestionItem

/**
 * Tag clicks go to the same handleAppClick as row clicks, but without click tracking. The tag
 * position and view are ignored.
 */
internal class SearchTagClickListener(
    private val adapter: SearchAutoCompleteRecyclerAdapter,
    private val holder: BaseViewHolder,
    private val suggestionItem: SuggestionItem,
    private val item: ViewGroup?
) : TagFlowLayout.OnTagClickListener {

    override fun onTagClick(position: Int, view: View?) {
        adapter.handleAppClick(holder, suggestionItem, item!!)
    }
}
