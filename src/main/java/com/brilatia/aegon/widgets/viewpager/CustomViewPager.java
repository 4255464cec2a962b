/*
 * Adds two switches to ViewPager. noScroll turns off touch handling both when intercepting touches
 * from children and when handling the pager's own touches. smoothScroll is the animation choice
 * the one-argument setCurrentItem passes on to the two-argument form.
 */
package com.brilatia.aegon.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off (setNoScroll(true)) and whose page changes
 * through setCurrentItem(int) can be made instant (setSmoothScroll(false)).
 */
public class CustomViewPager extends ViewPager {
    private boolean noScroll;
    private boolean smoothScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Calls to setCurrentItem(item, smooth) go past this override and keep the flag the caller
        // gives.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While noScroll is set, touches are never taken from the children, so they still get
        // their own taps and scrolls.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the pager does not consume the gesture, so a swipe turns no page.
        return !noScroll && super.onTouchEvent(ev);
    }
}
