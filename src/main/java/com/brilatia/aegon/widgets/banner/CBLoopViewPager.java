package com.brilatia.aegon.widgets.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The banner's pager. In loop mode the adapter repeats the real pages (300 times); the first and
 * last page used are the real first page nearest the middle and the real last page before it, so
 * the user can swipe either way for a long time.
 */
public class CBLoopViewPager extends ViewPager {

    /** An app.banner.ItemClickListener; typed by the caller. */
    private Object onItemClickListener;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <L> L getOnItemClickListener() {
        return (L) onItemClickListener;
    }

    public void setOnItemClickListener(Object listener) {
        this.onItemClickListener = listener;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /** Pages per round of real items: the adapter's count divided by its 300 repeats in loop mode. */
    private int realCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getCount();
        return canLoop ? count / 300 : count;
    }

    /** The page to use as the first real item: the start of the middle round in loop mode, else 0. */
    public int getFristItem() {
        int real = realCount();
        if (!canLoop || real == 0) {
            return 0;
        }
        return real * 150;
    }

    /** The page to use as the last real item: the end of the round before the middle one. */
    public int getLastItem() {
        int real = realCount();
        if (real == 0) {
            return 0;
        }
        if (!canLoop) {
            return real - 1;
        }
        return real * 150 - 1;
    }
}
