package com.brilatia.aegon.pages;

public final class ApkManagementShowTask
        implements Runnable {
    public final APKManagementFragment$4 task;

    public ApkManagementShowTask(APKManagementFragment$4 runnableTask0) {
        this.task = runnableTask0;
    }

    @Override
    public final void run() {
        APKManagementFragment$4 task = this.task;
        APKManagementFragment aPKManagementFragment = task.fragment;
        // Does nothing once the fragment is detached, since its views may be gone.
        if (aPKManagementFragment.isAdded()) {
            aPKManagementFragment.swipeRefreshLayout.setVisibility(0);
            aPKManagementFragment.adapter.setUseEmpty(false);
            // Shows the list built with null asset infos and turns the refresh spinner on while
            // loading.
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.context, null));
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
