/*
 * On each onOperation call from MultiTypeRecyclerView, replaces the adapter's data with a fresh
 * empty mutable list, leaving it with no items.
 */
package com.community.main.mygame

import app.cms.CmsItemEntity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.widgets.MultiTypeRecyclerView

class ClearAdapterCallback(private val adapter: MultipleItemCMSAdapter) : MultiTypeRecyclerView.OperationDataListener {
    override fun onOperation() {
        val emptyList = mutableListOf<CmsItemEntity>()
        adapter.setNewData(emptyList)
    }
}
