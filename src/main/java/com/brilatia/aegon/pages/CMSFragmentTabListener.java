/*
 * On a main tab switch, this first tells the CMS fragment about the change. If tab index 1 is
 * selected and the fragment has flagged its first item for refresh, it then refreshes adapter item
 * 0.
 */
package com.brilatia.aegon.pages;

import com.brilatia.aegon.main.activity.MainTabActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;


public final class CMSFragmentTabListener implements MainTabActivity.TabIndexListener {
    public final CMSFragment fragment;

    public CMSFragmentTabListener(CMSFragment cMSFragment) {
        this.fragment = cMSFragment;
    }

    @Override // com.brilatia.aegon.main.activity.MainTabActivity.TabIndexListener
    public final void onTabSelected(int tabIndex) {
        CMSFragment cMSFragment = this.fragment;
        cMSFragment.onMainTabChanged();
        BaseQuickAdapter baseQuickAdapter = cMSFragment.adapter;
        // A null adapter, any index other than 1, or a false needRefreshFirstItem skips the
        // refresh.
        if (baseQuickAdapter == null || tabIndex != 1 || !cMSFragment.needRefreshFirstItem) {
            return;
        }
        baseQuickAdapter.refreshNotifyItemChanged(0);
    }
}
