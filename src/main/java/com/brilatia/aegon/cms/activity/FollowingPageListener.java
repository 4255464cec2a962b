package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

public final class FollowingPageListener implements ViewPager.OnPageChangeListener {

    public final AllFollowingActivity activity;

    public FollowingPageListener(AllFollowingActivity allFollowingActivity) {
        this.activity = allFollowingActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i6) {
    }

    @Override
    public final void onPageScrolled(int i6, float f, int i7) {
    }

    @Override
    public final void onPageSelected(int i6) {
        this.activity.openPageForPosition(i6);
    }
}
