/*
 * Reports a click on a download button as a view event. The event name and its stats depend on the
 * download task that DownloadManager holds for the button's app id. A successful task reports
 * AppClickToInstall. A canceled or aborted task reports AppClickToDownload with that task's stats.
 * In every other case AppClickToDownload is built from the passed-in task or, when that is null,
 * from the app detail.
 */
package app.download;

import android.content.Context;
import android.view.View;

import app.report.DownloadStatReporter;

import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.proto.nano.AppDetailInfoProtos;
import com.community.common.views.downloadbutton.CommunityDownloadButton;

import java.util.HashMap;

public final class DownloadClickReporter implements Runnable {
    public final Context context;
    public final CommunityDownloadButton button;
    public final View view;
    public final DownloadTask task;
    public final AppDetailInfoProtos.AppDetailInfo appDetail;

    public DownloadClickReporter(Context context, CommunityDownloadButton button, View view, DownloadTask task, AppDetailInfoProtos.AppDetailInfo appDetail) {
        this.context = context;
        this.button = button;
        this.view = view;
        this.task = task;
        this.appDetail = appDetail;
    }

    @Override
    public final void run() {
        HashMap map;
        Context context = this.context;
        CommunityDownloadButton communityDownloadButton = this.button;
        // The manager's task, looked up by dtStatInfo.appId, picks the branch. The task passed to
        // the constructor is used only when this lookup finds neither a successful nor a canceled
        // or aborted task.
        DownloadTask existingTask = DownloadManager.getInstance(context).getTask(communityDownloadButton.dtStatInfo.appId);
        View view = this.view;
        if (existingTask != null && existingTask.isSuccess()) {
            map = DownloadStatReporter.buildTaskStats(existingTask, 1L);
            // Stats are built on every path, but they are reported only when a view was supplied.
            // A null view makes the whole run a no-op apart from the lookup and the logging.
            if (view != null) {
                DownloadStatReporter.reportView(view, "AppClickToInstall", map);
            }
        } else if (existingTask != null && (existingTask.isCanceled() || existingTask.isAborted())) {
            HashMap map2 = DownloadStatReporter.buildTaskStats(existingTask, 1L);
            if (view != null) {
                DownloadStatReporter.reportView(view, "AppClickToDownload", map2);
            }
            // Logs a debug line under the DownloadButton tag, on this canceled or aborted path
            // only.
            AppLogger.d("DownloadButton", "reportDownloadClick: 下载暂停点击上报");
        } else {
            HashMap clickStats;
            DownloadTask downloadTask = this.task;
            if (downloadTask == null) {
                clickStats = DownloadStatReporter.buildAppDetailStats(this.appDetail, communityDownloadButton.dtStatInfo);
            } else {
                // Copies the button's stat info into the caller's task before its stats are built,
                // so the report carries the button's dtStatInfo. This mutates the task object that
                // was passed in.
                downloadTask.setStatInfo(communityDownloadButton.dtStatInfo);
                clickStats = DownloadStatReporter.buildTaskStats(downloadTask, 1L);
            }
            if (view != null) {
                DownloadStatReporter.reportView(view, "AppClickToDownload", clickStats);
            }
        }
    }
}
