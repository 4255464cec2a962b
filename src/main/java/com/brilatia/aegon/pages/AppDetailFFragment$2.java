package com.brilatia.aegon.pages;

import android.view.ViewTreeObserver;

/**
 * Waits for the first layout of the gallery (the page was opened with scroll_to_gallery), then
 * leaves the tree observer and posts the scroll to the gallery.
 */
class AppDetailFFragment$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppDetailFFragment fragment;

    public AppDetailFFragment$2(AppDetailFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.galleryRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.nestedScrollView.post(new AppDetailScrollTask(this));
    }
}
