/*
 * Opens the per-app options popup in the installed-apps list, anchored on the row's option image,
 * and passes the chosen item to AppMenuItemClickListener. Two AppInfo flags decide which upload
 * entries show: when an OBB exists the XAPK uploads appear, and otherwise the APK uploads appear
 * only when the app is uploadable. Datong click and impression events are sent around showing the
 * menu, and the whole handler runs between ClickTracker beforeClick and afterClick.
 */
package com.brilatia.aegon.pages;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.appmanager.AppInfo;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.zendedex.community.R;
import tracking.ClickTracker;

public final class AppItemMenuClickListener implements View.OnClickListener {
    public final AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder;
    public final AppInfo appInfo;

    public AppItemMenuClickListener(AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder, AppInfo appInfo) {
        this.viewHolder = viewHolder;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        AppManagementFragment.AppInfosRecyclerAdapter.ViewHolder viewHolder = this.viewHolder;
        // getClass() throws NullPointerException when the holder is null, before beforeClick is
        // called.
        viewHolder.getClass();
        ClickTracker.ClickTrackerHolder.INSTANCE.beforeClick(v);
        AppCompatImageView optionView = viewHolder.getOptionImageView();
        DatongTracker.reportEvent("clck", optionView, null, null);
        // The popup is anchored on the option image, not on the clicked view v, so its position
        // follows that image.
        PopupMenu popupMenu = new PopupMenu(viewHolder.adapter.getContext(), optionView);
        Menu menu = popupMenu.getMenu();
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.popup_menu_app_management, menu);
        MenuItem uploadApkItem = menu.findItem(R.id.action_upload_apk);
        MenuItem uploadApkToGroupItem = menu.findItem(R.id.action_upload_apk_to_group);
        MenuItem uploadXapkItem = menu.findItem(R.id.action_upload_xapk);
        MenuItem uploadXapkToGroupItem = menu.findItem(R.id.action_upload_xapk_to_group);
        AppInfo appInfo = this.appInfo;
        // With isObbExists true, both XAPK entries show and both APK entries hide, whatever
        // isUploadFile is. With isObbExists false and isUploadFile true, only the two APK entries
        // show. With both flags false, no upload entry shows.
        uploadXapkItem.setVisible(appInfo.isObbExists);
        uploadXapkToGroupItem.setVisible(appInfo.isObbExists);
        uploadApkItem.setVisible(appInfo.isUploadFile && !appInfo.isObbExists);
        uploadApkToGroupItem.setVisible(appInfo.isUploadFile && !appInfo.isObbExists);
        popupMenu.setOnMenuItemClickListener(new AppMenuItemClickListener(viewHolder, appInfo));
        // An exception from show() is logged and not rethrown, so the events below and afterClick
        // still run.
        try {
            popupMenu.show();
        } catch (Exception e2) {
            AppManagementFragment.logger.error("popupMenu.show exception {}", e2.getMessage(), e2);
        }

        // These events are sent after show(), whether or not it succeeded. Impressions go out for
        // the open entry and all four upload entries, whatever their visibility.
        View view = viewHolder.getOptionListView();
        DatongTracker.reportEvent("clck", view, null, null);
        DatongTracker.reportEvent("imp", view, null, null);
        DatongTracker.reportEvent("imp", viewHolder.getOpenReportView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getUploadApkReportView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getUploadApkToGroupReportView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getUploadXapkReportView(), null, null);
        DatongTracker.reportEvent("imp", viewHolder.getUploadXapkToGroupReportView(), null, null);
        ClickTracker.ClickTrackerHolder.INSTANCE.afterClick(v);
    }
}
