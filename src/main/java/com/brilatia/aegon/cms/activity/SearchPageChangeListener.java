/*
 * Page-change listener for the search screen's ViewPager that flags the search screen when a new
 * page is selected.
 */
package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only onPageSelected does anything: it sets isReported to true. The other two are empty.
 */
public final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int value) {
        SearchActivity searchActivity = this.activity;
        // The editor action listener resets this same flag to false on each search action, so it
        // records whether a page change happened since the last search.
        searchActivity.isReported = true;
        searchActivity.expController.getClass();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int value) {
    }
}
