/*
 * Click listener for an installed app: it launches the package named in the app details. When the
 * download manager still has a task for the button's stat-info app id, it also sends an
 * "AppSuccessOpen" event with open_install_params set to "1". The handler is bracketed by
 * ClickTracker trackStart and endTrack calls on the clicked view.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.view.View;

import app.booster.task.AppUtils;
import tracking.ClickTracker;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.brilatia.proto.nano.AssetInfoProtos;
import app.singleton.SingletonHolder;
import app.report.DownloadStatReporter;

import java.util.HashMap;


public final class OpenInstalledClickListener implements View.OnClickListener
{
    public final DownloadButton button;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final Context context;

    public OpenInstalledClickListener(Context context, DownloadButton button, AppDetailInfoProtos.AppDetailInfo appDetailInfo)
    {
        this.button = button;
        this.appDetailInfo = appDetailInfo;
        this.context = context;
    }

    @Override
    public void onClick(View view)
    {
        ClickTracker aspectOf = ClickTracker.Holder.INSTANCE;
        aspectOf.trackStart(view);
        SingletonHolder holder = SingletonHolder.Companion.getInstance();
        AssetInfoProtos.AssetInfo asset = appDetailInfo.asset;
        holder.getClass();
        AppUtils.launchApp(context, appDetailInfo.packageName);

        // The task lookup only decides whether to report; the launch above happens whether or not
        // a task exists.
        DownloadTask task = DownloadManager.getInstance(button.getContext()).getTask(DownloadButton.obtainDtStatInfo(button).appId);
        if (task != null)
        {
            HashMap params = DownloadStatReporter.buildAppDetailStats(appDetailInfo, DownloadButton.obtainDtStatInfo(button));
            params.put("open_install_params", "1");
            DatongTracker.trackEvent("AppSuccessOpen", view, params, null);
        }
        // Not in a finally block, so an exception from the launch or the tracking skips endTrack.
        aspectOf.endTrack(view);
    }
}
