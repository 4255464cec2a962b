/*
 * Handles popup-menu choices on a download row in the app-management list. It follows the same
 * shape as MenuItemClickListener but works with AppManageAdapter and DownloadingViewHolder. Each
 * of the three actions first reports a click event against the holder's matching view, and the
 * install actions check canInstall before installing the task's download file. Delete builds a
 * confirmation dialog whose positive button is an AppManageRemoveListener, so the header-aware row
 * removal and the task deletion happen only after the user confirms.
 */
package download;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.zendedex.community.R;

public final class NewDownloadItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public NewDownloadItemMenuListener(int i, SimpleDisplayInfo simpleDisplayInfo, DownloadTask downloadTask, AppManageAdapter appManageAdapter, DownloadingViewHolder downloadingViewHolder) {
        this.holder = downloadingViewHolder;
        this.task = downloadTask;
        this.info = simpleDisplayInfo;
        this.adapter = appManageAdapter;
        this.position = i;
    }
    public final DownloadingViewHolder holder;
    public final DownloadTask task;
    public final SimpleDisplayInfo info;
    public final AppManageAdapter adapter;
    /**
     * Adapter position counted with header rows; AppManageRemoveListener turns it into an items
     * index.
     */
    public final int position;
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DownloadingViewHolder downloadingViewHolder = holder;
        int itemId = menuItem.getItemId();
        DownloadTask downloadTask = task;
        Context context = downloadingViewHolder.context;
        if (itemId == R.id.action_install_obb) {
            DatongTracker.reportEvent("clck", downloadingViewHolder.installObbView, null, null);
            if (AssetFileManager.canInstall(context, downloadTask)) {
                AssetFileManager.installFile(context, downloadTask.getDownloadFilePath(), "OBB", "DownloadItemViewHolderNewObb");
            }
        } else if (menuItem.getItemId() == R.id.action_install_apk) {
            DatongTracker.reportEvent("clck", downloadingViewHolder.installApkView, null, null);
            if (AssetFileManager.canInstall(context, downloadTask)) {
                // The APK action here passes the type label "APKS", while the OBB action passes
                // "OBB". The last argument tags which holder started the install.
                AssetFileManager.installFile(context, downloadTask.getDownloadFilePath(), "APKS", "DownloadItemViewHolderNewApk");
            }
        } else if (menuItem.getItemId() == R.id.action_delete) {
            DatongTracker.reportEvent("clck", downloadingViewHolder.deleteView, null, null);
            HtmlAlertDialogBuilder htmlAlertDialogBuilder = new HtmlAlertDialogBuilder(context, true);
            String string = htmlAlertDialogBuilder.context2.getString(R.string.delete_downloaded_file);
            CheckBox checkBox = htmlAlertDialogBuilder.checkBox;
            // The checkbox is shown and pre-checked when its label resolves and hidden otherwise.
            // AppManageRemoveListener reads its state when the user confirms.
            if (string != null) {
                checkBox.setText(string);
                checkBox.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            htmlAlertDialogBuilder.setTitle(info.getTitle());
            htmlAlertDialogBuilder.setHtmlMessageRes(R.string.want_to_remove_download_item);
            htmlAlertDialogBuilder.setHtmlPositiveButtonRes(R.string.remove, new AppManageRemoveListener(position, info, downloadTask, adapter, downloadingViewHolder));
            htmlAlertDialogBuilder.setHtmlNegativeButtonRes(android.R.string.cancel, null);
            htmlAlertDialogBuilder.create();
        }
        // Every menu id, matched or not, is reported as handled.
        return true;
    }
}
