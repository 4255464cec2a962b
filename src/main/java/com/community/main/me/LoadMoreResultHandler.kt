/*
 * Handles the result of a load-more fetch for one tab of the points pager by appending the fetched
 * cards to the tab's CommonCardItem and to that tab's list adapter. An empty result ends load-more
 * on that adapter. Otherwise load-more is marked complete, the raw items are merged, only the new
 * page is converted to CMS items, and the page index is stored in the owner's pageNums.
 */
package com.community.main.me

import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.cms.CmsCardConverter

class LoadMoreResultHandler(
    val position: Int,
    val owner: MePointsAdapter,
    val cardType: String,
    val pageIndex: Int,
    val cardItem: CommonCardItem
) : Function1<List<CommonCardItem>, Unit> {
    override fun invoke(data: List<CommonCardItem>) {
        // With no data the adapter is told there is nothing more to load, and the bounds check
        // skips that call when position is outside owner.adapters.
        if (data.isEmpty()) {
            z0_2.b("MeViewPageLog|MePageLog", "loadMore, data is null")
            if (position in owner.adapters.indices) {
                (owner.adapters[position] as MultipleItemCMSAdapter).loadMoreEnd()
            }
            return
        }
        z0_2.b("MeViewPageLog|MePageLog", "加载更多拉取成功.")
        (owner.adapters[position] as MultipleItemCMSAdapter).loadMoreComplete()
        z0_2.b("MeViewPageLog|MePageLog", "type: $cardType, 第:" + pageIndex + " 页, 新数据:" + data.size + ", detail: " + data.map { it.type })
        z0_2.b(
            "MeViewPageLog|MePageLog",
            "type: $cardType, 第:$pageIndex 页, 合并前卡片数据:${cardItem.item.size}, detail: " + cardItem.item.map { it.type }
        )
        // New items go after the existing ones, so 10 held plus 5 fetched gives 15 in the same
        // order.
        cardItem.item = (cardItem.item.toList() + data.toList()).toTypedArray()
        z0_2.b(
            "MeViewPageLog|MePageLog",
            "type: $cardType, 第:$pageIndex 页, 合并后卡片数据:${cardItem.item.size}, detail: " + cardItem.item.map { it.type }
        )
        // Only the new page is converted, because addData appends to what the adapter already
        // shows.
        val newData = CmsCardConverter.buildCmsItems(data.toTypedArray(), null, null, 0L)
        z0_2.b(
            "MeViewPageLog|MePageLog",
            "type: $cardType, 第:$pageIndex 页, 添加的数据有 ${data.size} 解析后, " + newData.map { it.cardData?.type }
        )
        val cmsAdapter = owner.adapters[position] as MultipleItemCMSAdapter
        cmsAdapter.addData(newData)
        // Stores the last page loaded into this tab's cards.
        owner.pageNums[cardItem.item] = pageIndex
    }
}
