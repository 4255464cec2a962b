/*
 * Handles the pre-register tap on the first-version app detail screen. It logs a click event and
 * calls RegisterAppUtils.preRegister with a PreRegisterCallback bound to the button, activity,
 * detail info and view. It then records a headline event and builds detail stats. An
 * "AppClickToPreRegist" view event is reported only when the app was not already pre-registered.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.msic.RegisterAppUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.analytics.AiHeadlineTracker;
import app.report.DownloadStatReporter;
import tracking.ClickTracker;

import java.util.HashMap;

public final class PreRegisterClickListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public final DownloadButton downloadButton;

    public PreRegisterClickListener(DownloadButton downloadButton, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.downloadButton = downloadButton;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.downloadButton;
        AnalyticsUtils.logClickEvent(downloadButton.textView.getContext(), "click_app_detail_pre_register");
        AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
        // The cast requires the text view's context to be an AppDetailActivity; any other host
        // throws ClassCastException before registration.
        AppDetailActivity appDetailActivity = (AppDetailActivity) downloadButton.textView.getContext();
        // Both states go through the same toggle
        if (appDetailInfo.isPreRegister) {
            RegisterAppUtils.getInstance().preRegister(appDetailActivity, appDetailInfo, new PreRegisterCallback(downloadButton, appDetailActivity, appDetailInfo, view));
        } else {
            RegisterAppUtils.getInstance().preRegister(appDetailActivity, appDetailInfo, new PreRegisterCallback(downloadButton, appDetailActivity, appDetailInfo, view));
        }
        AiHeadlineTracker.trackAiHeadlineEvent(downloadButton.textView.getContext(), appDetailInfo.aiHeadlineInfo, 7);
        HashMap<String, Object> stats = DownloadStatReporter.buildAppDetailStats(appDetailInfo, downloadButton.dtStatInfo);
        // isPreRegister is read after preRegister returns, and the report is sent only when it is
        // false at that point and a view was passed.
        if (!appDetailInfo.isPreRegister && view != null) {
            DownloadStatReporter.reportView(view, "AppClickToPreRegist", stats);
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
