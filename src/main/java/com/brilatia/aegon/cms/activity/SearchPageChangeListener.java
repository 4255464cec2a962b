package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only u0 does anything: it sets isReported to true. o and Y are empty.
 */
public final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void u0(int value) {
        SearchActivity searchActivity = this.activity;
        searchActivity.isReported = true;
        searchActivity.expController.getClass();
    }

    @Override
    public final void o(float positionOffset, int position, int offsetPixels) {
    }

    @Override
    public final void Y(int value) {
    }
}
