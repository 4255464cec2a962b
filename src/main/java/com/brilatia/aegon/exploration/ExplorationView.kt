package com.brilatia.aegon.exploration

import params.SearchParams

/**
 * 探索页面的视图接口
 */
interface ExplorationView {
    /**
     * Returns the search parameters describing the page's current state.
     */
    val pageState: SearchParams

    /** The scene id that the page reports under (the category, queue or finish page). */
    var delayMillis: Long

    val isRefreshing: Boolean

    fun setRefreshing(boolean: Boolean)
    fun showError(desc: String?)
    fun showEmptyState()
    fun setTabPosition(position: Int)
    fun isLoading(): Boolean
    fun finish()
}
