/*
 * Maps one flat RecyclerView position space onto header items, the main item list kept by
 * ThreadSafeListAdapter, an optional empty-state row, an optional show-more row and footer items.
 * getItemCount recomputes showMoreIndex on every call, and getItemAt and getItemViewType read the
 * value that the latest count left behind. While collapsing, only the first main items up to
 * maxCollapsedCount spans are exposed, followed by a show-more row whose click calls expand, which
 * reveals the rest with range notifications. Lookups that no longer resolve return null and post
 * one pending full refresh on the main thread.
 */
package com.brilatia.aegon.pages.app_manage.adapter

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.brilatia.aegon.app.model.AssetInfo
import com.brilatia.aegon.statistics.datong.DatongTracker
import com.brilatia.aegon.widgets.ThreadSafeListAdapter
import com.zendedex.community.R
import com.brilatia.aegon.utils.AttrUtils

import app.card.factory.AppCardFactory
import app.manage.ad.AppManageItem
import tracking.ClickTracker

import java.util.Collections

abstract class AppManageAdapter : ThreadSafeListAdapter<AppManageItem, BaseViewHolder2>() {
    /**
     * Page identifier that ExplorationClickHandler copies into its click event's scene.
     */
    abstract val pageId: Long
    /**
     * Copied onto each holder in onBindViewHolder.
     */
    var selectable = false
    /**
     * True until expand runs; while true, getItemCount may cut the main list and place a show-more
     * row.
     */
    var collapsing = true
    /**
     * Counted in spans, not items, so title-bar rows with span 0 don't use up this budget.
     */
    val maxCollapsedCount = 3
    /**
     * Adapter position of the show-more row, or -1 when none is shown; written only by
     * getItemCount.
     */
    var showMoreIndex = -1
    @JvmField
    var hasFooter = false
    /**
     * Passed to ShowMoreViewHolder.showMore on every bind.
     */
    var showMoreEnabled = false
    /**
     * Created lazily by getItemAt and reused, so the show-more position keeps returning the same
     * item.
     */
    var showMoreItem: AppManageItem? = null
    /**
     * Synchronized wrappers, so single calls such as size, get or clear lock the list; footers
     * come after the show-more row, or after the main items or the empty-state row.
     */
    val footerItems: MutableList<AppManageItem> = Collections.synchronizedList(mutableListOf())
    @JvmField val headerItems: MutableList<AppManageItem> = Collections.synchronizedList(mutableListOf())
    val mainHandler2 = Handler(Looper.getMainLooper())
    /**
     * getItemAt calls removeCallbacks before posting this, so at most one refresh is pending at a
     * time.
     */
    val refreshRunnable = Runnable { notifyDataSetChanged() }

    final override fun getItemCount(): Int {
        val headerCount = headerItems.size
        val footerCount = footerItems.size
        val superItemCount = super.size
        val totalAdditionalItems = headerCount + footerCount

        if (superItemCount == 0) {
            // No items leave no show-more row.
            showMoreIndex = -1
            // 只有当 hasFooter 为 true 时，才需要额外的计数来容纳空状态视图
            return totalAdditionalItems + if (hasFooter) 1 else 0
        }

        if (collapsing) {
            var count = 0
            var itemsShown = 0
            // Spans come from getItemSpan with the loop counter passed as the position; the loop
            // stops once the budget is reached or every entry is counted.
            while (count < superItemCount && itemsShown < maxCollapsedCount) {
                itemsShown += getItemSpan(count)
                count++
            }
            // Example with no headers, five entries of span 1: the loop stops at count 3, so a
            // show-more row is needed. With four entries, count 3 leaves one, and if getItemSpan
            // reports 0 for it, everything is shown instead of hiding it behind show-more.
            if (count == superItemCount || (count == superItemCount - 1 && getItemSpan(superItemCount - 1) == 0)) {
                showMoreIndex = -1
                return totalAdditionalItems + superItemCount
            } else {
                // Show-more sits right after the headers and the shown entries, e.g. 2 headers and
                // 3 shown entries put it at 5; the count adds 1 for it and leaves out the hidden
                // entries.
                showMoreIndex = headerCount + count
                return totalAdditionalItems + count + 1
            }
        } else {
            showMoreIndex = -1
            return totalAdditionalItems + superItemCount
        }
    }

    /**
     * Title-bar rows count 0 toward maxCollapsedCount and every other view type counts 1;
     * subclasses may override the weighting.
     */
    open fun getItemSpan(position: Int): Int {
        return if (getItemViewType(position) == VIEW_TYPE_TITLE_BAR) 0 else 1
    }

    /**
     * The empty-state row is the position right after the headers, only when hasFooter is set and
     * the main list is empty. App cards take their type from AppCardFactory, falling back to
     * VIEW_TYPE_DEFAULT without card data, as do positions that resolve to no item.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasFooter && super.size == 0 && position == headerItems.size) {
            return VIEW_TYPE_EMPTY_FOOTER
        }
        val item = getItemAt(position)
        return when (item?.itemType) {
            AppManageItem.ItemType.AppCard -> {
                val data = item?.appCardData ?: return VIEW_TYPE_DEFAULT
                AppCardFactory.getViewType(data)
            }
            AppManageItem.ItemType.TitleBar -> VIEW_TYPE_TITLE_BAR
            AppManageItem.ItemType.ShowMore -> VIEW_TYPE_SHOW_MORE
            AppManageItem.ItemType.Exploration -> VIEW_TYPE_EXPLORATION
            else -> VIEW_TYPE_DEFAULT
        }
    }

    @Synchronized
    final override fun add(element: AppManageItem): Boolean {
        // While a show-more row exists, new elements go straight into the backing list instead of
        // through super.add; they fall behind the cut until expand.
        if (collapsing && showMoreIndex >= 0) {
            return items.add(element)
        }
        return super.add(element)
    }

    fun shouldShowEmptyState(): Boolean {
        // Same condition under which getItemCount and getItemAt reserve the empty-state row.
        return hasFooter && items.size == 0
    }

    fun indexOfItem(item: AppManageItem): Int {
        // Index in the main list, not an adapter position; headers aren't counted.
        return items.indexOf(item)
    }

    /**
     * Subclasses supply the empty-state view; without one an empty FrameLayout is used.
     */
    open fun onCreateHeaderView(parent: ViewGroup): View? {
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // View types from 120000 to 129999 are built as app cards by AppCardFactory, with views
        // initialized and the theme's light window background; other types map to fixed layouts,
        // and unknown ones get a bare TextView.
        return if (viewType in 120000..129999) {
            val appCard = AppCardFactory.createCard(viewType, parent.context)
            appCard.initCardViews(null)
            appCard.setBackgroundColor(AttrUtils.getThemeColor(R.attr.window_light_background, parent.context))
            AppCardViewHolder2(appCard)
        } else {
            when (viewType) {
                VIEW_TYPE_SHOW_MORE -> {
                    val itemView = ShowMoreViewHolder(parent.inflateView(R.layout.list_show_more))
                    itemView
                }
                VIEW_TYPE_EXPLORATION -> ExplorationViewHolder(parent.inflateView(R.layout.list_exploration))
                VIEW_TYPE_TITLE_BAR -> TitleViewHolder(parent.inflateView(R.layout.list_header_app_updates))
                VIEW_TYPE_EMPTY_FOOTER -> BaseViewHolder2(onCreateHeaderView(parent) ?: FrameLayout(parent.context))
                else -> BaseViewHolder2(TextView(parent.context))
            }
        }
    }

    private fun ViewGroup.inflateView(layoutId: Int): View {
        // Not attached here, since RecyclerView adds item views itself.
        return LayoutInflater.from(context).inflate(layoutId, this, false)
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        val item = getItemAt(position)
        holder.selectable = selectable
        // Listeners are set again on every bind, replacing earlier ones; the show-more click wraps
        // expand in ClickTracker trace calls and reports to DatongTracker.
        if (holder is ShowMoreViewHolder) {
            holder.showMore = showMoreEnabled
            holder.itemView.setOnClickListener {
                val tracker = ClickTracker.Holder.instance
                tracker.traceOnClick(it)
                DatongTracker.reportClick(it, null)
                expand()
                tracker.endTraceOnClick(it)
            }
        }
        if (holder is ExplorationViewHolder) {
            holder.cardView.setOnClickListener(ExplorationClickHandler(holder, this))
        }
        // Only positions that resolve to an item are bound, but the bind is traced in every case.
        item?.let {
            holder.bind(it, position)
        }
        ClickTracker.Holder.instance.traceOnBindHolder(holder, position, getItemId(position))
    }

    /**
     * Resolves a position in order: headers, the empty-state row as null, then the collapsed
     * layout of shown entries, show-more and footers, or the expanded layout of all entries then
     * footers. Example, collapsed with 1 header and showMoreIndex 4: positions 1 to 3 give entries
     * 0 to 2, 4 is show-more, 5 is footer 0.
     */
    fun getItemAt(i: Int): AppManageItem? {
        return when {
            i < headerItems.size -> headerItems[i]
            hasFooter && items.size == 0 && i == headerItems.size -> null
            else -> {
                if (collapsing && showMoreIndex >= 0) {
                    when {
                        i == showMoreIndex -> {
                            showMoreItem ?: AppManageItem(AppManageItem.ItemType.ShowMore).also {
                                showMoreItem = it
                            }
                        }
                        i < showMoreIndex -> try {
                            items[i - headerItems.size]
                        } catch (e: IndexOutOfBoundsException) {
                            mainHandler2.apply {
                                removeCallbacks(refreshRunnable)
                                post(refreshRunnable)
                            }
                            null
                        }
                        else -> {
                            val index = i - showMoreIndex - 1
                            if (index in 0 until footerItems.size) {
                                footerItems[index]
                            } else {
                                mainHandler2.apply {
                                    removeCallbacks(refreshRunnable)
                                    post(refreshRunnable)
                                }
                                null
                            }

                        }
                    }
                } else {
                    if (i < headerItems.size + items.size) {
                        try {
                            items[i - headerItems.size]
                        } catch (e: IndexOutOfBoundsException) {
                            mainHandler2.apply {
                                removeCallbacks(refreshRunnable)
                                post(refreshRunnable)
                            }
                            null
                        }
                    } else {
                        // Footers start after the entries, or after the single empty-state row;
                        // e.g. 2 headers, no entries and hasFooter make position 3 footer 0.
                        val index = i - headerItems.size - when {
                            !hasFooter || items.size != 0 -> items.size
                            else -> 1
                        }
                        if (index in 0 until footerItems.size) {
                            footerItems[index]
                        } else {
                            mainHandler2.apply {
                                removeCallbacks(refreshRunnable)
                                post(refreshRunnable)
                            }
                            null
                        }

                    }
                }
            }
        }
    }

    final override fun removeAt(index: Int): AppManageItem {
        return super.removeAt(index)
    }

    final override fun remove(element: AppManageItem): Boolean {
        return super.remove(element)
    }

    fun removeItem(item: AppManageItem) {
        super.remove(item)
    }

    fun expand() {
        if (!collapsing) return
        // The collapsed count and show-more row are taken before collapsing is cleared (reading
        // itemCount after it resets showMoreIndex): the last shown item and the show-more row,
        // which becomes the next item, change, and the hidden items are inserted after it.
        val collapsedCount = itemCount
        val index = showMoreIndex
        collapsing = false
        // Example, 5 entries, no headers, 2 footers: collapsed count 6 with show-more at 3,
        // expanded count 7, so rows 2 and 3 change and 1 row is inserted at 4, since the show-more
        // row itself turns into entry 3.
        notifyItemRangeChanged(index - 1, 2)
        notifyItemRangeInserted(index + 1, itemCount - collapsedCount)
    }

    /**
     * Does nothing when unchanged; otherwise every row is reported changed, counted with the new
     * flag.
     */
    fun setHasFooter(hasFooter: Boolean) {
        if (hasFooter == this.hasFooter) {
            return
        }
        this.hasFooter = hasFooter
        notifyItemRangeChanged(0, itemCount)
    }

    @Synchronized
    fun clearFooters() {
        footerItems.clear()
        notifyDataSetChanged()
    }

    fun removeFooterByAsset(asset: AssetInfo): Boolean {
        // Only the first footer whose assetInfo equals asset is removed; the result tells whether
        // one was found.
        val index = footerItems.indexOfFirst { it.assetInfo == asset }
        if (index >= 0) {
            footerItems.removeAt(index)
            // Footer positions start after the show-more row when collapsed, otherwise after the
            // headers and items, or the headers and the empty-state row.
            val offset = if (collapsing && showMoreIndex >= 0) showMoreIndex + 1
                else super.size + headerItems.size + if (shouldShowEmptyState()) 1 else 0
            // E.g. collapsed with show-more at 4, footer 1 is removed at position 6.
            notifyItemRemoved(offset + index)
            return true
        }
        return false
    }

    final override fun indexOf(element: AppManageItem): Int {
        return super.indexOf(element)
    }

    final override fun lastIndexOf(element: AppManageItem): Int {
        return super.lastIndexOf(element)
    }

    final override fun contains(element: AppManageItem): Boolean {
        return super.contains(element)
    }

    companion object {
        /**
         * Fixed types for non-card rows, outside the 120000 to 129999 range that
         * onCreateViewHolder gives to app cards.
         */
        const val VIEW_TYPE_DEFAULT = 12100
        const val VIEW_TYPE_TITLE_BAR = 12101
        const val VIEW_TYPE_SHOW_MORE = 12102
        const val VIEW_TYPE_EMPTY_FOOTER = 12103
        const val VIEW_TYPE_EXPLORATION = 12104
    }
}
