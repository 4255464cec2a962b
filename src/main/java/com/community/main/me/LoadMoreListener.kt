/*
 * Loads the next page of one card in the points list when the adapter asks for more. It checks
 * that the card's position is in range, works out the next page number, and asks the me fragment's
 * view model to fetch it, with a handler that gets the position, type and page.
 */
package com.community.main.me

import com.community.main.CommunityMainActivity
import app.globals.ActivityStack
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

class LoadMoreListener(
    private val adapter: MePointsAdapter,
    private val position: Int,
    private val cardItem: CommonCardItem
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        // Stops when the position is past the end of any of the three lists the adapter keeps in
        // step.
        val type =  if (adapter.cardItems.size > position && adapter.refreshFlags.size > position && adapter.adapters.size > position) {
            adapter.cardItems[position].type
        } else {
            return
        }
        // Asks for one page past the last one loaded into these cards, e.g. 3 when it is 2.
        val pageNum = (adapter.pageNums[cardItem.item] ?: 0) + 1
        z0_2.b("MeViewPageLog|MePageLog", "type: $type, 执行加载更多, pageNum: $pageNum")
        // Nothing is fetched if the main activity, its me fragment or the view model is missing.
        ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()?.meFragment?.run {
            viewModel?.fetchExactCardMore(type, pageNum, LoadMoreResultHandler(position, adapter, type, pageNum, cardItem))
        }
    }

}
