/*
 * Adapter for the download-management list, built on AppManageAdapter. It shows a footer and a
 * lazily created header, and it splits the base adapter's plain item type into downloading-task
 * rows and a download-history row. getItemViewType chooses the type, and onCreateViewHolder
 * inflates the layout for it. onBindViewHolder makes every AppManageViewHolder row open the
 * download history, and it reports each bind to ClickTracker.
 */
package app.download.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.card.BottomInfoViewSupplier
import app.manage.ad.AppManageEmptyView
import app.manage.ad.AppManageItem
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter
import com.brilatia.aegon.pages.app_manage.adapter.BaseViewHolder2
import com.brilatia.aegon.utils.AppNavigator
import com.zendedex.community.R
import download.AppManageViewHolder
import download.DownloadingViewHolder
import tracking.ClickTracker

class DownloadManageAdapter(context: Context) : AppManageAdapter() {
    init {
        // The footer is enabled in init, so it is in place before any row is bound.
        setHasFooter(true)
    }

    @JvmField
    val itemId: Long = 6079

    /**
     * The header is created on first access. getHeaderView casts it to AppManageEmptyView, so any
     * other type from the supplier throws ClassCastException.
     */
    @JvmField
    val headerViewLazy = lazy(BottomInfoViewSupplier(context, 7))

    override val pageId: Long
        get() = itemId

    fun getHeaderView(): AppManageEmptyView = headerViewLazy.value as AppManageEmptyView

    override fun onCreateHeaderView(parent: ViewGroup): View = getHeaderView()

    // View types: 1 = downloading task, 2 = "download history" entry,
    // 12100 = the base adapter's plain item type, refined here by item kind
    override fun getItemViewType(position: Int): Int {
        val itemViewType = super.getItemViewType(position)
        if (itemViewType != 12100) {
            return itemViewType
        }
        // Adapter positions include the header rows, so they are subtracted to index the items;
        // with one header, position 3 reads item 2. A null item falls through to 12100.
        val realPosition = position - headerItems.size
        val item = get(realPosition)
        return when (item?.type) {
            AppManageItem.ItemType.Download -> 1
            AppManageItem.ItemType.OpenDownloadHistory -> 2
            else -> 12100
        }
    }

    override fun getItemSpan(position: Int): Int {
        return when (getItemViewType(position)) {
            2 -> 0
            else -> super.getItemSpan(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> DownloadingViewHolder(
                inflater.inflate(
                    R.layout.list_item_download_management_ing_new,
                    parent,
                    false
                )
            )

            2 -> {
                AppManageViewHolder(
                    inflater.inflate(
                        R.layout.list_show_more,
                        parent,
                        false
                    )
                ).apply {
                    // The label is set in code from download_history and shown in capitals, which
                    // overrides whatever the layout's text was.
                    itemView.findViewById<TextView>(R.id.show_more_tv).run {
                        text = itemView.context.getString(R.string.download_history)
                        isAllCaps = true
                    }
                }
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        // Base binding runs first. Setting the click listener afterwards replaces any listener the
        // base set on the history row.
        super.onBindViewHolder(holder, position)

        if (holder is AppManageViewHolder) {
            holder.itemView.setOnClickListener(HolderClickListener(holder))
        }
        ClickTracker.Holder.instance.trackBindViewHolder(holder, position, getItemId(position))
    }

    class HolderClickListener(val holder: BaseViewHolder2) : View.OnClickListener {
        /**
         * beforeViewClick and afterViewClick bracket the navigation, so the tracker sees the click
         * around it.
         */
        override fun onClick(view: View) {
            val tracker = ClickTracker.Holder.instance
            tracker.beforeViewClick(view)
            AppNavigator.openDownloadHistory(holder.itemView.context)
            tracker.afterViewClick(view)
        }
    }
}
