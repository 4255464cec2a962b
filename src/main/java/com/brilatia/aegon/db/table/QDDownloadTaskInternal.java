package com.brilatia.aegon.db.table;

import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.community.application.CommunityApplicationLike;

/**
 * A download task run by the download manager. The patch-update state and the download cost live
 * in DownloadTask; this subclass is the type the manager's callers check for.
 */
public class QDDownloadTaskInternal extends DownloadTask {

    public QDDownloadTaskInternal() {
        super();
    }

    public QDDownloadTaskInternal(DownloadTask source) {
        super(source);
    }

    /** The start that was put off for this task (posted as ActionRunnable kind 1): the manager queues it now. */
    public static void runDeferred(QDDownloadTaskInternal task) {
        DownloadManager.getInstance(CommunityApplicationLike.getContext()).start(task);
    }

    /** The raw download status (DownloadTask's status code). */
    public int get__downloadStatus() {
        return getStatus();
    }
}
