package com.brilatia.aegon.cms.activity

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * Load-more of the hashtag search results: asks the presenter for the next page of the current
 * keyword (refresh false keeps the search cursor the first page set).
 */
class SearchLoadMoreListener(private val activity: SearchHashtagActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        val keyword = activity.searchEditText.text.toString().trim()
        activity.presenter?.loadComments(activity.context, keyword, false)
    }
}
