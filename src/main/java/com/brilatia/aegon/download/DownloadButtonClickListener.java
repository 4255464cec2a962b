/*
 * Routes the main tap on a download button to one of several actions. Without a network it only
 * shows a toast. Otherwise it stamps the button's stat info with a download key and branches on
 * where the button sits. On either app detail screen it opens an H5 asset in the browser, shows a
 * confirm dialog when a pending tag is set, or passes the tap to the button's click handler. In
 * the SECOND_COMMENT style it broadcasts the click, runs the permission-checked download and
 * records a headline event. Elsewhere it downloads apps that have a version and opens the detail
 * page for the rest.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilatia.aegon.app.activity.AppDetailActivity;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.cms.event.RecommendClickStatusEvent;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.AppNavigator;
import com.brilatia.aegon.utils.NetworkUtils;
import com.brilatia.aegon.utils.ToastUtils;
import com.brilatia.aegon.v2.app.detail.AppDetailV2Activity;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.zendedex.community.R;

import app.booster.task.AppUtils;
import app.analytics.AiHeadlineTracker;
import tracking.ClickTracker;

public final class DownloadButtonClickListener implements View.OnClickListener {
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;

    public final Context context;

    public final DownloadButton downloadButton;

    public DownloadButtonClickListener(Context context, DownloadButton downloadButton, AppDetailInfoProtos.AppDetailInfo appDetailInfo) {
        this.downloadButton = downloadButton;
        this.context = context;
        this.appDetailInfo = appDetailInfo;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.ClickTrackerHolder.instance.beginClick(view);
        Context context = this.context;
        boolean networkConnected = NetworkUtils.isNetworkConnected(context);
        DownloadButton downloadButton = this.downloadButton;
        if (!networkConnected) {
            ToastUtils.showToast(R.string.market_response_error_network_connect_error, context);
        } else {
            // The key is stamped before branching, so the stat info carries it whichever branch
            // runs next, including the dialog buttons.
            DownloadButton.obtainDtStatInfo(downloadButton).downloadId = DownloadButton.getDownloadKey(downloadButton, this.appDetailInfo);
            // The text view's context, not the listener's own context, decides whether the button
            // is hosted on an app detail screen.
            if ((downloadButton.textView.getContext() instanceof AppDetailActivity) || (downloadButton.textView.getContext() instanceof AppDetailV2Activity)) {
                AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
                Context buttonContext = downloadButton.textView.getContext();
                if (AppUtils.isH5Asset(appDetailInfo)) {
                    // Example: a cpUrl of "x?a=1" and package "p" open "x?a=1&package_name=p"; the
                    // parameter is joined with "&", not "?".
                    AppNavigator.openInBrowser(buttonContext, appDetailInfo.asset.cpUrl + "&package_name=" + appDetailInfo.packageName);
                } else if (downloadButton.lastAppDetailInfo != null && !TextUtils.isEmpty(downloadButton.pendingTag)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(buttonContext).create();
                    String message = downloadButton.pendingTag;
                    // Touches outside the dialog don't dismiss it, so a choice is made through one
                    // of its buttons.
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.setTitle(R.string.miui_opt_notice_dialog_title);
                    alertDialog.setMessage(message);
                    // -2 is DialogInterface.BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Cancel goes
                    // to ConfirmDownloadClickListener, which also gets the detail info and the
                    // tapped view; OK goes to ConfirmInstallClickListener.
                    alertDialog.setButton(-2, buttonContext.getString(android.R.string.cancel), new ConfirmDownloadClickListener(downloadButton, appDetailInfo, view));
                    alertDialog.setButton(-1, buttonContext.getString(R.string.user_info_edit_ok), new ConfirmInstallClickListener(downloadButton, view));
                    AppUtils.reportPopExposure(alertDialog, appDetailInfo.packageName, message);
                    // Any exception from show() is logged under the "DownloadButton" tag instead
                    // of propagating, so the click still reaches endClick.
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        AppLogger.error("DownloadButton", "miui opt dialog show error:" + e.toString());
                    }
                } else {
                    downloadButton.handleClick(appDetailInfo, downloadButton.textView.getContext(), view);
                }
            } else if (downloadButton.buttonStyle.equals(DownloadButton.ButtonStyle.SECOND_COMMENT)) {
                RecommendClickStatusEvent.broadcastClick(context, this.appDetailInfo.packageName);
                downloadButton.checkPermissionThenRun(view, this.appDetailInfo);
                AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
                AiHeadlineTracker.trackAiHeadlineEvent(downloadButton.textView.getContext(), appDetailInfo.aiHeadlineInfo, 7);
            } else {
                AppDetailInfoProtos.AppDetailInfo appDetailInfo = this.appDetailInfo;
                // Only apps with a version go through ad tracking and the permission-checked
                // download; the rest open their detail page from a SimpleDisplayInfo with no extra
                // arguments.
                if (appDetailInfo.hasVersion) {
                    DownloadButton.trackAd(downloadButton, appDetailInfo);
                    downloadButton.checkPermissionThenRun(view, this.appDetailInfo);
                } else {
                    AppNavigator.openAppDetail(downloadButton.textView.getContext(), SimpleDisplayInfo.fromAppDetailInfo(appDetailInfo), null, null);
                }
            }
        }
        // Reached on every branch, including the offline toast, so the beginClick above is always
        // paired.
        ClickTracker.ClickTrackerHolder.instance.endClick(view);
    }
}
