package com.brilatia.aegon.pages;

import android.view.View;

public final class ApkManagementShowTask
        implements Runnable {
    public final ApkAssetLoadCallback task;

    public ApkManagementShowTask(ApkAssetLoadCallback runnableTask0) {
        this.task = runnableTask0;
    }

    @Override
    public final void run() {
        ApkAssetLoadCallback task = this.task;
        APKManagementFragment aPKManagementFragment = task.getFragment();
        // Does nothing once the fragment is detached, since its views may be gone.
        if (aPKManagementFragment.isAdded()) {
            aPKManagementFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            aPKManagementFragment.adapter.setHasFooter(false);
            // Shows the list built with null asset infos and turns the refresh spinner on while
            // loading.
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.getContext(), null));
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
