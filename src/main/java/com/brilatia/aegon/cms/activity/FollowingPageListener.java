/*
 * Keeps the following screen in step with its pager: each newly selected page index is passed to
 * the activity's openPageForPosition. Scroll progress and scroll-state changes are ignored.
 */
package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

public final class FollowingPageListener implements ViewPager.OnPageChangeListener {

    public final AllFollowingActivity activity;

    public FollowingPageListener(AllFollowingActivity allFollowingActivity) {
        this.activity = allFollowingActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.openPageForPosition(position);
    }
}
