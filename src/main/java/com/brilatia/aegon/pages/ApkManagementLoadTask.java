/*
 * Applies a finished APK asset load to the management screen. It enables pull-to-refresh when
 * results exist and shows the empty state otherwise, then installs an adapter built from the items
 * and reports exposure. The two lists have different jobs: list only decides between those
 * branches, while items is what the adapter shows.
 */
package com.brilatia.aegon.pages;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;

import java.util.ArrayList;

public final class ApkManagementLoadTask
        implements Runnable {
    public final ApkAssetLoadCallback callback;
    public final ArrayList list;
    public final ArrayList items;

    public ApkManagementLoadTask(ApkAssetLoadCallback callback, ArrayList arrayList, ArrayList arrayList1) {
        this.callback = callback;
        this.list = arrayList;
        this.items = arrayList1;
    }

    @Override
    public final void run() {
        ApkAssetLoadCallback callback = this.callback;
        APKManagementFragment aPKManagementFragment = callback.getFragment();
        if (aPKManagementFragment.isAdded()) {
            ArrayList list = this.list;
            // A null list counts as empty, the same as size zero.
            if (list != null && list.size() > 0) {
                aPKManagementFragment.swipeRefreshLayout.setEnabled(true);
            } else {
                aPKManagementFragment.swipeRefreshLayout.setEnabled(false);
                aPKManagementFragment.adapter.setHasFooter(true);
                // The header fills the whole list when the adapter has no rows (size 0 gives
                // MATCH_PARENT) and wraps its content otherwise, so the empty message takes the
                // full area only when nothing else is shown.
                int height = aPKManagementFragment.adapter.size() == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams layoutParams = aPKManagementFragment.adapter.getHeaderView().getLayoutParams();
                // A header with no layout params gets new RecyclerView params, while existing ones
                // are edited in place so their other fields are kept.
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height;
                }
                aPKManagementFragment.adapter.getHeaderView().setLayoutParams(layoutParams);
                aPKManagementFragment.bearIpAnimationView.setText(R.string.load_failed_empty);
                aPKManagementFragment.bearIpAnimationView.updateState(0, -10);
                aPKManagementFragment.loadFailedRefreshButton.setVisibility(View.VISIBLE);
            }
            aPKManagementFragment.recyclerView.setAdapter(aPKManagementFragment.setAssetInfos(aPKManagementFragment.getContext(), items));
            DatongTracker.reportExposure(aPKManagementFragment.recyclerView);
            // The spinner stops last, after the adapter swap, in both branches.
            aPKManagementFragment.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
