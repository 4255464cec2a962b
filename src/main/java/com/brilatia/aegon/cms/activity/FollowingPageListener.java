package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

public final class FollowingPageListener implements ViewPager.j_2 {

    public final AllFollowingActivity activity;

    public FollowingPageListener(AllFollowingActivity allFollowingActivity) {
        this.activity = allFollowingActivity;
    }

    @Override
    public final void Y(int i6) {
    }

    @Override
    public final void o(float f, int i6, int i7) {
    }

    @Override
    public final void u0(int i6) {
        int i7 = AllFollowingActivity.TAB_POSITION_DEFAULT;
        this.activity.openPageForPosition(i6);
    }
}
