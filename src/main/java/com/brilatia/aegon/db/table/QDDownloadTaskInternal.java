package com.brilatia.aegon.db.table;

import com.brilatia.aegon.apkpatch.PatchUpdateInfo;
import com.brilatia.aegon.download.DownloadTask;

import java.util.Date;

/**
 * A download task run by the download manager: the task plus whether it downloads an incremental
 * patch (and that patch's info), and how long its download took.
 */
public class QDDownloadTaskInternal extends DownloadTask {

    public boolean isPatchUpdateTask;
    public PatchUpdateInfo patchUpdateInfo;

    /** Download time (ms) once the download finished; 0 before. */
    private long downloadCost;

    public QDDownloadTaskInternal() {
        super();
    }

    public QDDownloadTaskInternal(DownloadTask source) {
        super(source);
        if (source instanceof QDDownloadTaskInternal) {
            QDDownloadTaskInternal other = (QDDownloadTaskInternal) source;
            isPatchUpdateTask = other.isPatchUpdateTask;
            patchUpdateInfo = other.patchUpdateInfo;
            downloadCost = other.downloadCost;
        }
    }

    /** Marks the download finished now: its cost is the time since the download date. */
    public void markDownloadFinished() {
        Date start = getDownloadDate();
        downloadCost = start == null ? 0L : Math.max(0L, System.currentTimeMillis() - start.getTime());
    }

    /**
     * How long the download took (ms): the recorded cost once finished, the time so far while it
     * runs, 0 when it never started.
     */
    public long getRealTimeDownloadCost() {
        if (downloadCost > 0) {
            return downloadCost;
        }
        Date start = getDownloadDate();
        if (start != null && isDownloading()) {
            return Math.max(0L, System.currentTimeMillis() - start.getTime());
        }
        return 0L;
    }

    /** The raw download status (DownloadTask's status code). */
    public int get__downloadStatus() {
        return getStatus();
    }
}
