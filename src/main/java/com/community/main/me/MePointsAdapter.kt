/*
 * Drives a pager of points pages, one page per card item. setData must run first: it fills three
 * parallel lists (cardItems, adapters, refreshFlags), all indexed by page position, and binding
 * reads them by that index. Each bind installs the page's card list adapter, a layout manager
 * suited to the card type, freshly converted CMS items, load-more wiring for redeem and balance
 * pages, and pull refresh for balance pages only. Scroll events from every page's list go through
 * one shared PointsScrollListener to listener.
 */
package com.community.main.me

import androidx.fragment.app.FragmentActivity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cms.CmsCardConverter
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.utils.AppLogger
import com.brilatia.aegon.utils.ViewUtils
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.google.android.gms.measurement.internal.z0_2
import com.tencent.trpcprotocol.projecta.common.common_card.nano.CommonCardItem
import app.clean.DensityUtils
import tracking.ClickTracker
import java.util.WeakHashMap

class MePointsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source card per page; its position is also the view type and the index into adapters and
     * refreshFlags.
     */
    val cardItems = ArrayList<CommonCardItem>()
    val adapters = ArrayList<MultipleItemCMSAdapter>()
    /**
     * A pull that starts while its page holds 1 is cancelled instead of sending a second request.
     */
    val refreshFlags = ArrayList<Int>()
    /**
     * The last page loaded into a tab, by the card list it was added to: the count holds while the
     * tab keeps its cards (a page bound again), and a tab whose cards are replaced starts at page 0.
     */
    val pageNums = WeakHashMap<Array<CommonCardItem>, Int>()
    var listener: ScrollCallback? = null
    /**
     * Created when the first view holder is made and added to every page's list, so listener hears
     * scrolls from all pages.
     */
    private val scrollListener = lazy {
        PointsScrollListener(this)
    }

    /**
     * 支持加载更多的类型
     */
    private val loadMoreTypes = listOf(
        SERVER_CARD_TYPE_REDEEM,
        SERVER_CARD_TYPE_BALANCE,
    )

    /**
     * 支持下拉刷新的类型
     */
    private val refreshTypes = listOf(
        SERVER_CARD_TYPE_BALANCE,
    )

    override fun getItemCount(): Int {
        return if (cardItems.isEmpty()) 0 else cardItems.size
    }

    /**
     * Replaces the pages: one card list adapter and one refresh flag (0, no pull running) per
     * page, at the page's position.
     */
    fun setData(activity: FragmentActivity, items: List<CommonCardItem>) {
        cardItems.clear()
        cardItems.addAll(items)
        adapters.clear()
        // Each page gets a new adapter with an empty list; its items arrive only when the page is
        // bound.
        items.forEach { _ -> adapters.add(MultipleItemCMSAdapter(activity, activity, ArrayList())) }
        refreshFlags.clear()
        items.forEach { _ -> refreshFlags.add(0) }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a recycled holder is only ever reused for the
        // same position.
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PointsViewHolder
        logI("view page onBindViewHolder, $position")
        // A position with no card, or whose card has a null item list, is only logged as an error;
        // exposure is still reported below.
        if (position < cardItems.size && cardItems[position].item != null) {

            // 第一页使用透明背景，其余使用白色背景
            if (position == 0) {
                holder.recyclerView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                holder.recyclerView.setBackgroundColor(Color.WHITE)
            }

            val cardItem = cardItems[position]

            logI("view page onBindViewHolder $position size: ${cardItem.item.size}, detail: ${cardItem.item.map { it.type }}")
            val recyclerViewAdapter = holder.recyclerView.adapter
            // Skipped when the list already shows this page's adapter, so a rebind does not attach
            // it again.
            if (recyclerViewAdapter != adapters[position]) {
                holder.recyclerView.adapter = adapters[position]
            }

            val layoutManager = holder.recyclerView.layoutManager

            // The redeem page needs a GridLayoutManager with 2 spans; every other page needs a
            // LinearLayoutManager whose orientation is VERTICAL.
            var layoutManagerMatched = false
            // 检查当前 LayoutManager 是否符合卡片类型的要求
            if (cardItem.type == SERVER_CARD_TYPE_REDEEM) {
                if (layoutManager is GridLayoutManager && layoutManager.spanCount == 2) {
                    layoutManagerMatched = true
                }
            } else {
                // Compares the exact class, so a GridLayoutManager, which extends
                // LinearLayoutManager, never passes this check.
                if (layoutManager?.javaClass == LinearLayoutManager::class.java) {
                    val layoutManagerLinear = layoutManager as? LinearLayoutManager
                    if (layoutManagerLinear?.orientation == LinearLayoutManager.VERTICAL) {
                        layoutManagerMatched = true
                    }
                }
            }

            // 不符合要求时重新设置 LayoutManager
            if (!layoutManagerMatched) {
                val tempAdapter = adapters[position]
                val layoutManager1 = if (cardItem.type == SERVER_CARD_TYPE_REDEEM) {
                    // ADAPTER_ITEM_TYPE_REDEEM is 2 and is used as the span count, matching the
                    // check above; PointsSpanSizeLookup then decides each item's span.
                    val gridLayoutManager = GridLayoutManager(holder.recyclerView.context, ADAPTER_ITEM_TYPE_REDEEM)
                    gridLayoutManager.spanSizeLookup = PointsSpanSizeLookup(gridLayoutManager, tempAdapter)
                    gridLayoutManager
                } else {
                    val linearLayoutManager = LinearLayoutManager(holder.recyclerView.context)
                    linearLayoutManager.orientation = RecyclerView.VERTICAL
                    linearLayoutManager
                }
                holder.recyclerView.layoutManager = layoutManager1
            }
            // Runs on every bind, so each rebind gives the page's adapter a newly built list from
            // cardItem.
            val cmsItems = CmsCardConverter.buildCmsItems(cardItem.item, null, null, 0L)

            // Only the first page gets vertical padding and the parent_page tag. The tag is
            // skipped when the first page builds no items.
            if (position == 0) {

                //计算16dp转px值
                val tempPaddingTop = DensityUtils.dp2px(CommunityApplicationLike.getContext(), 16)
                //为卡片设置16dp的上下边距
                holder.recyclerView.setPadding(
                    holder.recyclerView.paddingLeft,
                    tempPaddingTop,
                    holder.recyclerView.paddingRight,
                    tempPaddingTop
                )

                //获取第一个卡片的类型
                val tempCardType = cmsItems.firstOrNull()?.cardData?.type ?: ""
                if (tempCardType == COMMUNITY_LIMITED_TASK_CARD) {
                    // With a null config the put is skipped and the tag is not set.
                    cmsItems.firstOrNull()?.cardData?.config?.put("parent_page", "point_center")
                }
            }

            logI("${cardItem.type} 首次刷新,原始数据: ${cardItem.item.size} 解析后, ${cmsItems.map { it.cardData?.type }}")
            adapters[position].setNewData(cmsItems)
            // Redeem and balance pages get PointsLoadMoreView and a listener that fetches the next
            // page (LoadMoreListener). Other pages clear both, so they never show a load-more footer.
            if (loadMoreTypes.contains(cardItems[position].type)) {
                adapters[position].setLoadMoreView(PointsLoadMoreView())
                // The lambda captures this bind's position and cardItem, and builds a new
                // LoadMoreListener for each request.
                adapters[position].setOnLoadMoreListener({
                    logI("loadMore, 上拉加载更多")
                    LoadMoreListener(this, position, cardItem).onLoadMoreRequested()
                }, holder.recyclerView)
            } else {
                adapters[position].setLoadMoreView(null)
                adapters[position].setOnLoadMoreListener(null, holder.recyclerView)
            }

            // The block sets the page flag to 1 before refreshing; the refresh's result
            // (RefreshResultHandler) hides the spinner and sets the flag back to 0.
            refreshSwipeRefresh(
                cardItems[position].type,
                cardItem,
                holder.swipeRefreshLayout,
                holder,
                position
            ) {
                refreshFlags[position] = 1
                refreshPageData(cardItem, holder, position)
            }
        } else {
            loge("onBindViewHolder, error.")
        }
        // Runs on every bind, including the error branch.
        ClickTracker.instance.reportExpo(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_page_item_me_points, parent, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.view_page_item_recycler_view)
        recyclerView.addOnScrollListener(scrollListener.value)
        return PointsViewHolder(view)
    }

    private fun refreshSwipeRefresh(
        cardType: String,
        cardItem: CommonCardItem,
        swipeRefreshLayout: SwipeRefreshLayout,
        holder: PointsViewHolder,
        position: Int,
        block: () -> Unit,
    ) {
        // Only balance pages enable pull refresh; for other pages the layout is disabled, but the
        // listener is still set.
        val support = refreshTypes.contains(cardType)
        logI("refreshSwipeRefresh, ${swipeRefreshLayout.hashCode()} ${cardItem.type} 支持下拉刷新 $support")
        swipeRefreshLayout.isEnabled = support
        // Binding hides any spinner and resets the page flag to 0, so a refresh that was running
        // before the rebind no longer blocks a new pull.
        swipeRefreshLayout.isRefreshing = false
        ViewUtils.setRefreshColors(holder.itemView.context, swipeRefreshLayout)
        refreshFlags[position] = 0
        swipeRefreshLayout.setOnRefreshListener {
            logI("refreshSwipeRefresh, onRefresh, refreshFlags[$position]: ${refreshFlags[position]}, ")
            // With flag 1 a refresh is already in flight, so the new pull only hides the spinner;
            // e.g. pulling twice quickly sends one request.
            if (refreshFlags[position] == 0) {
                block()
            } else {
                logI("refreshSwipeRefresh, onRefresh, refreshFlags[$position]: ${refreshFlags[position]}, 不刷新")
                holder.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * 子 Tab 尝试刷新接口: asks for the tab's first page again, which replaces its cards.
     */
    private fun refreshPageData(cardItem: CommonCardItem, holder: PointsViewHolder, position: Int) {
        logI("refreshPageData, ${cardItem.type}")
        // A new PageRefreshListener is built for each refresh, holding this adapter, the holder
        // and the position.
        PageRefreshListener(holder, cardItem, this, position).onRefresh()
    }

    private fun logI(msg: String) {
        z0_2.b(TAG, msg)
    }

    private fun loge(msg: String) {
        AppLogger.e(TAG, msg)
    }

    /**
     * Receives scroll events that PointsScrollListener forwards from every page.
     */
    interface ScrollCallback {
        fun onScrolled(dy: Int)
        /**
         * isAtTop is true only when an idle list shows its first item completely.
         */
        fun onStateChanged(newState: Int, isAtTop: Boolean)
    }

    companion object {

        private const val TAG = "MeViewPageLog|MePageLog"
        private const val SERVER_CARD_TYPE_REDEEM = "me_view_page_part_point_redeem"
        private const val SERVER_CARD_TYPE_BALANCE = "me_view_page_part_point_balance"
        /**
         * Used as the grid's span count, not as a view type.
         */
        private const val ADAPTER_ITEM_TYPE_REDEEM = 2
        private const val COMMUNITY_LIMITED_TASK_CARD = "time_limit_task_card"
    }
}
