package com.brilatia.aegon.main.mainfragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.google.android.material.tabs.TabLayout;

/**
 * Extends the standard tab-to-pager listener, so a tab tap still moves the pager. It then shows
 * the type label only while the selected page is a DynamicFragment and records a click on the tab
 * view.
 */
public final class CommunityTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    public final CommunityFragment owner;

    public CommunityTabSelectedListener(CommunityFragment fragment, ViewPager viewpager) {
        super(viewpager);
        this.owner = fragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {

        // The super call switches the pager to the tapped tab before the label visibility is
        // decided.
        super.onTabSelected(tab);

        CommunityFragment fragment = this.owner;
        boolean isDynamic = fragment.pagerAdapter.getItem(tab.getPosition()) instanceof DynamicFragment;
        if (isDynamic) {
            fragment.typeView.setVisibility(View.VISIBLE);
        } else {
            fragment.typeView.setVisibility(View.GONE);
        }
        DatongTracker.trackClick("clck", tab.view, null, null);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
