package com.brilatia.aegon.person.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener; only onPageSelected has an effect, and the other two callbacks are empty.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FavouriteActivity activity;

    public PageChangeListener(FavouriteActivity favouriteActivity) {
        this.activity = favouriteActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int first, float offset, int second) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Forwards the selected page position to the activity's page report.
        this.activity.reportPageEvent(position);
    }
}
