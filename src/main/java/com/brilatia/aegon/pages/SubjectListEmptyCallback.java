/*
 * Empties the subject list when the recycler view calls for its data operation, by handing the
 * fragment's adapter an empty list.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.widgets.MultiTypeRecyclerView;

import java.util.ArrayList;

/* MultiTypeRecyclerView operation callback: clear data. */
public final class SubjectListEmptyCallback implements MultiTypeRecyclerView.OperationDataListener {

    public final SubjectListFragment fragment;

    public SubjectListEmptyCallback(final SubjectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.brilatia.aegon.widgets.MultiTypeRecyclerView$OperationDataListener
    public final void onOperation() {
        final SubjectListFragment fragment = this.fragment;
        // A new ArrayList is built on each call rather than reused.
        fragment.adapter.setNewData(new ArrayList<>());
    }
}
