package com.brilatia.aegon.db.table;

import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.community.application.CommunityApplicationLike;

import java.io.File;

import app.shell.DatabaseHelper;

/** A download task run by the "ultra" engine (DownloadIdUtils.isUltraDownloadSupported); QDDownloadTaskInternal is the other one. */
public class UltraDownloadTaskInternal extends DownloadTask {

    public UltraDownloadTaskInternal() {
        super();
    }

    public UltraDownloadTaskInternal(DownloadTask source) {
        super(source);
    }

    /** The run that was put off for this task (posted as TaskRunnable kind 0): the manager queues it now. */
    public static void executeTask(UltraDownloadTaskInternal task) {
        DownloadManager.getInstance(CommunityApplicationLike.getContext()).start(task);
    }

    /** Drops this stored task: its row and, with deleteFile, its downloaded file. */
    public void remove(boolean deleteFile) {
        DatabaseHelper.getInstance(CommunityApplicationLike.getContext()).getUltraDownloadTasksDao().delete(this);
        if (deleteFile && getDownloadFilePath() != null) {
            new File(getDownloadFilePath()).delete();
        }
    }
}
