/*
 * Receives lookup results for the add-tag screen and switches between the similar-tags list and
 * the scroll view. Method b ignores its ServiceException, so a failure leaves the views as they
 * are. Method c shows the list only when results exist and the tag text box still holds non-blank
 * text.
 */
package com.brilatia.aegon.app.activity;

import android.text.TextUtils;
import android.view.View;

import app.error.ServiceException;

import java.util.List;

public final class AddAppTagResultObserver extends androidx.datastore.preferences.protobuf.n_2 {
    public final AddAppTagActivity activity;

    public AddAppTagResultObserver(AddAppTagActivity addAppTagActivity) {
        this.activity = addAppTagActivity;
    }

    @Override // androidx.datastore.preferences.protobuf.n_2
    public final void b(ServiceException serviceException) {
    }

    @Override // androidx.datastore.preferences.protobuf.n_2
    public final void c(Object obj) {
        List list = (List) obj;
        boolean isEmpty = list.isEmpty();
        AddAppTagActivity addAppTagActivity = this.activity;
        // For example, results [a, b] with the text " x " show the list and fill the adapter. An
        // empty list, or text that trims to empty, hides the list and shows the scroll view
        // instead.
        if (!isEmpty && !TextUtils.isEmpty(addAppTagActivity.tagEditText.getText().toString().trim())) {
            addAppTagActivity.similarityRecyclerView.setVisibility(View.VISIBLE);
            addAppTagActivity.nestedScrollView.setVisibility(View.GONE);
            addAppTagActivity.tagAdapter.setNewData(list);
            return;
        }
        addAppTagActivity.similarityRecyclerView.setVisibility(View.GONE);
        addAppTagActivity.nestedScrollView.setVisibility(View.VISIBLE);
    }
}
