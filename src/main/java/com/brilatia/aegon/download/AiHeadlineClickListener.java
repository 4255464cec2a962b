/*
 * Handles a tap on an AI headline entry for an app. It records a headline event for the app's
 * headline info with a fixed event code, then opens the app's market page by package name. Both
 * steps run between the click tracker's begin and end calls for the tapped view.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.analytics.AiHeadlineTracker;
import tracking.ClickTracker;

public final class AiHeadlineClickListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public final Context context;

    public AiHeadlineClickListener(Context context, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.context = context;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
        AiHeadlineTracker.trackAiHeadlineEvent(this.context, appDetailInfo.aiHeadlineInfo, 7);
        AppNavigator.openMarket(this.context, appDetailInfo.packageName);
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
