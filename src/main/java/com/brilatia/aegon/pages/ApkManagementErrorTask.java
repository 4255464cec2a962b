package com.brilatia.aegon.pages;

import com.zendedex.community.R;

import java.util.ArrayList;

public final class ApkManagementErrorTask
        implements Runnable {
    public final APKManagementFragment$4 task;

    public ApkManagementErrorTask(APKManagementFragment$4 runnableTask0) {
        this.task = runnableTask0;
    }

    @Override
    public final void run() {
        APKManagementFragment$4 task = this.task;
        APKManagementFragment aPKManagementFragment = task.fragment;
        // Only while attached: shows the error text with status 1002, the refresh button and an
        // empty list.
        if (aPKManagementFragment.isAdded()) {
            aPKManagementFragment.bearIpAnimationView.setText(R.string.load_failed_error);
            aPKManagementFragment.bearIpAnimationView.showStatus(1002, -10);
            aPKManagementFragment.loadFailedRefreshButton.setVisibility(0);
            // Passes an empty list where ApkManagementShowTask passes null.
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.context, new ArrayList<>()));
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
