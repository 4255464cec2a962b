/*
 * Clears the fragment's body adapter with a new empty CMS item list when the recycler view
 * triggers its data operation.
 */
package com.community.main.discover

import app.cms.CmsItemEntity
import com.brilatia.aegon.widgets.MultiTypeRecyclerView

class ListAdapterResetCallback(val fragment: DiscoverFragment) :
    MultiTypeRecyclerView.OperationDataListener {
    override fun onOperation() {
        fragment.bodyAdapter.setNewData(ArrayList<CmsItemEntity>())
    }
}
