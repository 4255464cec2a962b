/*
 * When the recycler view's operation-data hook fires, this replaces the collection fragment's
 * adapter data with a new empty list, clearing every shown item.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.widgets.MultiTypeRecyclerView;

import java.util.ArrayList;

public final class CollectionEmptyCallback implements MultiTypeRecyclerView.OperationDataListener {
    public final CollectionFragment fragment;

    public CollectionEmptyCallback(CollectionFragment collectionFragment) {
        this.fragment = collectionFragment;
    }

    @Override // com.brilatia.aegon.widgets.MultiTypeRecyclerView.OperationDataListener
    public final void onOperation() {
        CollectionFragment collectionFragment = this.fragment;
        // The fragment's adapter must already be set when the hook fires.
        collectionFragment.adapter.setNewData(new ArrayList());
    }
}
