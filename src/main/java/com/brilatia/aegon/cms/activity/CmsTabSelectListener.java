/*
 * Keeps TabLayout's standard tab-to-pager switching by calling the superclass, and adds a counter
 * of repeated taps on the already selected tab. After ten reselections without a selection in
 * between, it finds the AbstractPageFragment shown for that tab through the pager adapter and
 * calls onLoadData on it.
 */
package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.PagerAdapter;

public final class CmsTabSelectListener extends TabLayout.ViewPagerOnTabSelectedListener {
    public final CmsTabActivity activity;
    /**
     * Stays in 0 to 9 between calls: it resets on selection and on every tenth reselection.
     */
    public int clickCount = 0;

    public CmsTabSelectListener(CmsTabActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override  // com.google.android.material.tabs.TabLayout$ViewPagerOnTabSelectedListener
    public final void onTabSelected(TabLayout.Tab tab) {
        // The counter restarts whenever onTabSelected runs, so reselections only add up between two
        // selections.
        super.onTabSelected(tab);
        this.clickCount = 0;
    }

    @Override  // com.google.android.material.tabs.TabLayout$ViewPagerOnTabSelectedListener
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override  // com.google.android.material.tabs.TabLayout$ViewPagerOnTabSelectedListener
    public final void onTabReselected(TabLayout.Tab tab) {
        // Every tenth reselection of a tab reloads the page shown in it
        if(++this.clickCount >= 10) {
            // The counter is reset before the lookup, so another reload needs ten more taps even
            // if no fragment is found below.
            this.clickCount = 0;
            ViewPager viewPager = this.activity.viewPager;
            int position = tab.getPosition();
            AbstractPageFragment fragment = null;
            if(viewPager != null) {
                PagerAdapter adapter = viewPager.getAdapter();
                if(adapter != null) {
                    // The fragment is found with the tab's position as the pager position, so tab
                    // order must match pager order.
                    Object item = adapter.instantiateItem(viewPager, position);
                    // If the pager or adapter is missing, or the item is not an
                    // AbstractPageFragment, nothing reloads.
                    if(item instanceof AbstractPageFragment) {
                        fragment = (AbstractPageFragment) item;
                    }
                }
            }

            if(fragment != null) {
                fragment.onLoadData();
            }
        }
    }
}
