/*
 * Delayed job that restarts downloads from DownloadManager's task list, but only when Wi-Fi is
 * connected. Normally it restarts failed or aborted tasks that are not missing; in cancelledOnly
 * mode it restarts canceled or aborted ones. Candidates are reordered so business award apps start
 * first, then other business apps, then the rest. A candidate whose package already has a
 * successful task is skipped. Each started task gets a PatchTaskState holding the candidate count
 * and its start position.
 */
package com.brilatia.aegon.main.launcher;

import android.content.Context;

import app.patch.PatchTaskState;
import com.brilatia.aegon.db.table.QDDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResumeTasksTask implements Runnable {

    public final DownloadReminderManager tracker;
    public final Context context;
    public final boolean cancelledOnly;

    public ResumeTasksTask(DownloadReminderManager downloadReminderManager, Context context, boolean cancelledOnly) {
        this.tracker = downloadReminderManager;
        this.context = context;
        this.cancelledOnly = cancelledOnly;
    }

    public final void run() {
        tracker.getClass();
        AppLogger.d("ResumeTasksLog", "wifiRestartDownload fragment=postDelayed");
        // Cleared on every run, before the Wi-Fi check, so it reads false afterwards even when
        // nothing is restarted.
        tracker.delayScheduled = false;
        Context context = this.context;
        if (NetworkUtils.isWifiConnected(context)) {
            ArrayList tasks = DownloadManager.getInstance(context).getAllTasks();
            if (!tasks.isEmpty()) {
                List<DownloadTask> failedTasks = new ArrayList<>();
                List<DownloadTask> cancelledTasks = new ArrayList<>();
                List<String> succeededPackages = new ArrayList<>();
                Iterator iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    DownloadTask task = (DownloadTask) iterator.next();
                    AppLogger.d("ResumeTasksLog", "status=" + ((QDDownloadTaskInternal) task).get__downloadStatus() + "; pkgName=" + task.getSimpleDisplayInfo().getPackageName());
                    if ((task.isFailed() || task.isAborted()) && !task.isMissing()) {
                        failedTasks.add(task);
                    }
                    // A task can be added to both lists; cancelledOnly decides which one of them
                    // is used below.
                    if (cancelledOnly && (task.isCanceled() || task.isAborted())) {
                        cancelledTasks.add(task);
                    }
                    // Successes are recorded by package name so that a failed task is not
                    // restarted when another task for the same package has already succeeded.
                    if (task.isSuccess()) {
                        succeededPackages.add(task.getSimpleDisplayInfo().getPackageName());
                    }
                }
                List<DownloadTask> list = cancelledOnly ? cancelledTasks : failedTasks;
                ArrayList businessApps = new ArrayList();
                ArrayList businessAwardApps = new ArrayList();
                ArrayList otherApps = new ArrayList();
                for (DownloadTask task2 : list) {
                    if (task2.isBusinessApp()) {
                        if (task2.isAwardApp()) {
                            businessAwardApps.add(task2);
                        } else {
                            businessApps.add(task2);
                        }
                    } else {
                        otherApps.add(task2);
                    }
                }
                // Rebuilding the chosen list in place keeps each group's original relative order;
                // for example, [other A, award B, business C, award D] becomes [B, D, C, A].
                list.clear();
                list.addAll(businessAwardApps);
                list.addAll(businessApps);
                list.addAll(otherApps);
                int startedCount = 0;
                for (DownloadTask next : list) {
                    String packageName = next.getSimpleDisplayInfo().getPackageName();
                    if (succeededPackages.contains(packageName)) {
                        AppLogger.d("ResumeTasksLog", "downloadSucceedList.contains:" + packageName);
                    } else {
                        // The total is the full candidate count, skipped tasks included, while
                        // count is the number of tasks started before this one. With three
                        // candidates and the second skipped, the first gets 0 of 3 and the third
                        // gets 1 of 3.
                        PatchTaskState patchTaskState = new PatchTaskState(list.size());
                        patchTaskState.count = startedCount;
                        DownloadManager.startDownload(context, next, patchTaskState, Boolean.TRUE, Boolean.FALSE, null);
                        startedCount++;
                    }
                }
                AppLogger.d("ResumeTasksLog", "wifi resume download,task size:" + failedTasks.size());
            }
        }
    }
}
