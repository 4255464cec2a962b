/*
 * Opens the market page for an app's package name when the bound view is clicked, using the
 * context of the activity held by the AppDetailHolder.
 */
package com.brilatia.aegon.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import tracking.ClickTracker;

public final class AppPackageCopyListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final AppDetailHolder holder;

    public AppPackageCopyListener(AppDetailHolder appDetailHolder, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.holder = appDetailHolder;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getClass();
        ClickTracker.ClickTrackerHolder.instance.begin(view);
        // A null or empty package name skips navigation, but the tracker end call still runs, so
        // begin and end stay paired.
        if (!TextUtils.isEmpty(this.appDetailInfo.packageName)) {
            int i = AppDetailActivity.DEFAULT_VALUE;
            AppNavigator.openMarket(this.holder.activity.context, this.appDetailInfo.packageName);
        }
        ClickTracker.ClickTrackerHolder.instance.end(view);
    }
}
