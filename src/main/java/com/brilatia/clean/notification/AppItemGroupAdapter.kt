/*
 * Drives a RecyclerView that lists apps by notification permission in collapsible sections. The
 * groups list holds the sections, and items holds the flat rows actually shown. flattenItems
 * rebuilds items from groups: a tip row first, then each section header, followed, when the
 * section is expanded, by its children or by one empty row. replaceAllGroups swaps in new sections
 * and redraws everything. resortItems regroups the children by NotificationCleanManager.closedApps
 * on a background coroutine and applies a diff. GroupToggleListener edits items in place when a
 * header is clicked.
 */
package com.brilatia.clean.notification

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.brilatia.aegon.app.model.TextHolder
import com.brilatia.aegon.utils.AttrUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zendedex.community.R
import com.community.application.CommunityApplicationLike
import com.community.main.me.ComparatorUtils
import app.image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ClickTracker

class AppItemGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flat row list behind getItemCount and binding; it must stay in step with every notify call,
     * since GroupToggleListener and the holders also read and edit it by position.
     */
    val items = ArrayList<NotificationItem>()
    /**
     * Section list in display order; resortItems treats index 0 as the allowed section and index 1
     * as the blocked one.
     */
    val groups = ArrayList<NotificationGroupItem>()

    companion object {
        @JvmStatic
        fun flattenItems(
            groups: List<NotificationGroupItem>,
        ): ArrayList<NotificationItem> = ArrayList<NotificationItem>().apply {
            // The tip row always comes first, so headers start at position 1. Example: an expanded
            // group with two children plus a collapsed group gives five rows: tip, header, child,
            // child, header.
            add(NotificationTagException("header"))
            for (group in groups) {
                add(group)
                if (group.expanded) {
                    // An expanded group with no children still gets one row, matching the max(1,
                    // ...) count GroupToggleListener reports when it expands a group.
                    if (group.children.isEmpty()) {
                        add(EmptyViewItem())
                    } else {
                        addAll(group.children)
                    }
                }
            }
        }
    }

    /** Takes [newGroups] as the sections (allowed apps first, blocked second) and shows them. */
    fun replaceAllGroups(newGroups: List<NotificationGroupItem>) {
        groups.clear()
        groups.addAll(newGroups)
        items.clear()
        items.addAll(flattenItems(groups))
        notifyDataSetChanged()
    }

    // Splits the children into allowed and blocked apps, each sorted by last update time, newest first
    fun resortItems() {
        // Only the two-section layout is regrouped; any other count leaves the rows untouched.
        if (groups.size != 2) return
        // The groups and their children are captured here; only the sorting runs on IO.
        val sortedGroups = groups.toList()
        val childLists = sortedGroups.map { it.children }
        CoroutineScope(Dispatchers.IO).launch {
            val safeItems =
                mutableListOf<NotificationPermissionItem>()
            val blockItems =
                mutableListOf<NotificationPermissionItem>()
            // Children of both sections are pooled and split again, so an app added to or removed
            // from closedApps moves to the other section.
            childLists.forEach {
                it.forEach {
                    if (NotificationCleanManager.closedApps.contains(it.packageName)) {
                        blockItems.add(it)
                    } else {
                        safeItems.add(it)
                    }
                }
            }
            // Each comparison fetches both packages' PackageInfo again, so the number of lookups
            // grows with the number of comparisons, not with the number of apps.
            val sortedSafe = safeItems.sortedWith { p1, p2 ->
                ComparatorUtils.compare(
                    CommunityApplicationLike.getContext().packageManager.getPackageInfo(
                        p2.packageName,
                        0
                    ).lastUpdateTime,
                    CommunityApplicationLike.getContext().packageManager.getPackageInfo(
                        p1.packageName,
                        0
                    ).lastUpdateTime,
                )
            }
            val sortedBlock = blockItems.sortedWith { p1, p2 ->
                ComparatorUtils.compare(
                    CommunityApplicationLike.getContext().packageManager.getPackageInfo(
                        p2.packageName,
                        0
                    ).lastUpdateTime,
                    CommunityApplicationLike.getContext().packageManager.getPackageInfo(
                        p1.packageName,
                        0
                    ).lastUpdateTime,
                )
            }
            withContext(Dispatchers.Main) {
                // The new lists go into the same group objects that groups holds, so
                // flattenItems(groups) below sees them.
                sortedGroups[0].children = sortedSafe
                sortedGroups[1].children = sortedBlock
                val flattened = flattenItems(groups)
                // The package lookups run off the main thread; the diff and the swap of items run
                // on Main, just before dispatch, so the adapter count matches the dispatched updates.
                val diffResult = DiffUtil.calculateDiff(object : androidx.recyclerview.widget.DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return items.size
                    }

                    override fun getNewListSize(): Int {
                        return flattened.size
                    }

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return items[oldItemPosition] == flattened[newItemPosition]
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return items[oldItemPosition] == flattened[newItemPosition]
                    }
                }, true)

                items.clear()
                items.addAll(flattened)
                diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this@AppItemGroupAdapter))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View types: 1 is a section header, 2 an app row, 4 the tip row, and 3 anything else, which
     * is the empty row flattenItems adds for a childless expanded section.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is NotificationGroupItem -> 1
            is NotificationPermissionItem -> 2
            is NotificationTagException -> 4
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created in onCreateViewHolder extends BaseViewHolder2, so this cast holds
        // for the adapter's own holders.
        holder as AppItemGroupAdapter.BaseViewHolder2
        val item = items[holder.absoluteAdapterPosition]
        holder.bind(item)
        ClickTracker.Holder.INSTANCE.trackBind(holder, position, getItemId(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification_permission_group, parent, false)
                .let { GroupViewHolder(it) }

            2 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_notification_permission, parent, false)
                .let { ItemViewHolder(it) }

            4 -> {
                // The tip row is a plain TextView built in code; TipViewHolder styles it on bind.
                val view = TextView(parent.context)
                TipViewHolder(view)
            }

            else -> LayoutInflater.from(parent.context).inflate(
                R.layout.item_notification_permission_empty,
                parent,
                false
            )
                .let { FooterViewHolder(it) }
        }
    }

    /**
     * Common base that lets onBindViewHolder call bind on any holder; each subclass returns early
     * for items of the wrong type.
     */
    abstract inner class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: NotificationItem)
    }

    inner class GroupViewHolder(itemView: View) : BaseViewHolder2(itemView) {
        private val titleView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        private val arrowView by lazy { itemView.findViewById<View>(R.id.iv_arrow) }

        override fun bind(item: NotificationItem) {
            if (item !is NotificationGroupItem) return
            // A fresh listener is attached on every bind, so a recycled header always toggles the
            // group it currently shows.
            itemView.setOnClickListener(GroupToggleListener(this@AppItemGroupAdapter, item))
            titleView.text = item.name
            if (item.expanded) {
                itemView.setBackgroundResource(R.drawable.bg_item_notification_permission_group_expanded)
            } else {
                itemView.setBackgroundResource(R.drawable.bg_item_notification_permission_group_collapsed)
            }

            // The arrow is at 0 degrees when expanded and 180 when collapsed.
            arrowView.rotation = if (item.expanded) 0f else 180f
        }
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder2(itemView) {
        private val titleView by lazy { itemView.findViewById<TextView>(R.id.tv_title) }
        private val iconView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon) }
        private val switchView by lazy { itemView.findViewById<Switch>(R.id.sw) }


        @SuppressLint("CheckResult")
        override fun bind(item: NotificationItem) {
            if (item !is NotificationPermissionItem) return
            val options = ImageLoader.baseRequestOptions()
            // A recycled row keeps its previous icon as the placeholder while the new one loads; a
            // row with no drawable yet shows default_app_icon.
            if (iconView.drawable != null) {
                options.placeholder(iconView.drawable)
            } else {
                options.placeholder(R.drawable.default_app_icon)
            }
            options.transform(
                RoundedCorners(itemView.context.resources.getDimensionPixelSize(R.dimen.aegon_dp_4))
            )
            ImageLoader.loadWithOptions(itemView.context, TextHolder(item.packageName), iconView, options)

            titleView.text = item.name
            // The listener is detached before isChecked is set, so restoring the state during bind
            // does not fire NotificationToggleListener.
            switchView.setOnCheckedChangeListener(null)
            // The switch is on exactly when the package is absent from closedApps.
            switchView.isChecked = !NotificationCleanManager.closedApps.contains(
                item.packageName
            )
            switchView.setOnCheckedChangeListener(NotificationToggleListener(this@AppItemGroupAdapter, item))

            // For rows tip, header A, a1, a2, header B: a1 is followed by a2 and gets the plain
            // theme color, while a2 is followed by header B and gets the footer background, as
            // does the final row of the whole list.
            if (bindingAdapterPosition < items.size - 1 &&
                items[bindingAdapterPosition + 1] !is NotificationGroupItem
            ) {
                itemView.setBackgroundColor(
                    AttrUtils.getThemeColor(R.attr.window_light_background, itemView.context)
                )
            } else {
                itemView.setBackgroundResource(R.drawable.bg_item_notification_permission_footer)
            }
        }
    }

    inner class TipViewHolder(itemView: View) : BaseViewHolder2(itemView) {
        override fun bind(item: NotificationItem) {
            itemView.apply {
                this as TextView
                setText(R.string.notification_block_tip)
                this.textSize = 12f
                context.resources.getDimensionPixelSize(R.dimen.aegon_dp_16).also {
                    // Bottom padding is half of the other three sides; for example, a 48 px
                    // dimension gives 48, 48, 48 and 24.
                    setPadding(it, it, it, it / 2)
                }
                setTextColor(AttrUtils.getThemeColor(R.attr.subtitle_color, context))
            }
        }
    }

    inner class FooterViewHolder(itemView: View) : BaseViewHolder2(itemView) {
        override fun bind(item: NotificationItem) {
            // The empty row only sets the footer background, which closes its section like a last
            // app row does.
            itemView.setBackgroundResource(R.drawable.bg_item_notification_permission_footer)
        }
    }
}
