package com.brilatia.aegon.main.mainfragment;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.google.android.material.tabs.TabLayout;

/**
 * Counts repeated calls to c for a tab and reloads that tab's page on the tenth.
 */
public final class HomeTabSelectedListener extends TabLayout.j_2 {

    public final BaseTabHomeFragment owner;
    public int tabClickCount = 0;

    public HomeTabSelectedListener(BaseTabHomeFragment tabFragment, ViewPager viewpager) {
        super(viewpager);
        this.owner = tabFragment;
    }

    @Override
    public final void a(TabLayout.g_2 tab) {
        super.a(tab);
        DatongTracker.trackClick("clck", tab.h, null, null);
        // The count is reset here, so only calls to c with no call to a in between add up to ten.
        tabClickCount = 0;
        owner.onTabSelected(tab);
    }

    @Override
    public final void b(TabLayout.g_2 tab) {
    }

    @Override
    public final void c(TabLayout.g_2 tab) {
        tabClickCount++;
        // Ten reselections of the same tab reload its page
        if (tabClickCount >= 10) {
            // Reset before reloading, so the next reload needs another ten.
            tabClickCount = 0;
            BaseTabHomeFragment baseTabHomeFragment = owner;
            ViewPager viewPager = baseTabHomeFragment.viewPager;
            int position = tab.d;
            PageOneFragment pageOneFragment = null;
            if (viewPager != null) {
                f2.a_2 adapter = viewPager.getAdapter();
                if (adapter != null) {
                    Object item = adapter.g(viewPager, position);
                    if (item instanceof PageOneFragment) {
                        pageOneFragment = (PageOneFragment) item;
                    }
                }
            }
            // Nothing reloads when the pager, its adapter or a PageOneFragment at that position is
            // missing.
            if (pageOneFragment != null) {
                pageOneFragment.onFirstVisible();
            }
        }
    }
}
