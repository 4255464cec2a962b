/*
 * Applies a Discover card fetch result to the fragment's body list. It is a three-argument
 * function that takes the previous full card list, the newly added cards and the fetch source.
 * Load-more results are converted to CMS items and appended, or end paging when empty. Other
 * sources replace the list, or show an empty state for null, empty or unconvertible cards. Every
 * call finally asks the fragment to play its visible card after a delay.
 */
package com.community.main.discover

import android.view.View
import app.cms.CmsCardConverter
import com.brilatia.aegon.pages.views.CommunityMultiTypeEmptyView
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.widgets.CommunityMultiTypeRecyclerView
import com.zendedex.community.R
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import card.CardFactory
import app.handler.MainHandler

class DiscoverFetchHandler(val fragment: DiscoverFragment) :
    Function3<List<CommonCardItem>?, List<CommonCardItem>, DiscoverFragment.FetchSource, Unit> {

    override fun invoke(
        prevCards: List<CommonCardItem>?,
        increaseCards: List<CommonCardItem>, source: DiscoverFragment.FetchSource
    ) {
        z0_2.b(
            "DiscoverLog|DiscoverFragmentLog",
            "收到内部卡片变化 ${prevCards?.size}, ${increaseCards.size}, $source"
        )
        // Runs before the branch, so loadMoreComplete is called for every source, including the
        // failure paths below.
        fragment.bodyAdapter.loadMoreComplete()
        when (source) {
            DiscoverFragment.FetchSource.LOAD_MORE -> {
                if (increaseCards.isNotEmpty()) {
                    fragment.bodyAdapter.loadMoreComplete()
                    val cmsQueryResults =
                        CmsCardConverter.buildCmsItems(increaseCards.toTypedArray(), null, null, 6002L)
                    CardFactory.logEvent(
                        cmsQueryResults.size,
                        "handleLoadMoreSuccess: 升成新卡片的数量：",
                        "DiscoverLog|DiscoverFragmentLog"
                    )
                    fragment.bodyAdapter.addData(cmsQueryResults)
                    fragment.bodyRecyclerView.showRecyclerView()
                } else {
                    // An empty increment marks the end of paging instead of adding nothing.
                    fragment.bodyAdapter.loadMoreEnd()
                }
            }

            else -> {
                // A null list shows the load-failed message; an empty list, checked next, shows
                // the no-data message instead.
                if (prevCards == null) {
                    AppLogger.e("DiscoverLog|DiscoverFragmentLog", "handleFetchSuccess: 拉取数据错误")
                    CommunityMultiTypeRecyclerView.updateEmptyState(fragment.bodyRecyclerView,
                        fragment.requireContext().getString(R.string.load_failed_error), 0
                    )
                } else {
                    if (prevCards.isEmpty()) {
                        AppLogger.e("DiscoverLog|DiscoverFragmentLog", "handleFetchSuccess: 收到内部卡片为空")
                        val recyclerView = fragment.bodyRecyclerView
                        val message = fragment.requireContext().getString(R.string.load_no_data)
                        // show the empty state without the retry view
                        recyclerView.swipeRefreshLayout?.isEnabled = false
                        recyclerView.swipeRefreshLayout?.isRefreshing = false
                        recyclerView.recyclerView?.visibility = View.GONE
                        val errorView = recyclerView.findViewById<CommunityMultiTypeEmptyView>(R.id.load_failed_empty_view)
                        errorView?.visibility = View.VISIBLE
                        errorView?.showLoadFailed(message, false)
                    } else {
                        z0_2.b(
                            "DiscoverLog|DiscoverFragmentLog",
                            "handleFetchSuccess: 拉取结果. " +
                                    "total:${prevCards.size}, " +
                                    "source: $source"
                        )
                        val cmsQueryResults =
                            CmsCardConverter.buildCmsItems(prevCards.toTypedArray(), null, null, 6002L)
                        z0_2.b(
                            "DiscoverLog|DiscoverFragmentLog",
                            "handleFetchSuccess: 升成新卡片的数量：${cmsQueryResults.size}"
                        )
                        // Cards can be present and still convert to no CMS items; that case is
                        // shown as a load failure, not as no data.
                        if (cmsQueryResults.isEmpty()) {
                            AppLogger.e("DiscoverLog|DiscoverFragmentLog", "handleFetchSuccess: 收到内部卡片为空")
                            CommunityMultiTypeRecyclerView.updateEmptyState(fragment.bodyRecyclerView,
                                fragment.requireContext().getString(R.string.load_failed_error), 0
                            )
                        } else {
                            // FIRST_INIT loads the list through setNewData, while any other
                            // non-load-more source goes through replaceData.
                            if (source == DiscoverFragment.FetchSource.FIRST_INIT) {
                                fragment.bodyAdapter.setNewData(cmsQueryResults)
                            } else {
                                fragment.bodyAdapter.replaceData(cmsQueryResults)
                            }
                            fragment.bodyRecyclerView.showRecyclerView()
                        }
                    }
                }
            }
        }
        // This is posted to the main handler 100 ms later instead of being called directly, and it
        // is reached on every branch, including the error and empty ones.
        MainHandler.get().postDelayed({ fragment.playVisibleCard() }, 100L)
    }
}
