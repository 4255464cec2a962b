/*
 * Carries out a choice from the per-app popup menu. The open entry launches the app by package
 * name, and each of the four upload entries shows a please-login toast. Each handled entry then
 * reports a Datong click on its matching report view from the row's ViewHolder.
 */
package com.brilatia.aegon.pages;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.ToastUtils;
import com.zendedex.community.R;
import app.booster.task.AppUtils;

public final class AppMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder;
    public final AppInfo appInfo;

    public AppMenuItemClickListener(AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder, AppInfo appInfo) {
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder = this.viewHolder;
        // getClass() throws NullPointerException when the holder is null, before the item id is
        // read.
        viewHolder.getClass();
        int itemId = menuItem.getItemId();
        AppManagementFragment.AppInfosRecyclerAdapter adapter = viewHolder.adapter;
        // An id that matches none of these branches does nothing and reports no event.
        if (itemId == R.id.action_open) {
            AppUtils.launchApp(adapter.getContext(), appInfo.packageName);
            DatongTracker.reportEvent("clck", viewHolder.getOpenReportView(), null, null);
        } else if (itemId == R.id.action_upload_apk) {
            ToastUtils.showToast(R.string.please_login_first, adapter.getContext());
            DatongTracker.reportEvent("clck", viewHolder.getUploadApkReportView(), null, null);
        } else if (itemId == R.id.action_upload_apk_to_group) {
            ToastUtils.showToast(R.string.please_login_first, adapter.getContext());
            DatongTracker.reportEvent("clck", viewHolder.getUploadApkToGroupReportView(), null, null);
        } else if (itemId == R.id.action_upload_xapk) {
            ToastUtils.showToast(R.string.please_login_first, adapter.getContext());
            DatongTracker.reportEvent("clck", viewHolder.getUploadXapkReportView(), null, null);
        } else if (itemId == R.id.action_upload_xapk_to_group) {
            ToastUtils.showToast(R.string.please_login_first, adapter.getContext());
            DatongTracker.reportEvent("clck", viewHolder.getUploadXapkToGroupReportView(), null, null);
        }
        // Returns true for every id, including ids no branch matched, so the click is always
        // treated as consumed.
        return true;
    }
}
