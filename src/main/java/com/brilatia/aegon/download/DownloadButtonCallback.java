/*
 * Install callback tied to one download button: it ignores detail and message events and only logs
 * download success. When a task is ready, it validates the task's asset, logs a "Start" analytics
 * event with the captured context, and writes a log line. The install-finished flag is applied
 * directly to the button's text view.
 */
package com.brilatia.aegon.download;

import android.content.Context;
import android.util.Log;

import app.booster.task.AppUtils;
import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class DownloadButtonCallback implements AppUtils.InstallCallback
{
    public final Context context;
    public final DownloadButton button;

    public DownloadButtonCallback(DownloadButton button, Context context)
    {
        this.button = button;
        this.context = context;
    }

    @Override
    public void onAppDetail(AppDetailInfoProtos.AppDetailInfo info) {}

    @Override
    public void onMessage(String s, String s1) {}

    @Override
    public void onDownloadSuccess(QDDownloadTaskInternal internal)
    {
        Log.i("DownloadButton", "onStartInstall: ");
    }

    @Override
    public void onInstallFinished(boolean flag)
    {
        // true enables the view and false disables it; it stays that way until the next call.
        button.textView.setEnabled(flag);
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("onInstallViewEnabled:  ");
        stringbuilder.append(flag);
        Log.i("DownloadButton", stringbuilder.toString());
    }

    @Override
    public void onTaskReady(DownloadTask task)
    {
        // Runs before the analytics call, and both receive the same task object.
        DownloadTaskUtils.validateTaskAsset(task);
        AnalyticsUtils.logDownloadEvent(context, "Start", task);
        Log.i("DownloadButton", "onStartDownload: ");
    }
}
