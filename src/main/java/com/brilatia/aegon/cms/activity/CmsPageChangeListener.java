/*
 * Listens to page changes of a CmsTabActivity's ViewPager. Selecting a page looks up that page's
 * entry in openConfig.pageConfigs and opens the event page named by its "eventId". Scroll-state
 * changes look up the current page item through the adapter; scroll offsets are ignored.
 */
package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

import com.brilatia.aegon.main.base.AbstractPageFragment;
import com.brilatia.proto.nano.OpenConfigProtos;

import androidx.viewpager.widget.PagerAdapter;

import java.util.Map;

public final class CmsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CmsTabActivity activity;

    public CmsPageChangeListener(CmsTabActivity activity) {
        this.activity = activity;
    }

    @Override  // androidx.viewpager.widget.ViewPager$OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
        ViewPager viewPager = this.activity.viewPager;
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        if(adapter != null) {
            boolean isPageFragment = adapter.instantiateItem(viewPager, currentItem) instanceof AbstractPageFragment;
        }
    }

    @Override  // androidx.viewpager.widget.ViewPager$OnPageChangeListener
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override  // androidx.viewpager.widget.ViewPager$OnPageChangeListener
    public final void onPageSelected(int position) {
        CmsTabActivity activity = this.activity;
        OpenConfigProtos.OpenConfig openConfig = activity.openConfig;
        // No event page opens if openConfig or its pageConfigs are null.
        if(openConfig != null) {
            OpenConfigProtos.OpenConfig[] pageConfigs = openConfig.pageConfigs;
            if(pageConfigs != null) {
                // The page position indexes pageConfigs directly, so the array needs an entry for
                // every page, or ArrayIndexOutOfBoundsException is thrown.
                Map<String, String> eventInfo = pageConfigs[position].eventInfoV2;
                if(eventInfo != null) {
                    // If "eventId" is missing, get returns null and null is passed on with the
                    // flag true.
                    activity.openEventPage(eventInfo.get("eventId"), true);
                }
            }
        }
    }
}
