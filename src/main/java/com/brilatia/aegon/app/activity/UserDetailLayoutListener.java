/*
 * Sizes the top background image once, after the first global layout of the user detail screen.
 */
package com.brilatia.aegon.app.activity;

import android.view.ViewTreeObserver;

public final class UserDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final UserDetailActivity activity;

    public UserDetailLayoutListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        UserDetailActivity userDetailActivity = this.activity;
        // The listener removes itself first, so the sizing runs only once. The height is the app
        // bar's minus the tab layout's, so 600 and 120 give 480, and requestLayout applies it.
        userDetailActivity.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        userDetailActivity.topBgImage.getLayoutParams().height = userDetailActivity.appBarLayout.getHeight() - userDetailActivity.tabLayout.getHeight();
        userDetailActivity.topBgImage.requestLayout();
    }
}
