/*
 * Click handler for one entry of the CMS tab popup, bound to that entry's tab index. It closes the
 * popup and records the index as selected. It reloads only when that tab's URL differs from the
 * one shown, and all of this runs between click-tracker start and end calls.
 */
package com.brilatia.aegon.pages;

import android.text.TextUtils;
import android.view.View;

import tracking.ClickTracker;

public final class CMSFragmentTabSelectListener implements View.OnClickListener {
    public final CMSFragment fragment;
    public final int index;

    public CMSFragmentTabSelectListener(CMSFragment cMSFragment, int index) {
        this.fragment = cMSFragment;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CMSFragment cMSFragment = this.fragment;
        cMSFragment.getClass();
        ClickTracker.ClickTrackerHolder.instance.onClickStart(view);
        cMSFragment.tabPopupWindow.dismiss();
        int index = this.index;
        cMSFragment.selectedTabIndex = index;
        // TextUtils.equals treats two nulls as equal, so picking the current tab again just closes
        // the popup.
        if (!TextUtils.equals(cMSFragment.currentUrl, cMSFragment.tabs[index].url)) {
            cMSFragment.multiTypeRecyclerView.getSwipeRefreshLayout().setRefreshing(true);
            cMSFragment.multiTypeRecyclerView.getRecyclerView().smoothScrollToPosition(0);
            // Requests page 1 of the new URL. currentUrl is updated only after the request is
            // issued.
            cMSFragment.requestData(1, cMSFragment.tabs[index].url, true);
            cMSFragment.currentUrl = cMSFragment.tabs[index].url;
            cMSFragment.onTabChanged();
        }
        ClickTracker.ClickTrackerHolder.instance.onClickEnd(view);
    }
}
