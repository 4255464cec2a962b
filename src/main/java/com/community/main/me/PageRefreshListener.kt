/*
 * Starts a pull-to-refresh for one tab. It turns the spinner on and asks the Me fragment's view
 * model for page 0 of this card's type, with a RefreshResultHandler to apply the result.
 */
package com.community.main.me

import com.community.main.CommunityMainActivity
import app.globals.ActivityStack
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem

class PageRefreshListener(
    val viewHolder: PointsViewHolder,
    val cardItem: CommonCardItem,
    val adapter: MePointsAdapter,
    val position: Int
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        z0_2.b("MeViewPageLog|MePageLog", "setPageSwipeRefresh, 下拉刷新")
        viewHolder.swipeRefreshLayout.isRefreshing = true
        // The !! throws if the main activity, its meFragment or the view model is missing.
        val viewModel = ActivityStack.getInstance().getMainActivity<CommunityMainActivity>()?.meFragment?.viewModel!!
        val cardType = cardItem.type
        viewModel.fetchExactCardMore(
            cardType,
            0,
            RefreshResultHandler(viewHolder, cardItem, adapter, position)
        )
    }
}
