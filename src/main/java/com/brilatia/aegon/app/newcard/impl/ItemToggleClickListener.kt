/*
 * Handles a click according to an integer kind. Kind 0 casts data and target to card data and a
 * GameModRankingCard and hands them to its open-button handler. Any other kind treats target as an
 * expandable item and data as its adapter, and toggles the selection of the item's children. It
 * then redraws that row and recomputes the total size, with click tracking wrapped around the
 * toggle.
 */
package com.brilatia.aegon.app.newcard.impl

import android.view.View
import app.cleanfile.CardItemAdapter
import com.brilatia.aegon.app.newcard.model.AppCardData
import tracking.ClickTracker

class ItemToggleClickListener(
    val kind: Int,
    val data: Any,
    val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> GameModRankingCard.onOpenButtonClick(data as AppCardData, target as GameModRankingCard, v)
            else -> {
                ClickTracker.ClickTrackerHolder.TrackerInstance.beforeClick(v)
                val item = target as CardItemAdapter.ExpandableItem
                val adapter = data as CardItemAdapter
                // If every child is already selected, the click clears all of them. Otherwise
                // every child that is not equal to the first child is selected. For example, three
                // unselected children become [false, true, true].
                if (item.isFullySelected()) {
                    val mutableList = item.items.map { CardItemAdapter.ChildItem.withSelected(it, false) }
                    item.items.clear()
                    item.items += mutableList
                } else {
                    val mutableList = item.items.map {
                        CardItemAdapter.ChildItem.withSelected(it, it != item.items.first())
                    }
                    item.items.clear()
                    item.items += mutableList
                }
                adapter.notifyItemChanged(adapter.rows.indexOf(item))
                adapter.updateTotalSize()
                ClickTracker.ClickTrackerHolder.TrackerInstance.afterClick(v)
            }
        }
    }
}
