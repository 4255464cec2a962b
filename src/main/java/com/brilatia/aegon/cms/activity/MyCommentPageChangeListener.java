/*
 * Forwards ViewPager page selections to MyCommentActivity.sendTabEvent with the selected index.
 * Scroll and scroll-state callbacks are ignored.
 */
package com.brilatia.aegon.cms.activity;

import androidx.viewpager.widget.ViewPager;

public final class MyCommentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MyCommentActivity activity;

    public MyCommentPageChangeListener(MyCommentActivity myCommentActivity) {
        this.activity = myCommentActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position is the zero-based index of the page just selected.
        this.activity.sendTabEvent(position);
    }
}
