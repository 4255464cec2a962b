/*
 * After each edit of the text, posts a new SearchHashtagRunnable to the SearchHashtagActivity's
 * main handler, delayed by 200 ms.
 */
package com.brilatia.aegon.cms.activity;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchDebounceWatcher implements TextWatcher {
    public final SearchHashtagActivity activity;

    public SearchDebounceWatcher(SearchHashtagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // No earlier post is removed here, so three quick edits queue three runnables, each 200 ms
        // after its own edit.
        this.activity.mainHandler.postDelayed(new SearchHashtagRunnable(this), 200L);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
