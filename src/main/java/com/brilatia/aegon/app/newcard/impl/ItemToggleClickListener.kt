package com.brilatia.aegon.app.newcard.impl

import android.view.View
import app.cleanfile.CardItemAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import report.ClickReporter

class ItemToggleClickListener(
    val kind: Int,
    val data: Any,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kind 0 handles the open button; every other kind toggles an expandable item's selection.
        when (kind) {
            0 -> ErrorMessageRunnable.onOpenButtonClick(data as AppCardData, target as ErrorMessageRunnable, v)
            else -> {
                ClickReporter.beforeClick(v)
                val item = target as CardItemAdapter.ExpandableItem
                val adapter = data as CardItemAdapter
                if (item.isFullySelected) {
                    // The new list is built before clear() because map reads item.items; clearing
                    // first would leave nothing to copy.
                    val mutableList = item.items.map { it.withSelected(false) }
                    item.items.clear()
                    item.items += mutableList
                } else {
                    // Every item except the first, compared by equality, becomes selected.
                    val mutableList = item.items.map {
                        it.withSelected(it != item.items.first())
                    }
                    item.items.clear()
                    item.items += mutableList
                }
                adapter.notifyItemIndexOf(item)
                adapter.updateTotalSize()
                ClickReporter.afterClick(v)
            }
        }
    }
}
