/*
 * Expands or collapses one section when its header is clicked, editing the adapter's items list in
 * place and sending matching range notifications instead of rebuilding through flattenItems. Each
 * click is bracketed by ClickTracker start and end calls.
 */
package com.brilatia.clean.notification

import android.view.View
import kotlin.math.max
import tracking.ClickTracker

class GroupToggleListener(
    private val adapter: AppItemGroupAdapter,
    private val item: NotificationItem
) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.Holder.INSTANCE.trackClickStart(view)
        // The adapter attaches this listener only to NotificationGroupItem rows.
        val groupItem = item as NotificationGroupItem
        with(adapter) {
            if (groupItem.expanded) {
                val position = items.indexOf(groupItem)
                val start = position + 1
                // Children end at the next group header after this one, or at the end of the list
                var end = -1
                // Example: in rows tip, A, a1, a2, B, A is at position 1, so start is 2 and end is
                // 4; a1 and a2 are removed, and 4 - 1 - 1 = 2 rows are reported.
                for (index in start until items.size) {
                    if (items[index] is NotificationGroupItem) {
                        end = index
                        break
                    }
                }
                if (end < 0) {
                    end = items.size
                }
                // Clearing the live view removes exactly the rows between start and end, by
                // position.
                val removed = items.subList(start, end)
                removed.clear()

                notifyItemRangeRemoved(start, end - position - 1)
                notifyItemChanged(position)
                groupItem.expanded = false
            } else {
                val position = items.indexOf(groupItem)
                if (position >= 0) {
                    if (groupItem.children.isEmpty()) {
                        items.add(position + 1, EmptyViewItem())
                    } else {
                        items.addAll(position + 1, groupItem.children)
                    }
                    groupItem.expanded = true
                    notifyItemChanged(position)
                    // max(1, ...) counts the single empty row inserted for a group with no
                    // children.
                    notifyItemRangeInserted(position + 1, max(1, groupItem.children.size))
                }
            }
        }
        ClickTracker.Holder.INSTANCE.trackClickEnd(view)
    }

}
