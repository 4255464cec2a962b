/*
 * Switches the APK management screen into its load-failed state when run, reaching the fragment
 * through the callback each time.
 */
package com.brilatia.aegon.pages;

import android.view.View;
import com.zendedex.community.R;

import java.util.ArrayList;

public final class ApkManagementErrorTask
        implements Runnable {
    public final ApkAssetLoadCallback callback;

    public ApkManagementErrorTask(ApkAssetLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApkAssetLoadCallback callback = this.callback;
        APKManagementFragment aPKManagementFragment = callback.getFragment();
        // The isAdded check skips all view work once the fragment is detached, because its views
        // may no longer exist.
        if (aPKManagementFragment.isAdded()) {
            aPKManagementFragment.bearIpAnimationView.setText(R.string.load_failed_error);
            aPKManagementFragment.bearIpAnimationView.updateState(1002, -10);
            aPKManagementFragment.loadFailedRefreshButton.setVisibility(View.VISIBLE);
            // An adapter built from an empty list clears any rows left over from an earlier load.
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.getContext(), new ArrayList<>()));
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
