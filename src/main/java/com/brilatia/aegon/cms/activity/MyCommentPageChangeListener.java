package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

/**
 * Only page selection is acted on; it is forwarded to MyCommentActivity.onPageSelected.
 */
public final class MyCommentPageChangeListener implements ViewPager.j_2 {
    public final MyCommentActivity activity;

    public MyCommentPageChangeListener(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public final void Y(int state) {
    }

    @Override
    public final void o(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void u0(int position) {
        this.activity.onPageSelected(position);
    }
}
