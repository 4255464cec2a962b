/*
 * Puts the APK management screen into its loading state: the swipe layout becomes visible, the
 * footer is removed, the adapter is reset from a null list and the refresh spinner turns on.
 */
package com.brilatia.aegon.pages;

import android.view.View;

public final class ApkManagementShowTask
        implements Runnable {
    public final ApkAssetLoadCallback callback;

    public ApkManagementShowTask(ApkAssetLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApkAssetLoadCallback callback = this.callback;
        APKManagementFragment aPKManagementFragment = callback.getFragment();
        // Nothing happens when the fragment is no longer added, so detached views are left alone.
        if (aPKManagementFragment.isAdded()) {
            aPKManagementFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
            aPKManagementFragment.adapter.setHasFooter(false);
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.getContext(), null));
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
