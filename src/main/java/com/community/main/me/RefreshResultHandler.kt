/*
 * Applies a pull-to-refresh result to one tab. It stops the spinner and clears the tab's refresh
 * flag, and on non-empty data it replaces both the card's items and the adapter's list with the
 * fetched page.
 */
package com.community.main.me

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.cms.CmsCardConverter

class RefreshResultHandler(
    val viewHolder: PointsViewHolder,
    val cardItem: CommonCardItem,
    val adapter: MePointsAdapter,
    val position: Int
) : Function1<List<CommonCardItem>, Unit> {
    override fun invoke(data: List<CommonCardItem>) {
        // The spinner is cleared before the empty check, so it stops even when nothing came back.
        viewHolder.swipeRefreshLayout.isRefreshing = false
        // The pull is over: the tab takes the next one.
        adapter.refreshFlags[position] = 0
        // Empty data keeps the old items on screen.
        if (data.isEmpty()) {
            z0_2.b("MeViewPageLog|MePageLog", "${cardItem.type} 下拉刷新, data is null")
            return
        }
        cardItem.item = data.toTypedArray()
        z0_2.b("MeViewPageLog|MePageLog", "下拉刷新成功, 新数据:" + data.size + ", detail: " + data.map { it.type })
        val newData = CmsCardConverter.buildCmsItems(data.toTypedArray(), null, null, 0L)
        z0_2.b(
            "MeViewPageLog|MePageLog",
            "${cardItem.type} 添加的数据有 ${data.size} 解析后, " + newData.map { it.cardData?.type }
        )
        val cmsAdapter = adapter.adapters[position] as MultipleItemCMSAdapter
        // setNewData replaces the adapter's list, whereas load-more uses addData to append.
        cmsAdapter.setNewData(newData)
    }
}
