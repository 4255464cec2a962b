/*
 * Carries out removal of a downloading item once the user confirms the dialog built by
 * MenuItemClickListener. It first removes the row from DownloadMultipleItemAdapter and refreshes
 * the adapter. It then deletes the task through DownloadManager, validates the task's asset, logs
 * a "Remove" analytics event and broadcasts the deleted file path with package and version. Last,
 * it removes the stored record keyed by package name.
 */
package download;

import android.content.Context;
import android.content.DialogInterface;

import com.brilatia.aegon.app.adapter.DownloadMultipleItemAdapter;
import com.brilatia.aegon.app.event.ApkManageEvent;
import com.brilatia.aegon.app.model.SimpleDisplayInfo;
import com.brilatia.aegon.app.viewholder.DownloadIngItemViewHolder;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.brilatia.aegon.widgets.HtmlAlertDialogBuilder;

import logging.Logger;

public final class RemoveDownloadClickListener implements DialogInterface.OnClickListener {
    public RemoveDownloadClickListener(int i, DownloadMultipleItemAdapter downloadMultipleItemAdapter, SimpleDisplayInfo simpleDisplayInfo, DownloadIngItemViewHolder downloadIngItemViewHolder, DownloadTask downloadTask) {
        this.holder = downloadIngItemViewHolder;
        this.info = simpleDisplayInfo;
        this.adapter = downloadMultipleItemAdapter;
        this.position = i;
        this.task = downloadTask;
    }
    public final DownloadIngItemViewHolder holder;
    public final SimpleDisplayInfo info;
    public final DownloadMultipleItemAdapter adapter;
    /**
     * Used directly as the adapter index, with no header offset subtracted, unlike in
     * AppManageRemoveListener.
     */
    public final int position;
    public final DownloadTask task;
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadIngItemViewHolder downloadIngItemViewHolder = holder;
        Logger logger = DownloadIngItemViewHolder.log;
        SimpleDisplayInfo simpleDisplayInfo = info;
        logger.info("\u70b9\u51fb\u5220\u9664app " + simpleDisplayInfo.getPackageName());
        int i2 = position;
        DownloadMultipleItemAdapter downloadMultipleItemAdapter = adapter;
        downloadMultipleItemAdapter.remove(i2);
        // The list is refreshed before the task is deleted, so the row is gone from view while the
        // later steps run.
        downloadMultipleItemAdapter.notifyDataSetChanged();
        // The confirming dialog's checkbox is read and passed as deleteTask's second argument.
        boolean isCheckBoxChecked = HtmlAlertDialogBuilder.isCheckBoxChecked(dialogInterface);
        Context context = downloadIngItemViewHolder.context;
        DownloadManager.getInstance(context).deleteTask(task.getAsset(), isCheckBoxChecked);
        DownloadTask downloadTask = task;
        DownloadTaskUtils.validateTaskAsset(downloadTask);
        AnalyticsUtils.logDownloadEvent(context, "Remove", downloadTask);
        String downloadFilePath = downloadTask.getDownloadFilePath();
        String packageName = downloadTask.getSimpleDisplayInfo().getPackageName();
        String versionName = downloadTask.getSimpleDisplayInfo().getVersionName();
        ApkManageEvent.sendDeleteBroadcast(context, downloadFilePath, packageName, versionName);
        // The record is removed by the package name from the display info captured at
        // construction, not from the task's display info.
        DownloadManager.getInstance(context).removeRecord(simpleDisplayInfo.getPackageName());
    }
}
