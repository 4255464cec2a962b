/*
 * Builds its looping pager in the constructor and adds it as a child that fills the banner;
 * callers reach and configure it through getViewPager.
 */
package com.brilatia.aegon.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: one looping pager filling the view. */
public class ConvenientBanner<T> extends FrameLayout {

    /**
     * Created once per banner, so getViewPager returns the same pager every time.
     */
    private final CBLoopViewPager viewPager;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }
}
