/*
 * When a guide layout reports ready, clears the guideView of the fragment's host activity if it is
 * an AppDetailActivity; any other host is left untouched.
 */
package com.brilatia.aegon.pages;

import androidx.fragment.app.FragmentActivity;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.components.guide.GuideLayout;

import app.guide2.GuideCallback;

public final class GuideDismissListener implements GuideCallback {
    public final AppDetailFFragment fragment;

    public GuideDismissListener(AppDetailFFragment appDetailFragment) {
        super();
        this.fragment = appDetailFragment;
    }

    @Override // app.guide2.GuideCallback
    public final void onGuideReady(GuideLayout guideLayout) {
        FragmentActivity hostActivity = this.fragment.hostActivity;
        // The instanceof check also skips a null host.
        if (hostActivity instanceof AppDetailActivity) {
            ((AppDetailActivity) hostActivity).guideView = null;
        }
    }
}
