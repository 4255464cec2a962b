/*
 * Handles the uninstall button on an installed-app row. It reports a Datong click on that button,
 * then asks AppUtils to uninstall the row's package using the adapter's context, all between
 * ClickTracker beforeClick and afterClick.
 */
package com.brilatia.aegon.pages;

import android.content.Context;
import android.view.View;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import app.booster.task.AppUtils;
import tracking.ClickTracker;
import logging.Logger2;

public final class BackClickListener implements View.OnClickListener {
    public final AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder;
    public final AppInfo appInfo;

    public BackClickListener(AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder, AppInfo appInfo) {
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder = this.viewHolder;
        // getClass() throws NullPointerException when the holder is null, before beforeClick runs.
        viewHolder.getClass();
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(v);
        DatongTracker.reportEvent("clck", viewHolder.getUninstallButton(), null, null);
        Context context = viewHolder.adapter.getContext();
        Logger2 logger = AppUtils.downloadLogger;
        AppUtils.uninstallApp(context, appInfo.packageName);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(v);
    }
}
