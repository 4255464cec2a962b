/*
 * Bound service that keeps a registry of download tasks keyed by asset key, restores them from the
 * database on creation, and starts tasks passed in as parcelled intent extras. At most three tasks
 * count as running; a task arriving when three run is started in a waiting state and promoted
 * later when a running task finishes. All task callbacks flow back through one shared listener,
 * which refreshes the download notification, frees and refills running slots, and reports
 * completion events. On creation it also loads a native library from internal storage, but only if
 * that file's MD5 digest matches the expected value.
 */
package com.brilatia.aegon.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.brilatia.aegon.app.event.SettingEvent;
import com.brilatia.aegon.app.model.Asset;
import com.brilatia.aegon.db.table.UltraDownloadTaskInternal;
import com.brilatia.aegon.download.DownloadIdUtils;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.main.base.BaseService;
import com.brilatia.aegon.services.notify.DownloadNotificationManager;
import com.brilatia.aegon.statistics.datong.DatongTracker;
import com.brilatia.aegon.utils.AnalyticsUtils;
import com.brilatia.aegon.utils.AppLogger;
import com.brilatia.aegon.utils.DownloadTaskUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.crabshell.common.SHA1;

import app.report.DownloadStatReporter;
import app.log.LogUtils;
import app.shell.DatabaseHelper;
import app.torrent.NativeLibInfo;
import app.torrent.NativeLibState;
import app.booster.task.AppUtils;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.brilatia.aegon.helper.prefs.AppPreferences;

@Deprecated
public class UltraDownloadService extends BaseService {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Handed to every binding client by onBind.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * Set to this in onCreate and given to each task as its context.
     */
    public UltraDownloadService serviceInstance;
    /**
     * Stays null if obtaining the database helper or DAO throws in onCreate.
     */
    public RuntimeExceptionDao<UltraDownloadTaskInternal, String> downloadTasksDao;
    public DatabaseHelper databaseHelper;
    public SettingEvent.Receiver settingReceiver;
    /**
     * Registry of known tasks keyed by asset key, created in onCreate; tasks whose asset or asset
     * key is null are never added, and onRemove deletes entries.
     */
    public ConcurrentHashMap<String, DownloadTask> downloadTaskMap;
    /**
     * Tasks currently counted toward the limit of three; each shown access is synchronized on this
     * list.
     */
    public final ArrayList activeTasks = new ArrayList();

    /**
     * One listener shared by all tasks, attached to each in initDownloadTask.
     */
    public final DownloadStateListener downloadListener = new DownloadStateListener();
    /**
     * Builds the download notification from the sorted task list.
     */
    public final DownloadNotificationManager notificationHelper = new DownloadNotificationManager(this);


    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        // The listener ignores setting changes; onDestroy unregisters this receiver.
        settingReceiver = new SettingEvent.Receiver(this, new NoOpSettingListener());
        settingReceiver.register();
        NativeLibState.getInstance().getClass();
        // Resolves to files/so/<arm library file name> inside the app's internal files directory.
        String libPath = getFilesDir() + File.separator + "so" + File.separator + NativeLibInfo.arm.fileName;
        boolean exists = false;
        // An exception while checking the file is treated as the file being absent.
        try { exists = new File(libPath).exists(); } catch (Exception ignored) {}
        if (exists) {
            // Stays empty when the path is not a regular file or hashing throws.
            StringBuilder MD5 = new StringBuilder();
            File file = new File(libPath);
            if (file.isFile()) {
                // The file is read in 1024-byte chunks and only len bytes of each read go into the
                // digest, so a short final chunk is hashed correctly.
                byte[] databuffer = new byte[1024];
                MessageDigest digest = null;
                try {
                    digest = MessageDigest.getInstance("MD5");
                    FileInputStream in = new FileInputStream(file);
                    try {
                        int len;
                        while ((len = in.read(databuffer, 0, 1024)) != -1) {
                            digest.update(databuffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Dropping the digest on error keeps a partial hash from being compared.
                    digest = null;
                }
                if (digest != null) {
                    // Hex form of the 16-byte MD5 digest, compared below without regard to case.
                    String md5 = SHA1.bytesToHexString(digest.digest());
                    MD5.append(md5);
                }
            }
            // The native library is loaded only when its MD5 matches the expected one
            if (NativeLibInfo.arm.md5.equalsIgnoreCase(MD5.toString())) {
                try {
                    // System.load needs an absolute path; a library that cannot be linked throws a
                    // LinkageError subtype such as UnsatisfiedLinkError, which is caught and
                    // recorded as not loaded.
                    System.load(libPath);
                    String path = libPath;
                    AppLogger.log("b", "load success path=" + path);
                    NativeLibState.loaded = true;
                } catch (LinkageError e) {
                    String msg = "load error:" + e;
                    AppLogger.log("b", msg);
                    NativeLibState.loaded = false;
                }
            }
        }
        AppUtils.downloadLogger.getClass();
        Context appContext = this;
        serviceInstance = this;
        // The map must exist before the database loop, because each restored task is put into it.
        downloadTaskMap = new ConcurrentHashMap<String, DownloadTask>();
        try {
            DatabaseHelper helper = databaseHelper = DatabaseHelper.getInstance(appContext);
            RuntimeExceptionDao<UltraDownloadTaskInternal, String> downloadDao = helper.getUltraDownloadTasksDao();
            this.downloadTasksDao = downloadDao;
            // Each persisted task is reattached to this service and registered by asset key.
            List<UltraDownloadTaskInternal> allDownloadTasks = downloadDao.queryForAll();
            Iterator taskIterator = allDownloadTasks.iterator();
            while (taskIterator.hasNext()) {
                UltraDownloadTaskInternal taskInternal = (UltraDownloadTaskInternal) taskIterator.next();
                initDownloadTask(taskInternal);
            }
            // Runs an SQL VACUUM to rebuild the database file once all tasks are read.
            downloadTasksDao.executeRaw("VACUUM");
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.downloadLogger.getClass();
            LogUtils.logError(e);
        }


        new AppPreferences(this);

    }


    @Override
    public final void onDestroy() {
        // Only the setting receiver is released; registered tasks and the loaded library are left
        // as they are.
        settingReceiver.unregister();
    }


    /**
     * Attaches a task to this service's context, DAO and shared listener, then registers it by
     * asset key. Null input is ignored, and a task with an asset key already in the map replaces
     * the earlier entry.
     */
    public final void initDownloadTask(UltraDownloadTaskInternal downloadTask) {
        if (downloadTask == null) {
            return;
        } else {
            AppUtils.downloadLogger.info("UDS initDownloadTask:");
        }
        // Relies on onCreate having set serviceInstance before loading tasks; a call before that
        // passes null.
        downloadTask.setContext(this.serviceInstance);
        downloadTask.setDownloadTasksDao(this.downloadTasksDao);
        downloadTask.setDownloadListener(this.downloadListener);
        ConcurrentHashMap<String, DownloadTask> taskMap = this.downloadTaskMap;
        Asset asset = downloadTask.getAsset();
        String assetIdKey;
        if (asset != null) {
            assetIdKey = asset.getAssetKey();
        } else {
            assetIdKey = null;
        }
        if (assetIdKey != null) {
            taskMap.put(assetIdKey, downloadTask);
        }
    }


    /**
     * Sends the triggering task plus a snapshot of all registered tasks, sorted by DownloadTask's
     * comparator, to the notification helper; isStopForeground is forwarded unchanged. A missing
     * or empty map yields an empty list.
     */
    public final void updateNotification(DownloadTask downloadTask, boolean isStopForeground) {
        ConcurrentHashMap<String, DownloadTask> map = this.downloadTaskMap;
        CopyOnWriteArrayList tasks;
        if (map != null && map.size() > 0) {
            // Copying the values gives a fixed snapshot to sort while other threads may still
            // change the concurrent map.
            tasks = new CopyOnWriteArrayList(this.downloadTaskMap.values());
        } else {
            tasks = new CopyOnWriteArrayList();
        }
        ArrayList sortedList = new ArrayList(tasks);
        Collections.sort(sortedList, new DownloadTask.DownloadTaskComparator());
        this.notificationHelper.updateDownloadNotification(downloadTask, sortedList, isStopForeground, this);
    }

    /**
     * Every path returns START_NOT_STICKY, so the system does not restart the service with a null
     * intent after killing it.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.downloadLogger.getClass();
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        Bundle extra = intent.getExtras();
        if (extra == null) {
            return Service.START_NOT_STICKY;
        }
        // A missing intent, extras bundle or parcelled task ends the call with nothing started.
        final DownloadTask downloadTask = extra.getParcelable("downloadTask");
        if (downloadTask == null) {
            return Service.START_NOT_STICKY;
        }
        String assetIdKey = null;
        Asset asset = downloadTask.getAsset();
        if (asset != null) {
            assetIdKey = asset.getAssetKey();
        }
        UltraDownloadTaskInternal downloadTaskInternal = null;
        // A registered task with the same asset key is reused and refreshed instead of duplicated;
        // the incoming copy only supplies its asset and stat info.
        if (assetIdKey != null) {
            downloadTaskInternal = (UltraDownloadTaskInternal) this.downloadTaskMap.get(assetIdKey);
        }
        if (downloadTaskInternal != null) {
            downloadTaskInternal.updateExpiredAsset(downloadTask);
            downloadTaskInternal.updateStatInfo(downloadTask.getStatInfo());
        } else {
            // Only an exact UltraDownloadTaskInternal, not a subclass or another DownloadTask
            // type, is stored as new; anything else leaves the task null and returns below.
            if (UltraDownloadTaskInternal.class.equals(downloadTask.getClass())) {
                final UltraDownloadTaskInternal newTask = (UltraDownloadTaskInternal) downloadTask;
                try {
                    // The task is persisted and registered with DownloadIdUtils before it enters
                    // the map; if either step throws, the method returns without adding it to the
                    // map.
                    this.downloadTasksDao.create(newTask);
                    DownloadIdUtils.registerTask(this, downloadTask);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.downloadLogger.getClass();
                    LogUtils.logError(e);
                    AppUtils.downloadLogger.getClass();
                    return Service.START_NOT_STICKY;
                }
                this.initDownloadTask(newTask);
                downloadTaskInternal = newTask;
            }
        }

        if (downloadTaskInternal == null) {
            AppUtils.downloadLogger.getClass();
            return Service.START_NOT_STICKY;
        }
        synchronized (this.activeTasks) {
            // A task already in the active list is not started twice.
            if (this.activeTasks.contains(downloadTaskInternal)) {
                AppUtils.downloadLogger.info("UDS startDownloadTask contains return");
            } else {
                // At most three tasks run at once, the rest wait
                UltraDownloadTaskInternal.DownloadTaskStatus status;
                // With two active tasks a new one gets START and becomes the third; with three it
                // gets WAITING and stays out of the list.
                if (this.activeTasks.size() < 3) {
                    status = UltraDownloadTaskInternal.DownloadTaskStatus.START;
                } else {
                    status = UltraDownloadTaskInternal.DownloadTaskStatus.WAITING;
                }
                boolean isStarted = downloadTaskInternal.start(status);
                // A task joins the list only if it was asked to START, start returned true, and it
                // is not already failed; waiting tasks join later when onFinish promotes them.
                if (status == UltraDownloadTaskInternal.DownloadTaskStatus.START && isStarted) {
                    if (!downloadTaskInternal.isFailed()) {
                        this.activeTasks.add(downloadTaskInternal);
                    }
                }
            }
        }
        AppUtils.downloadLogger.info("UDS startDownloadTask:" + downloadTask.describeContents());
        return Service.START_NOT_STICKY;
    }

    /**
     * Receives callbacks from every task and works on the outer service's map and active list, the
     * same state onStartCommand changes.
     */
    public final class DownloadStateListener implements UltraDownloadTaskInternal.DownloadStateCallback {
        @Override
        public final void onProgressChange(DownloadTask downloadTask) {
            updateNotification(downloadTask, false);
        }

        @Override
        public final void onFinish(DownloadTask downloadTask) {
            // The notification is refreshed before the finished task's slot is freed and refilled.
            updateNotification(downloadTask, false);
            synchronized (activeTasks) {
                if (activeTasks.contains(downloadTask)) {
                    activeTasks.remove(downloadTask);
                }
                // Candidates are all registered tasks in comparator order, so that order decides
                // which waiting tasks start first.
                CopyOnWriteArrayList tasks = (downloadTaskMap != null && downloadTaskMap.size() > 0) ? new CopyOnWriteArrayList(downloadTaskMap.values()) : new CopyOnWriteArrayList();
                ArrayList sortedList = new ArrayList(tasks);
                Collections.sort(sortedList, new DownloadTask.DownloadTaskComparator());
                // Start waiting tasks until three are running
                Iterator iterator = sortedList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    DownloadTask downloadTaskItem = (DownloadTask) iterator.next();
                    // Checked before each candidate, so after one of three running tasks finishes,
                    // at most one more is started.
                    if (activeTasks.size() >= 3) {
                        break;
                    }
                    // Other tasks are offered START_WAITING and counted only when start returns
                    // true; the cast holds because initDownloadTask, which fills the map, takes
                    // UltraDownloadTaskInternal.
                    if (activeTasks.contains(downloadTaskItem)) {
                        continue;
                    }
                    if (((UltraDownloadTaskInternal) downloadTaskItem).start(UltraDownloadTaskInternal.DownloadTaskStatus.START_WAITING)) {
                        activeTasks.add(downloadTaskItem);
                    }
                }
            }
            DownloadTaskUtils.logTaskState(downloadTask);
            AnalyticsUtils.logDownloadResult(UltraDownloadService.this, downloadTask);
            long currentTime = System.currentTimeMillis();
            // Duration is now minus the recorded start time in milliseconds, or -1 without stat
            // info; a start at 1000 and a current time of 6000 give 5000.
            HashMap stats = DownloadStatReporter.buildTaskStats(downloadTask,
                    (downloadTask.getStatInfo() != null) ? (currentTime - downloadTask.getStatInfo().downloadStartTime) : -1L);

            // Failed and canceled outcomes send different events, each split by whether the task
            // is an update; any other finish sends no event here.
            if (downloadTask.isFailed()) {
                if (downloadTask.isFailed()) {
                    if (DownloadStatReporter.isUpdateTask(downloadTask)) {
                        DatongTracker.reportEvent("AppUpdateDownloadFail", stats);
                    } else {
                        DatongTracker.reportEvent("AppFailDownload", stats);
                    }
                }
            } else if (downloadTask.isCanceled()) {
                if (downloadTask.isCanceled()) {
                    if (DownloadStatReporter.isUpdateTask(downloadTask)) {
                        DatongTracker.reportEvent("AppPauseUpdate", stats);
                    } else {
                        DatongTracker.reportEvent("AppPauseDownload", stats);
                    }
                }
            }
        }

        @Override
        public final void onStart(DownloadTask downloadTask) {
            updateNotification(downloadTask, false);
            AppUtils.downloadLogger.info("UDS DownloadListener onStart");
            // Reports the started task with a fixed duration value of 1 in place of an elapsed
            // time.
            DownloadStatReporter.reportWaitingTask(downloadTask, DownloadStatReporter.buildTaskStats(downloadTask, 1L));
        }

        @Override
        public final void onRemove(DownloadTask downloadTask) {
            // Removal only drops the task from the registry, so later promotions no longer
            // consider it; the active list is not changed here.
            Asset asset = downloadTask.getAsset();
            String assetIdKey = null;
            if (asset != null) {
                assetIdKey = asset.getAssetKey();
            }
            if (assetIdKey != null) {
                downloadTaskMap.remove(assetIdKey);
            }
            // The notification is rebuilt after removal, so its task list no longer includes this
            // task.
            updateNotification(downloadTask, true);
        }


    }

    /**
     * Binder with no methods of its own; binding clients get only the connection.
     */
    public final class LocalBinder extends Binder {
    }

}
