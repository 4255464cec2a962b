/*
 * Sizes the header background once layout is known: on the first global layout pass it unregisters
 * itself from the app bar's observer, so it runs only once, then sets the top image height to the
 * summary view's measured height.
 */
package com.brilatia.aegon.app.activity;

import android.view.ViewTreeObserver;

public final class AppDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppDetailActivity activity;

    public AppDetailLayoutListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.topBgImageView.getLayoutParams().height = activity.summaryView.getHeight();
        activity.topBgImageView.requestLayout();
    }
}
