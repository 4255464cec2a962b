package com.brilatia.aegon.main.mainfragment;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.PageOneFragment;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener for BaseTabHomeFragment. Selecting a tab moves the pager through super, records a
 * click, clears the reselect counter and runs the owner's onTabSelected hook. Tapping the already
 * selected tab only counts up until the count reaches ten.
 */
public final class HomeTabSelectedListener extends TabLayout.ViewPagerOnTabSelectedListener {

    public final BaseTabHomeFragment owner;
    /**
     * Number of reselections since the last selection. It is cleared on selection and when it
     * reaches ten.
     */
    public int tabClickCount = 0;

    public HomeTabSelectedListener(BaseTabHomeFragment tabFragment, ViewPager viewpager) {
        super(viewpager);
        this.owner = tabFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        DatongTracker.trackClick("clck", tab.view, null, null);
        tabClickCount = 0;
        owner.onTabSelected(tab);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        tabClickCount++;
        // Ten reselections of the same tab reload its page
        if (tabClickCount >= 10) {
            // After the tenth tap the count starts again, so the eleventh tap counts as 1 and the
            // twentieth triggers again.
            tabClickCount = 0;
            BaseTabHomeFragment baseTabHomeFragment = owner;
            ViewPager viewPager = baseTabHomeFragment.viewPager;
            int position = tab.getPosition();
            PageOneFragment pageOneFragment = null;
            if (viewPager != null) {
                androidx.viewpager.widget.PagerAdapter adapter = viewPager.getAdapter();
                if (adapter != null) {
                    // Asks the adapter for the page at the tapped position. Only a PageOneFragment
                    // page has its onFirstVisible run again.
                    Object item = adapter.instantiateItem(viewPager, position);
                    if (item instanceof PageOneFragment) {
                        pageOneFragment = (PageOneFragment) item;
                    }
                }
            }
            if (pageOneFragment != null) {
                pageOneFragment.onFirstVisible();
            }
        }
    }
}
