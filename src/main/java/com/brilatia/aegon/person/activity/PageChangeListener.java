package com.brilatia.aegon.person.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener; only u0 has an effect, and the other two callbacks are empty.
 */
public final class PageChangeListener implements ViewPager.j_2 {
    public final FavouriteActivity activity;

    public PageChangeListener(FavouriteActivity favouriteActivity) {
        this.activity = favouriteActivity;
    }

    @Override
    public final void Y(int state) {
    }

    @Override
    public final void o(float offset, int first, int second) {
    }

    @Override
    public final void u0(int position) {
        int tabIndex = FavouriteActivity.DEFAULT_TAB_INDEX;
        // Forwards the selected page position to the activity's page report.
        this.activity.reportPageEvent(position);
    }
}
