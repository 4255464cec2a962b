package com.brilatia.aegon.utils;

import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.download.DownloadTask;

import logging.Logger2;

/** Log checks on download tasks before their analytics events are written. */
public final class DownloadTaskUtils {
    public static final Logger2 LOG = new Logger2("DownloadTaskUtils");

    private DownloadTaskUtils() {
    }

    /**
     * A task without an asset gives a download event without name, urls and size; that is logged
     * here. Returns whether the task has its asset.
     */
    public static boolean validateTaskAsset(DownloadTask task) {
        if (task == null) {
            LOG.warn("download task is null", null);
            return false;
        }
        if (task.getAsset() == null) {
            LOG.warn("download task without asset: " + describe(task), null);
            return false;
        }
        return true;
    }

    /** Logs the task's state and progress when its download ends. */
    public static void logTaskState(DownloadTask task) {
        if (task == null) {
            LOG.warn("download task is null", null);
            return;
        }
        LOG.info(describe(task) + " status=" + task.getStatus() + " " + task.getDownloadSize() + "/" + task.getTotalSize());
    }

    private static String describe(DownloadTask task) {
        AppDigest digest = AppDigest.parse(task.getUserData());
        return digest != null ? digest.getPackageName() : String.valueOf(task.getUserData());
    }
}
