/*
 * Handles the pre-register tap on the second-version app detail screen. After logging the click,
 * it fetches the activity's download button view. When that view exists, it binds the detail info
 * to it, records a headline event and builds detail stats tagged with whether the activity auto
 * pre-registered. It reports "AppClickToPreRegist" only for apps not yet pre-registered, and a
 * missing button view skips all of this.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.v2.app.detail.AppDetailDownloadBtnView;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.AppDetailInfoProtos;

import app.analytics.AiHeadlineTracker;
import app.report.DownloadStatReporter;
import tracking.ClickTracker;

import java.util.HashMap;

public final class PreRegisterV2ClickListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public final DownloadButton downloadButton;

    public PreRegisterV2ClickListener(DownloadButton downloadButton, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.downloadButton = downloadButton;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        DownloadButton downloadButton = this.downloadButton;
        // The cast needs the text view's context to be an AppDetailV2Activity; any other host
        // throws ClassCastException before anything is logged.
        AppDetailV2Activity appDetailV2Activity = (AppDetailV2Activity) downloadButton.textView.getContext();
        AnalyticsUtils.logClickEvent(downloadButton.textView.getContext(), "click_app_detail_pre_register");
        AppDetailDownloadBtnView downloadBtnView = appDetailV2Activity.getDownloadBtnView();
        if (downloadBtnView != null) {
            AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
            downloadBtnView.bindAppDetail(appDetailInfo);
            AiHeadlineTracker.trackAiHeadlineEvent(downloadButton.textView.getContext(), appDetailInfo.aiHeadlineInfo, 7);
            HashMap<String, Object> stats = DownloadStatReporter.buildAppDetailStats(appDetailInfo, downloadButton.dtStatInfo);
            // register_source is "1" when the activity's autoPreRegister flag is set and "0"
            // otherwise.
            stats.put("register_source", appDetailV2Activity.autoPreRegister ? "1" : "0");
            if (!appDetailInfo.isPreRegister && view != null) {
                DownloadStatReporter.reportView(view, "AppClickToPreRegist", stats);
            }
        }
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
