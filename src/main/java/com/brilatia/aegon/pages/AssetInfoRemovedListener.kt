/*
 * Keeps the asset management list in step with asset deletions: the removed asset's row is dropped
 * from the adapter's main items, or else from its footer, or else from its header rows, and the
 * adapter is told which positions changed. All of this runs while holding the adapter's monitor.
 */
package com.brilatia.aegon.pages

import com.brilatia.aegon.app.assetmanager.AssetFileManager
import com.brilatia.aegon.app.model.AssetInfo

class AssetInfoRemovedListener(
    val adapter: APKManagementFragment.AssetInfosRecyclerAdapter,
) : AssetFileManager.OnAssetRemovedListener {

    override fun onAssetRemoved(assetInfo: AssetInfo) {
        // Locking on the adapter keeps the search, removal and notify steps from interleaving with
        // other code that synchronizes on the same adapter.
        synchronized(adapter) {
            val items = adapter.items
            var itemIndex = -1
            var index = 0
            for (item in items) {
                if (item.assetInfo == assetInfo) {
                    itemIndex = index
                    break
                }
                index++
            }

            if (itemIndex >= 0) {
                adapter.items.removeAt(itemIndex)
                // Main items sit after the header rows, so with 2 headers and itemIndex 3 the row
                // is at adapter position 5.
                val position = adapter.headerItems.size + itemIndex
                val showMoreIndex = adapter.showMoreIndex
                // While collapsing, a removal before the show-more row refreshes the rows from
                // position up to that row instead of signalling a removal; position 5 with
                // showMoreIndex 8 refreshes rows 5, 6 and 7.
                if (adapter.collapsing && position < showMoreIndex) {
                    adapter.notifyItemRangeChanged(position, showMoreIndex - position)
                } else {
                    adapter.notifyItemRemoved(position)
                }
            } else if (!adapter.removeFooterByAsset(assetInfo)) {
                val headerItems = adapter.headerItems
                var headerIndex = -1
                var current = 0
                for (header in headerItems) {
                    if (header.assetInfo == assetInfo) {
                        headerIndex = current
                        break
                    }
                    current++
                }

                if (headerIndex >= 0) {
                    headerItems.removeAt(headerIndex)
                    // Header rows start at position 0, so the header index is also its adapter
                    // position.
                    adapter.notifyItemRemoved(headerIndex)
                }
            }

        }
    }
}
