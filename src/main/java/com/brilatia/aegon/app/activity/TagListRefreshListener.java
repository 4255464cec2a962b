/*
 * Pull-to-refresh on the tag list reloads the tags after a short delay.
 */
package com.brilatia.aegon.app.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class TagListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AppTagListActivity activity;

    public TagListRefreshListener(AppTagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        int defaultIndex = AppTagListActivity.DEFAULT_INDEX;
        // Passing true delays the reload post by 300 ms.
        activity.loadTags(true);
    }
}
