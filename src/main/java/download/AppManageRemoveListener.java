/*
 * Confirms removal of one entry from the app-management download list. When the dialog's positive
 * button is pressed, it drops the row, and a section header left with no entries, from the
 * adapter. It then deletes the download task, logs analytics, broadcasts the deletion and removes
 * the stored record. The row's adapter position, display info, task, adapter and view holder are
 * captured at construction and read only inside onClick.
 */
package download;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.app.event.ApkManageEvent;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.pages.app_manage.adapter.AppManageAdapter;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;

import app.manage.ad.AppManageItem;

import java.util.ArrayList;

public final class AppManageRemoveListener implements DialogInterface.OnClickListener {
    public final DownloadingViewHolder holder;
    public final SimpleDisplayInfo info;
    public final AppManageAdapter adapter;
    /**
     * Adapter position counted with header rows; onClick subtracts the header count to get an
     * index into items.
     */
    public final int position;
    public final DownloadTask task;

    public AppManageRemoveListener(int position, SimpleDisplayInfo info, DownloadTask task, AppManageAdapter adapter, DownloadingViewHolder downloadingViewHolder) {
        this.holder = downloadingViewHolder;
        this.info = info;
        this.position = position;
        this.adapter = adapter;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadTask downloadTask = task;
        Context context = holder.context;
        DownloadingViewHolder.log.info("点击删除app " + info.getPackageName());
        AppManageAdapter appManageAdapter = adapter;
        // Example: with 1 header row and position 5, index is 4 in the items list.
        int index = position - appManageAdapter.headerItems.size();
        ArrayList list = appManageAdapter.items;
        // when the last item goes and the one above it is a section header, the header goes too
        boolean z = index == appManageAdapter.size() - 1 && appManageAdapter.size() - 2 >= 0 && ((AppManageItem) list.get(index - 1)).getTitleInfo() != null;
        try {
            // The higher index is removed first so that index - 1 still points at the header: with
            // 5 items and index 4, entry 4 goes, then entry 3. The size() - 2 check above keeps
            // list.get(-1) from running when only one item is left.
            appManageAdapter.removeAt(index);
            if (z) {
                appManageAdapter.removeAt(index - 1);
            }
            if (list.isEmpty()) {
                appManageAdapter.setHasFooter(true);
            }
            appManageAdapter.notifyDataSetChanged();
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
            appManageAdapter.notifyDataSetChanged();
        }
        // The confirming dialog's checkbox state is passed to deleteTask as its second argument.
        boolean isCheckBoxChecked = HtmlAlertDialogBuilder.isCheckBoxChecked(dialogInterface);
        DownloadManager.getInstance(context).deleteTask(downloadTask.getAsset(), isCheckBoxChecked);
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(context, "Remove", downloadTask);
        String downloadFilePath = downloadTask.getDownloadFilePath();
        String packageName = downloadTask.getSimpleDisplayInfo().getPackageName();
        String versionName = downloadTask.getSimpleDisplayInfo().getVersionName();
        ApkManageEvent.sendDeleteBroadcast(context, downloadFilePath, packageName, versionName);
        DownloadManager.getInstance(context).removeRecord(info.getPackageName());
    }
}
