/*
 * Runnable that, when run, calls DownloadButton.startDownload with the button, app details and
 * view captured at construction, so that call can be posted to run later.
 */
package com.brilatia.aegon.download;

import android.view.View;

import com.brilatia.proto.nano.AppDetailInfoProtos;

public final class ShowConfirmDialogTask implements Runnable
{
    public final DownloadButton button;
    public final AppDetailInfoProtos.AppDetailInfo appDetailInfo;
    public final View view;

    public ShowConfirmDialogTask(DownloadButton button, AppDetailInfoProtos.AppDetailInfo appDetailInfo, View view)
    {
        this.button = button;
        this.appDetailInfo = appDetailInfo;
        this.view = view;
    }

    @Override
    public final void run()
    {
        DownloadButton.startDownload(button, appDetailInfo, view);
    }
}
