/*
 * Handles popup-menu choices on a downloading item: two install actions and a delete action. Each
 * action first reports a click event tied to a matching view from the view holder. The install
 * actions run only when AssetFileManager.canInstall approves the task, and they pass the task's
 * download file path with a type label and a source tag. Delete opens a confirmation dialog whose
 * positive button hands the captured position, adapter, info, holder and task to
 * RemoveDownloadClickListener, which does the actual removal.
 */
package download;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.PopupMenu;

import com.brilatia.aegon.app.adapter.DownloadMultipleItemAdapter;
import com.brilatia.aegon.app.assetmanager.AssetFileManager;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.app.viewholder.DownloadIngItemViewHolder;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;
import com.zendedex.community.R;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public MenuItemClickListener(int i, DownloadMultipleItemAdapter downloadMultipleItemAdapter, SimpleDisplayInfo simpleDisplayInfo, DownloadIngItemViewHolder downloadIngItemViewHolder, DownloadTask downloadTask) {
        this.holder = downloadIngItemViewHolder;
        this.task = downloadTask;
        this.info = simpleDisplayInfo;
        this.adapter = downloadMultipleItemAdapter;
        this.position = i;
    }
    public final DownloadIngItemViewHolder holder;
    public final DownloadTask task;
    public final SimpleDisplayInfo info;
    public final DownloadMultipleItemAdapter adapter;
    /**
     * Passed unchanged to RemoveDownloadClickListener, which uses it as the adapter index to
     * remove.
     */
    public final int position;
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        DownloadIngItemViewHolder downloadIngItemViewHolder = holder;
        int itemId = menuItem.getItemId();
        DownloadTask downloadTask = task;
        Context context = downloadIngItemViewHolder.context;
        if (itemId == R.id.action_install_obb) {
            DatongTracker.reportEvent("clck", downloadIngItemViewHolder.installObbReportView, null, null);
            if (AssetFileManager.canInstall(context, downloadTask)) {
                AssetFileManager.installFile(context, downloadTask.getDownloadFilePath(), "OBB", "DownloadItemViewHolderOldObb");
            }
        } else if (menuItem.getItemId() == R.id.action_install_apk) {
            DatongTracker.reportEvent("clck", downloadIngItemViewHolder.installApkReportView, null, null);
            if (AssetFileManager.canInstall(context, downloadTask)) {
                AssetFileManager.installFile(context, downloadTask.getDownloadFilePath(), "APK", "DownloadItemViewHolderOldApk");
            }
        } else if (menuItem.getItemId() == R.id.action_delete) {
            DatongTracker.reportEvent("clck", downloadIngItemViewHolder.deleteReportView, null, null);
            HtmlAlertDialogBuilder htmlAlertDialogBuilder = new HtmlAlertDialogBuilder(context, true);
            // Label for the dialog's checkbox. When the label is present, the checkbox is shown
            // and pre-checked, so the removal gets a checked state unless the user clears it;
            // otherwise the checkbox is hidden.
            String string = htmlAlertDialogBuilder.context2.getString(R.string.delete_downloaded_file);
            CheckBox checkBox = htmlAlertDialogBuilder.checkBox;
            if (string != null) {
                checkBox.setText(string);
                checkBox.setChecked(true);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            htmlAlertDialogBuilder.setTitle(info.getTitle());
            htmlAlertDialogBuilder.setHtmlMessageRes(R.string.want_to_remove_download_item);
            htmlAlertDialogBuilder.setHtmlPositiveButtonRes(R.string.remove, new RemoveDownloadClickListener(position, adapter, info, downloadIngItemViewHolder, downloadTask));
            // Cancel has no listener, so choosing it runs none of the removal steps.
            htmlAlertDialogBuilder.setHtmlNegativeButtonRes(android.R.string.cancel, null);
            htmlAlertDialogBuilder.create();
        }
        // True is returned for every item id, including ids that match no branch, so the menu
        // treats each click as handled.
        return true;
    }
}
