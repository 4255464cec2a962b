/*
 * Runnable that opens the soft keyboard on the search screen's edit text each time it runs, for
 * example when posted to a handler or view.
 */
package com.brilatia.aegon.cms.activity;

import android.content.Context;

import com.brilatia.aegon.utils.ViewUtils;

public final class SearchActivityRunnable implements Runnable {
    public final SearchActivity activity;

    public SearchActivityRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SearchActivity searchActivity = this.activity;
        Context context = searchActivity.context;
        ViewUtils.showKeyboard(searchActivity.searchEditText);
    }
}
