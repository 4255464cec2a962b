/*
 * Scrolls the detail page's nested scroll view so that the gallery list's top, taken from its hit
 * rectangle in parent coordinates, reaches the top.
 */
package com.brilatia.aegon.pages;

import android.graphics.Rect;

public final class AppDetailScrollTask
        implements Runnable {
    public final AppDetailFFragment$2 target;

    public AppDetailScrollTask(AppDetailFFragment$2 param) {
        target = param;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        AppDetailFFragment aPPDetailFFragment = target.fragment;
        aPPDetailFFragment.galleryRecyclerView.getHitRect(rect);
        // No scroll happens when the gallery's top is at 0 or less.
        if (rect.top > 0) {
            aPPDetailFFragment.nestedScrollView.scrollTo(0, rect.top);
        }
    }
}
