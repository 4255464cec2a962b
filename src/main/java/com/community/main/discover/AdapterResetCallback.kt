/*
 * When the recycler view triggers its data operation, replaces the adapter's contents with a new
 * empty CMS item list.
 */
package com.community.main.discover

import app.cms.CmsItemEntity
import com.brilatia.aegon.cms.adapter.MultipleItemCMSAdapter
import com.brilatia.aegon.widgets.MultiTypeRecyclerView

class AdapterResetCallback(val adapter: MultipleItemCMSAdapter) :
    MultiTypeRecyclerView.OperationDataListener {
    override fun onOperation() {
        adapter.setNewData(ArrayList<CmsItemEntity>())
    }
}
