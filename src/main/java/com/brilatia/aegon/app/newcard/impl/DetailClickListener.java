/*
 * Opens an app detail's source page URL in a browser when the bound view is clicked, using the
 * container's context, with the shared click tracker wrapping the work.
 */
package com.brilatia.aegon.app.newcard.impl;

import android.view.View;
import android.view.ViewGroup;


import tracking.ClickTracker;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.v2.app.detail.AppInfoTabView;
import com.brilatia.proto.nano.AppDetailInfoProtos;

/**
 * The detail must be an AppDetailInfo whose source page opens on click; a mismatch fails with
 * ClassCastException on click.
 */
public final class DetailClickListener implements View.OnClickListener {
    public final int action;
    public final ViewGroup container;
    public final Object detail;

    public DetailClickListener(int action, ViewGroup container, Object detail) {
        this.action = action;
        this.container = container;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Every action value takes the default branch, so all of them lead to the same browser
        // navigation.
        switch (this.action) {
            default:
                ClickTracker tracker = ClickTracker.ClickTrackerHolder.instance;
                tracker.beginTrack(v);

                // The URL is read at click time, so changes made to the detail's sourceInfo after
                // construction are seen.
                String itemUrl = ((AppDetailInfoProtos.AppDetailInfo) this.detail).sourceInfo.url;
                // The container must be an AppInfoTabView, since its Context is what the browser
                // is opened from.
                AppNavigator.openInBrowser(((AppInfoTabView) this.container).getContext(), itemUrl);
                tracker.endTrack(v);
                break;
        }
    }
}
