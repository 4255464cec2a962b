package com.brilatia.aegon.exploration

import params.SearchParams

/**
 * 探索页面的视图接口
 */
interface ExplorationView {
    /**
     * Returns the search parameters describing the page's current state.
     */
    fun getPageState(): SearchParams

    fun setRefreshing(boolean: Boolean)
    fun showError(desc: String)
    fun showEmptyState()
    fun setTabPosition(position: Int)
    fun isLoading(): Boolean
    fun finish()
}
