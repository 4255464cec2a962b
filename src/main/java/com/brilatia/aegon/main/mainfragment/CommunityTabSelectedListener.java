package com.brilatia.aegon.main.mainfragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows typeView only while a DynamicFragment page is chosen, and reports the tab click.
 */
public final class CommunityTabSelectedListener extends TabLayout.j_2 {

    public final CommunityFragment owner;

    public CommunityTabSelectedListener(CommunityFragment fragment, ViewPager viewpager) {
        super(viewpager);
        this.owner = fragment;
    }

    @Override
    public final void a(TabLayout.g_2 tab) {

        super.a(tab);

        CommunityFragment fragment = this.owner;
        // Every other page type hides typeView.
        boolean isDynamic = fragment.pagerAdapter.getItem(tab.d) instanceof DynamicFragment;
        if (isDynamic) {
            fragment.typeView.setVisibility(View.VISIBLE);
        } else {
            fragment.typeView.setVisibility(View.GONE);
        }
        DatongTracker.trackClick("clck", tab.h, null, null);
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
    }
}
